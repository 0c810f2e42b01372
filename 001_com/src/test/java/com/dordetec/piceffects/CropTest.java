package com.dordetec.piceffects;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

	@Test
	public void cropAndRotate() throws Exception {
		// a red ring, a tenth of each side wide, round a green middle
		Bitmap photo = Edit.flat(200, 100, 0xFFFF0000);
		Paint p = new Paint();
		p.setColor(0xFF00FF00);
		new Canvas(photo).drawRect(20, 10, 180, 90, p);
		Edit e = new Edit(photo);
		byte[] before = Edit.bytes();
		CropImage c = e.open(R.id.btn_crop, CropImage.class);
		c.findViewById(R.id.btn_crop_cancel).performClick();
		e.back(c);
		assertArrayEquals(before, Edit.bytes());

		// Done keeps what the crop window holds, at first the photo less a tenth each side: the green
		c = e.open(R.id.btn_crop, CropImage.class);
		c.findViewById(R.id.btn_crop_done).performClick();
		Bitmap back = e.back(c), saved = Edit.temp();
		assertEquals(160, saved.getWidth());
		assertEquals(80, saved.getHeight());
		Edit.near(0xFF00FF00, saved.getPixel(4, 4));
		Edit.near(0xFF00FF00, saved.getPixel(155, 75));
		assertEquals(160, back.getWidth());

		c = e.open(R.id.btn_crop, CropImage.class);
		c.findViewById(R.id.btn_crop_rotate).performClick();
		Edit.idle(100);
		c.findViewById(R.id.btn_crop_done).performClick();
		e.back(c);
		// turned: 80% of 80 wide, 80% of 160 high
		saved = Edit.temp();
		assertEquals(64, saved.getWidth());
		assertEquals(128, saved.getHeight());
	}
}
