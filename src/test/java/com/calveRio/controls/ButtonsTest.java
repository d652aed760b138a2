/*
 * Feeds TouchEvents to JJButton, JJCheckButton and ImagesButton, then paints them on a 200x200
 * bitmap. The director's proportions are set to 1, so touch points are screen pixels. The
 * keyAction results expected here are 0 when the touch is not taken, 1 on a press, 2 on a move and
 * 3 on a click. The tests check which image each control paints as its state changes, and how
 * ImagesButton draws its digit strip.
 */
package com.calveRio.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calveRio.Assets;
import com.calveRio.controller.GameDirector;
import com.calveRio.controller.JPoint;
import com.calveRio.controller.TouchEvent;
import com.calveRio.pic.Pic;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Buttons as a scene uses them: each TouchEvent to keyAction, then paint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonsTest {
	/**
	 * These are the event types a scene receives, matching the order GameActivityTest expects for
	 * ACTION_DOWN, ACTION_UP and ACTION_MOVE.
	 */
	private static final int DOWN = 0, UP = 1, MOVE = 2;

	private final Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	@Before
	public void logicalIsScreen() {
		// The director is a shared singleton, so both proportions are reset before each test.
		GameDirector.shareDirector().setwProportion(1);
		GameDirector.shareDirector().sethProportion(1);
	}

	private static TouchEvent touch(int type, float x, float y) {
		return new TouchEvent(0, type, new JPoint(x, y));
	}

	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/**
	 * (105, 105) lies inside a 10x10 control placed at (100, 100).
	 */
	private int painted(JJButton button) {
		button.paint(canvas, new Paint());
		return screen.getPixel(105, 105);
	}

	@Test
	public void jjButtonClicksOnlyWhenPressedAndReleasedOnIt() {
		// The first bitmap is painted at rest and the second while pressed.
		JJButton button = new JJButton(solid(Color.RED), solid(Color.BLUE));
		button.setPosition(100, 100);
		assertEquals(Color.RED, painted(button));
		assertEquals(1, button.keyAction(touch(DOWN, 105, 105)));
		assertEquals(Color.BLUE, painted(button));
		assertEquals(2, button.keyAction(touch(MOVE, 106, 106)));
		// A release on the button after a press on it is a click, and the button then paints its
		// rest image again.
		assertEquals(3, button.keyAction(touch(UP, 106, 106)));
		assertEquals(Color.RED, painted(button));

		assertEquals(1, button.keyAction(touch(DOWN, 105, 105)));
		assertEquals(2, button.keyAction(touch(MOVE, 150, 150)));
		// The finger moved off before release, so the UP is not a click.
		assertEquals(0, button.keyAction(touch(UP, 150, 150)));
		assertEquals(0, button.keyAction(touch(DOWN, 50, 50)));
		// An UP on the button whose DOWN landed elsewhere is not taken either.
		assertEquals(0, button.keyAction(touch(UP, 105, 105)));

		button.setEnable(false);
		assertEquals(0, button.keyAction(touch(DOWN, 105, 105)));
		assertEquals(0, button.keyAction(touch(UP, 105, 105)));
		// While disabled, the button takes no touches and paints its second image.
		assertEquals(Color.BLUE, painted(button));
	}

	@Test
	public void jjCheckButtonFlipsOnATapOnIt() {
		JJCheckButton check = new JJCheckButton(solid(Color.RED), solid(Color.GREEN));
		check.setPosition(100, 100);
		assertEquals(1, check.keyAction(touch(DOWN, 105, 105)));
		// A press and a release on it flip isSelect from false to true, so the green image is
		// painted.
		assertEquals(3, check.keyAction(touch(UP, 105, 105)));
		assertTrue(check.isSelect);
		check.paint(canvas, new Paint());
		assertEquals(Color.GREEN, screen.getPixel(105, 105));

		assertEquals(1, check.keyAction(touch(DOWN, 105, 105)));
		// A release off the control leaves isSelect as it was.
		assertEquals(0, check.keyAction(touch(UP, 50, 50)));
		assertTrue(check.isSelect);
		check.keyAction(touch(DOWN, 105, 105));
		check.keyAction(touch(UP, 105, 105));
		assertFalse(check.isSelect);
		check.paint(canvas, new Paint());
		assertEquals(Color.RED, screen.getPixel(105, 105));
	}

	@Test
	public void imagesButtonTakesOnlyDownsOnItAndPulsesBackAfterRelease() throws Exception {
		// pic 500 is the button, pic 501 a strip of ten digits, 10 pixels each, digit d in
		// colour rgb(d * 20, 0, 0)
		Bitmap digits = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		for (int d = 0; d < 10; d++) {
			for (int x = 0; x < 10; x++) {
				for (int y = 0; y < 10; y++) {
					digits.setPixel(d * 10 + x, y, Color.rgb(d * 20, 0, 0));
				}
			}
		}
		// The files are written as pic/<id>.png, which is where Pic.loadImage finds an image for
		// each id in its list.
		Assets assets = new Assets();
		assets.file("pic/500.png").write(Assets.png(Color.BLUE, 50, 50));
		assets.file("pic/501.png").write(Assets.png(digits));
		assets.install();
		Pic.loadImage(new ArrayList<>(Arrays.asList(500, 501)));

		// The 37 is drawn from strip 501 as the digits 3 and 7, as the pixel checks at the end
		// show.
		ImagesButton button = new ImagesButton(500, 50, 50, 501, 37);
		button.setPosition(100, 100, 60, 0);
		// A DOWN at (10, 10) lies outside the 50x50 button at (100, 100).
		assertEquals(0, button.keyAction(touch(DOWN, 10, 10)));
		assertEquals(1, button.keyAction(touch(DOWN, 110, 110)));
		assertEquals(1, button.getStatus());
		assertEquals(2, button.keyAction(touch(MOVE, 120, 120)));
		// Moving off the button after pressing it still leaves its status at 2.
		button.keyAction(touch(MOVE, 10, 10));
		assertEquals(2, button.getStatus());
		assertEquals(0, button.keyAction(touch(UP, 110, 110)));

		button.setEnable(false);
		// Even while disabled, a DOWN on the button returns 1.
		assertEquals(1, button.keyAction(touch(DOWN, 110, 110)));
		assertEquals(0, button.keyAction(touch(UP, 110, 110)));
		// The status goes back to 0 only as paintX runs over time, so this polls up to 40 frames
		// 20 ms apart.
		for (int i = 0; i < 40 && button.getStatus() != 0; i++) {
			button.paintX(canvas, new Paint());
			Thread.sleep(20);
		}
		assertEquals(0, button.getStatus());

		screen.eraseColor(0);
		button.paint(canvas, new Paint());
		assertEquals(Color.BLUE, screen.getPixel(120, 120));
		// The digits start at 100 + 60 = 160, so digit 3, rgb(60, 0, 0), covers 160 to 170 and
		// digit 7, rgb(140, 0, 0), covers 170 to 180; nothing is drawn at 185.
		assertEquals(Color.rgb(60, 0, 0), screen.getPixel(165, 105));
		assertEquals(Color.rgb(140, 0, 0), screen.getPixel(175, 105));
		assertEquals(0, screen.getPixel(185, 105));
	}
}
