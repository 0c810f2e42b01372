package com.dordetec.piceffects;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.ixtelin.utils.StaticUtils;

/**
 * Start screen: edit a photo from the gallery, browse the online frames, or make a meme. It also
 * puts the Basic frames shipped in assets where AddFrameBasic looks for them.
 */
public class Launcher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		copyBasicFrames();
	}

	public void edit_photo(View v) {
		Intent pick = new Intent(Intent.ACTION_PICK);
		pick.setType("image/*");
		startActivityForResult(pick, 1);
	}

	public void frames(View v) {
		startActivity(new Intent(this, ManagerFrame.class));
	}

	public void meme(View v) {
		startActivity(new Intent(this, ManagerMeme.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a picked item with no file path, leaves the launcher as it is.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				Intent edit = new Intent(this, MainEdit.class);
				edit.putExtra("image", StaticUtils.getRealPathFromURI(this, data.getData()));
				startActivity(edit);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Copies each assets/Frame/Basic file that is not yet in app_PicEffects/Frame/Basic/.
	 */
	void copyBasicFrames() {
		AssetManager asm = getAssets();
		File folder = new File("/data/data/com.dordetec.piceffects/app_PicEffects/Frame/Basic/");
		folder.mkdirs();
		try {
			for (String name : asm.list("Frame/Basic")) {
				File dest = new File(folder, name);
				if (dest.exists())
					continue;
				InputStream in = asm.open("Frame/Basic/" + name);
				OutputStream out = new FileOutputStream(dest);
				byte[] buf = new byte[1024];
				int bytesRead;
				while ((bytesRead = in.read(buf)) > 0) {
					out.write(buf, 0, bytesRead);
				}
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
