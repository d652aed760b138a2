/*
 * A bitmap button whose hit area hitRect holds x, y, width and height, starting as the image size
 * at the origin. keyAction lets one pointer own it from a down inside the area until that
 * pointer's up. paint shows pressedImage while the button is owned or disabled, falling back to
 * image when no pressed bitmap was given. setPosition keeps the drawn position, the center and
 * hitRect in step.
 */
package com.calveRio.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.calveRio.controller.JPoint;
import com.calveRio.controller.TouchEvent;
import com.calveRio.util.GeomUtil;

public class JJButton {
    /** @fieldDescription 激活点 */
    private int activeTouch = -1;
    /** @fieldDescription 图片位置 */
    private JPoint position;
    /** @fieldDescription 图片中心点 */
    private JPoint center;
    /** @fieldDescription 是否激活 */
    private boolean enabled;
    /** @fieldDescription 显示的图片 */
    private Bitmap image;
    /** @fieldDescription 按下或禁用时显示的图片 */
    private Bitmap pressedImage;
    /** @fieldDescription 按钮的坐标和范围 */
    private float[] hitRect;

    /**
     * Position and center start at zero, so until setPosition the hit area sits at the top-left
     * corner.
     */
    public JJButton(Bitmap image) {
        this.image = image;
        position = JPoint.ZERO_POINT();
        center = JPoint.ZERO_POINT();
        hitRect = new float[4];
        hitRect[2] = image.getWidth();
        hitRect[3] = image.getHeight();
        enabled = true;
    }

    public JJButton(Bitmap image, Bitmap pressedImage) {
        this(image);
        this.pressedImage = pressedImage;
    }

    public JPoint getCenter() {
        return center;
    }

    public JPoint getPosition() {
        return position;
    }

    /**
     * True when the touch point lies in hitRect; enabled is not checked here.
     */
    public boolean isClick(TouchEvent te) {
        return GeomUtil.instance.isInRect(te.point.x, te.point.y, hitRect[0], hitRect[1], hitRect[2], hitRect[3]);
    }

    public boolean isEnable() {
        return enabled;
    }

    /**
     * Disabled buttons ignore downs. Once owned, every move of that pointer returns 2 wherever it
     * is. The up frees the button and returns 3 only if it ends inside while enabled, otherwise 0.
     */
    public int keyAction(TouchEvent te) {
        switch (activeTouch) {
            case -1:
                switch (te.getEventTye()) {
                    case MotionEvent.ACTION_DOWN:
                        if (enabled && isClick(te)) {
                            activeTouch = te.touchIndex;
                            return 1;
                        } else {
                            return 0;
                        }
                    default:
                        break;
                }
                break;
            default:
                if (activeTouch == te.touchIndex) {
                    switch (te.getEventTye()) {
                        case MotionEvent.ACTION_MOVE:
                            return 2;
                        case MotionEvent.ACTION_UP:
                            activeTouch = -1;
                            if (enabled && isClick(te)) {
                                return 3;
                            } else {
                                return 0;
                            }
                        default:
                            break;
                    }
                }
                break;
        }
        return 0;

    }

    public void paint(Canvas g, Paint p) {
        // Ownership wins over the disabled check: a held button shows pressedImage even if it was
        // disabled after the press.
        switch (activeTouch) {
            case -1:
                if (!enabled) {
                    if (pressedImage != null) {
                        g.drawBitmap(pressedImage, position.x, position.y, p);
                        return;
                    } else {
                        g.drawBitmap(image, position.x, position.y, p);
                        return;
                    }
                }
                break;
            default:
                if (pressedImage != null) {
                    g.drawBitmap(pressedImage, position.x, position.y, p);
                    return;
                }
                break;
        }
        g.drawBitmap(image, position.x, position.y, p);
    }

    /**
     * Replaces the hit area with a copy of x, y, width and height. A later setPosition overwrites
     * only x and y and keeps this size for the center.
     */
    public void setCollon(float[] rect) {
        hitRect = rect.clone();
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The center comes from hitRect's size, not the image's; for example, hitRect width 80 at x =
     * 20 gives center.x 60.
     */
    public void setPosition(float x, float y) {
        position.set(x, y);
        hitRect[0] = x;
        hitRect[1] = y;
        center.x = hitRect[2] / 2 + x;
        center.y = hitRect[3] / 2 + y;
    }

    public void setPosition(JPoint point) {
        setPosition(point.x, point.y);
    }
}
