/*
 * A two-state toggle button showing normalImage or selectedImage according to the public isSelect
 * flag. keyAction claims one pointer on a down inside hitRect and flips isSelect when that pointer
 * lifts inside the same area; unlike the plain button, it has no enabled state. hitRect starts as
 * the normal image's size at the origin, and setPosition moves it along with the drawn position
 * and center.
 */
package com.calveRio.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.calveRio.controller.JPoint;
import com.calveRio.controller.TouchEvent;
import com.calveRio.util.GeomUtil;

public class JJCheckButton {
    /** @fieldDescription 激活点 */
    private int activeTouch = -1;
    /** @fieldDescription 是否选择 */
    public boolean isSelect;
    /** @fieldDescription 图片位置 */
    private JPoint position;
    /** @fieldDescription 图片中心点 */
    private JPoint center;
    /** @fieldDescription 选中是显示的图片 */
    private Bitmap selectedImage;
    /** @fieldDescription 未选择是显示的图片 */
    private Bitmap normalImage;
    /** @fieldDescription 按钮的坐标和范围 */
    private float[] hitRect;

    public JJCheckButton(Bitmap normalImage, Bitmap selectedImage) {
        this.selectedImage = selectedImage;
        this.normalImage = normalImage;
        position = JPoint.ZERO_POINT();
        center = JPoint.ZERO_POINT();
        // Size comes from normalImage only; selectedImage is drawn at the same corner whatever its
        // size.
        hitRect = new float[4];
        hitRect[2] = normalImage.getWidth();
        hitRect[3] = normalImage.getHeight();
    }

    public JPoint getCenter() {
        return center;
    }

    public JPoint getPosition() {
        return position;
    }

    public boolean isClick(TouchEvent te) {
        return GeomUtil.instance.isInRect(te.point.x, te.point.y, hitRect[0], hitRect[1], hitRect[2], hitRect[3]);
    }

    /**
     * Codes match the plain button: 1 for a claimed down, 2 for any move of the owning pointer, 3
     * for a release inside after toggling, and 0 otherwise. A release outside frees the button
     * without toggling.
     */
    public int keyAction(TouchEvent te) {
        switch (activeTouch) {
            case -1:
                switch (te.getEventTye()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isClick(te)) {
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
                            if (isClick(te)) {
                                isSelect = !isSelect;
                                return 3;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * isSelect is public, so setting it directly changes the drawn image without going through
     * keyAction.
     */
    public void paint(Canvas g, Paint p) {
        if (isSelect) {
            g.drawBitmap(selectedImage, position.x, position.y, p);
        } else {
            g.drawBitmap(normalImage, position.x, position.y, p);
        }
    }

    /**
     * Stores a copy of x, y, width and height; a following setPosition overwrites x and y but
     * keeps this size.
     */
    public void setCollon(float[] rect) {
        hitRect = rect.clone();
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        hitRect[0] = x;
        hitRect[1] = y;
        // Example: hitRect height 40 at y = 100 gives center.y 120.
        center.x = hitRect[2] / 2 + x;
        center.y = hitRect[3] / 2 + y;
    }

    public void setPosition(JPoint point) {
        setPosition(point.x, point.y);
    }
}
