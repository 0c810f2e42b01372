package com.dordetec.piceffects;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendTest {
	// what each effect, in the strip's order, makes of (100, 150, 200)
	static final int[] FLAT = { 0x6496C8, 0xA0D2FF, 0x8080C0, 0x5F5F5F, 0x8C8C8C, 0x98BEDF, 0x6496C8,
			0x6496C8, 0x64756D, 0x4690D8 };

	@Test
	public void effectsFromTheWorkingImage() throws Exception {
		// left half (100, 150, 200), right half (200, 100, 50)
		Bitmap photo = Edit.flat(200, 100, 0xFF6496C8);
		Paint p = new Paint();
		p.setColor(0xFFC86432);
		new Canvas(photo).drawRect(100, 0, 200, 100, p);
		Edit e = new Edit(photo);
		Blend b = e.open(R.id.btn_blend, Blend.class);
		assertEquals(10, b.list_effect.getChildCount());
		int origin = 0;
		for (int i = 0; i < 10; i++) {
			// each from the working image: stacked, Depth after Brightness would give (128, 192, 255)
			pick(b, i);
			Bitmap shown = ((BitmapDrawable) b.blend_image.getDrawable()).getBitmap();
			Edit.near(FLAT[i], shown.getPixel(20, 20));
			// by the soft edge between the halves: blurred, or sharpened away from its neighbour
			int edge = Color.red(shown.getPixel(98, 50)), right = shown.getPixel(150, 50);
			if (i == 0)
				origin = edge;
			if (i == 4)
				assertTrue(Color.red(right) == Color.green(right) && Color.green(right) == Color.blue(right));
			if (i == 6)
				assertTrue(edge > origin + 3);
			if (i == 7)
				assertTrue(edge < origin - 30);
		}
		Bitmap back = e.menu(b, R.id.action_save);
		Edit.near(FLAT[9], Edit.temp().getPixel(20, 20));
		Edit.near(FLAT[9], back.getPixel(20, 20));
		byte[] before = Edit.bytes();
		b = e.open(R.id.btn_blend, Blend.class);
		pick(b, 1);
		e.menu(b, R.id.action_cancel);
		assertArrayEquals(before, Edit.bytes());
	}

	static void pick(Blend b, int i) throws Exception {
		b.list_effect.performItemClick(b.list_effect.getChildAt(i), i, i);
		// while the effect runs, the view draws
		Steps.shot(b.blend_image);
		while (b.pd.isShowing()) {
			Thread.sleep(10);
			Edit.idle(10);
		}
	}
}
