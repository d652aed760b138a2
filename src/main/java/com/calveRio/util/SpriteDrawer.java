/*
 * Draws one cell of a strip bitmap by clipping the canvas to that cell and shifting the bitmap so
 * the cell lands at (x, y); save and restore stop each clip from affecting later drawing.
 */
package com.calveRio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SpriteDrawer {
	public static SpriteDrawer instance = new SpriteDrawer();

	/**
	 * Frames stack vertically, frame 0 on top: height 120 with frameTotal 4 gives h 30, and frame
	 * 2 is drawn 60 px up so rows 60 to 89 show.
	 */
	public void paintFrame(Canvas canvas, Paint paint, Bitmap img, int x, int y, int frame, int frameTotal) {
		int h;
		if (paint == null) return;
		if (frameTotal < 2) {
			canvas.drawBitmap(img, x, y, paint);
		} else {
			canvas.save();
			h = img.getHeight() / frameTotal;
			canvas.clipRect(x, y, x + img.getWidth(), h + y);
			canvas.drawBitmap(img, x, y - (h * frame), paint);
			canvas.restore();
		}
	}

	/**
	 * The strip holds digits 0 to 9 left to right in ten equal cells; negatives draw as 0.
	 */
	public void paintNum(Canvas canvas, Paint paint, Bitmap img, int num, int x, int y) {
		int n, p, w, cx;

		if (paint == null) return;
		n = num < 0 ? 0 : num;
		String str = n + "";
		for (int i = 0; i < str.length(); i++) {
			p = Integer.valueOf("" + str.charAt(i));
			w = img.getWidth() / 10;
			cx = x + (w * i);
			canvas.save();
			canvas.clipRect(cx, y, cx + w, y + img.getHeight());
			canvas.drawBitmap(img, cx - (p * w), y, paint);
			canvas.restore();
		}
	}

}
