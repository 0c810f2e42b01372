package com.ixtelin.utils;

import android.graphics.Bitmap;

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
}
