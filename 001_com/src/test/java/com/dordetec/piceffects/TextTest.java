/*
 * Exercises AddText over a 200x100 black photo made by Edit.flat. The caption view sits in
 * frame_image only while there is text, and Cancel leaves the working file's bytes as they were.
 * The size, colour and font controls change the caption's paint and survive clearing the text. The
 * test then draws the screen and finds the red caption with box. After the caption is turned a
 * quarter and saved, the caption baked into the file must be centred, rotated and scaled from the
 * 320-wide display down to the photo's 200 width.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

	@Test
	public void textOverThePhoto() throws Exception {
		Edit e = new Edit(Edit.flat(200, 100, 0xFF000000));
		byte[] before = Edit.bytes();
		AddText a = e.open(R.id.btn_add_text, AddText.class);
		// paused, yet shown: the photo still draws
		e.screen.pause();
		// The photo must draw while the screen is paused; this passes if the drawing throws
		// nothing.
		Steps.shot(a.src_image);
		e.screen.resume();
		a.txt_text.setText("AB");
		assertSame(a.frame_image, a.text2add.getParent());
		a.txt_text.setText("");
		// Clearing the text takes the caption view out of the frame.
		assertNull(a.text2add.getParent());
		e.menu(a, R.id.action_cancel);
		assertArrayEquals(before, Edit.bytes());

		a = e.open(R.id.btn_add_text, AddText.class);
		a.txt_text.setText("ABCD\nEF");
		a.findViewById(R.id.btn_text_edit).performClick();
		assertEquals(View.VISIBLE, a.menu_edit_txt.getVisibility());
		a.findViewById(R.id.btn_text_size_plus).performClick();
		assertEquals(40, a.text2add.paint.getTextSize(), 0);
		a.findViewById(R.id.btn_text_size_subtract).performClick();
		// Plus gives 40 and subtract then gives 30.
		assertEquals(30, a.text2add.paint.getTextSize(), 0);
		// the first swatch of the second row is red
		a.findViewById(R.id.btn_text_color).performClick();
		// The dialog's content holds a grid of rows; child 1, child 0 is the first swatch of the
		// second row.
		ViewGroup grid = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
		a.findViewById(R.id.btn_text_font).performClick();
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_font);
		assertEquals(2, fonts.getCount());
		// Two fonts are offered and the second is picked; a null view is enough for
		// performItemClick.
		fonts.performItemClick(null, 1, 1);
		assertSame(a.items_font.get(1), a.text2add.paint.getTypeface());
		// cleared and typed again: the same colour, size and font
		a.txt_text.setText("");
		a.txt_text.setText("ABCD\nEF");
		// The chosen font stays after the text is cleared and typed again.
		assertSame(a.items_font.get(1), a.text2add.paint.getTypeface());
		Edit.idle(10);
		// red, two lines, in the middle of the image
		Bitmap shot = Bitmap.createBitmap(a.frame_image.getWidth(), a.frame_image.getHeight(), Bitmap.Config.ARGB_8888);
		a.frame_image.draw(new Canvas(shot));
		Rect shown = box(shot);
		// The centre must lie within 3 pixels of the frame's centre.
		assertEquals(shot.getWidth() / 2, shown.centerX(), 3);
		assertEquals(shot.getHeight() / 2, shown.centerY(), 3);
		// The drawn height must lie within 4 pixels of the caption's own rect.
		assertEquals(a.text2add.rect.height(), shown.height(), 4);
		// turned a quarter, as two fingers would; the 200x100 photo is shown 320 wide
		a.text2add.angle = (float) Math.PI / 2;
		Bitmap back = e.menu(a, R.id.action_save);
		Rect box = box(Edit.temp());
		// (100, 50) is the centre of the 200x100 file.
		assertEquals(100, box.centerX(), 3);
		assertEquals(50, box.centerY(), 3);
		// 0.625 is 200/320, and the quarter turn swaps the sides: a caption shown 80 wide is about
		// 50 tall in the file.
		assertEquals(shown.width() * 0.625, box.height(), 3);
		assertEquals(shown.height() * 0.625, box.width(), 3);
		// The bitmap e.menu returns after Save holds the caption in the same place as the file.
		assertEquals(box, box(back));
	}

	/** The box round the reddish pixels. */
	static Rect box(Bitmap bm) {
		// Starts inverted, at (width, height, 0, 0), so the first hits pull left and top in and
		// later ones push right and bottom out; with no reddish pixel it comes back unchanged.
		Rect r = new Rect(bm.getWidth(), bm.getHeight(), 0, 0);
		for (int y = 0; y < bm.getHeight(); y++)
			for (int x = 0; x < bm.getWidth(); x++) {
				int p = bm.getPixel(x, y);
				// Reddish means red beats both green and blue by more than 40, so the black photo
				// never counts.
				if (Color.red(p) > 40 + Math.max(Color.green(p), Color.blue(p)))
					r.union(x, y);
			}
		return r;
	}
}
