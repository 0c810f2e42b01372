package com.ixtelin.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the editing screens.
 */
public class StaticUtils {

	/**
	 * Writes the working image as JPEG to app_PicEffects/temp_file.jpeg, the file every screen
	 * reads back.
	 */
	public static void savetemp(Bitmap bm) {
		File folder = new File("/data/data/com.dordetec.piceffects/app_PicEffects/");
		if (!folder.exists())
			folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, "temp_file.jpeg"));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves a content URI to a file path through the DATA column. Only the first row is read;
	 * an item with no DATA column throws.
	 */
	public static String getRealPathFromURI(Context ctx, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
		try {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}
}
