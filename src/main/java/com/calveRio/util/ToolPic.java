package com.calveRio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.calveRio.T;

/**
 * Draws images stretched, or turned by a T.TRANS_* code and placed by a T.ANCHOR_* code.
 */
public class ToolPic {

	/**
	 * Stretches the whole image over the rectangle at (x, y) that is w wide and h high.
	 */
	public void paintImageZoom(Canvas canvas, Paint paint, Bitmap img, int x, int y, int w, int h) {
		// A null source rectangle takes the whole bitmap, so w and h scale the image rather than
		// crop it.
		canvas.drawBitmap(img, null, new Rect(x, y, x + w, y + h), paint);
	}

	/**
	 * Draws img flipped left to right when trans is one of the MIRROR codes, then turned clockwise
	 * by a quarter turn per step of trans, with its anchor point at (x, y).
	 */
	public void paintImageXCED(Canvas canvas, Paint paint, Bitmap img, int x, int y, int anchor, int trans) {
		Matrix matrix = new Matrix();
		// The flip comes before the turn. In the other order, the 90 and 270 degree results would
		// swap.
		if ((trans & T.TRANS_MIRROR) != 0) {
			matrix.postScale(-1, 1);
		}
		matrix.postRotate((trans & 3) * 90);
		RectF box = new RectF(0, 0, img.getWidth(), img.getHeight());
		// This is the box of the turned image. Turning a 10 x 20 image by 90 degrees gives left
		// -20, top 0, width 20 and height 10, so left becomes x + 20.
		matrix.mapRect(box);
		float left = x - box.left, top = y - box.top;
		// the same nine anchors as FontG.drawString
		switch (anchor) {
			case T.ANCHOR_CHV :
			case T.ANCHOR_CHU :
			case T.ANCHOR_CHD :
				left -= box.width() / 2;
				break;
			case T.ANCHOR_CVR :
			case T.ANCHOR_RU :
			case T.ANCHOR_RD :
				left -= box.width();
				break;
		}
		switch (anchor) {
			case T.ANCHOR_CHV :
			case T.ANCHOR_CVL :
			case T.ANCHOR_CVR :
				top -= box.height() / 2;
				break;
			case T.ANCHOR_CHD :
			case T.ANCHOR_LD :
			case T.ANCHOR_RD :
				top -= box.height();
				break;
		}
		// The translation comes last, so the offset itself is not turned.
		matrix.postTranslate(left, top);
		canvas.drawBitmap(img, matrix, paint);
	}
}
