/*
 * A touch button drawn from indexed images. Its constructors pick an imageType that decides what
 * paint draws: the base image whole or as a frame, plus optionally a second image, a number, or a
 * framed extra image at an offset. keyAction follows one pointer at a time and sets status. Status
 * in turn steers paintX, which wraps paint between paintData (canvas save with a scale, and a clip
 * while held) and paintData1 (restore, then advance the release pulse). setPosition should run
 * before drawing or hit testing, because it derives the center, clip edges and number position,
 * and it starts a pulse.
 */
package com.calveRio.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.calveRio.controller.TouchEvent;
import com.calveRio.pic.Pic;
import com.calveRio.util.GeomUtil;
import com.calveRio.util.SpriteDrawer;

public class ImagesButton {

    /** @constDescription 排列方式-无数字 */
    private static final int ISNOTATIONIMAGE = 0;
    /** @constDescription 排列方式-有帧无数字 */
    private static final int ISNOTATION = 1;
    /** @constDescription 排列方式-无帧有数字 */
    private static final int ISNOFRAME = 2;
    /** @constDescription 排列方式-肯定有帧有数字 */
    private static final int ISALL = 3;
    /** @constDescription 排列方式-只有按钮图片 */
    private static final int ISIGNOREOTHER = 4;
    /** @constDescription 排列方式-附加图片按帧绘制 */
    private static final int ISFRAME = 5;
    /** @constDescription 按钮没按下去 */
    private static final int UNHOLD = 0;
    /** @constDescription 按钮按下去 */
    private static final int HOLD = 1;
    /** @constDescription 按钮弹回来 */
    private static final int PEN = 2;
    /** @constDescription 动画执行顺序 */
    private static final float[] pulseScales = { 0.7f, 0.9f, 1.1f, 1.0f, 0.95f, 1.0f, 1.05f, 1.0f };

    /**
     * One of the layout constants above, chosen by the constructor; setImageType can replace it
     * later.
     */
    private int imageType;
    /** @constDescription 按钮编号 */
    public int ID;
    /**
     * UNHOLD, HOLD or PEN. PEN means the pulseScales animation is playing, and it falls back to
     * UNHOLD once the last step is done.
     */
    private int status;
    /** @constDescription 按钮X坐标 */
    private int posX;
    /** @constDescription 按钮Y坐标 */
    private int posY;
    /** @constDescription 数字X坐标 */
    private int numX;
    /** @constDescription 数字Y坐标 */
    private int numY;
    /** @constDescription 是否激活 */
    private boolean enabled = true;
    /** @constDescription 激活点 */
    private int activeTouch = -1;
    /**
     * Index passed to Pic.imageSrcs for the base image.
     */
    private int imgIndex;
    /**
     * Button size in pixels, used for hit testing, the center and the clip edges.
     */
    private int width;
    private int height;
    /**
     * Index of the second image, read by paint for every layout except ISIGNOREOTHER and
     * ISNOTATION.
     */
    private int numImgIndex;
    /** @constDescription 帧W */
    private int frameW;
    /** @constDescription 帧H */
    private int frameH;
    /** @constDescription 中心点X坐标 */
    private int centerX;
    /** @constDescription 中心点Y坐标 */
    private int centerY;
    /** @constDescription 跳动步骤 */
    private int pulseIndex;
    /** @constDescription 动画开始时间 */
    private long lastPulseTime;
    /** @constDescription 裁剪X范围 */
    private int clipRight;
    /** @constDescription 裁剪Y范围 */
    private int clipBottom;
    /** @constDescription 数字 */
    private int num;

    /**
     * Base image only; paint draws nothing else.
     */
    public ImagesButton(int imgIndex, int w, int h) {
        this.imgIndex = imgIndex;
        width = w;
        height = h;
        imageType = ISIGNOREOTHER;
    }

    /**
     * Base image plus a second whole image drawn at the number position.
     */
    public ImagesButton(int imgIndex, int w, int h, int numImgIndex) {
        this.imgIndex = imgIndex;
        width = w;
        height = h;
        imageType = ISNOTATIONIMAGE;
        this.numImgIndex = numImgIndex;
    }

    /**
     * Base image drawn through SpriteDrawer.paintFrame with the given frame size; this layout
     * draws no second layer.
     */
    public ImagesButton(int imgIndex, int w, int h, int numImgIndex, int frameW, int frameH) {
        this.imgIndex = imgIndex;
        width = w;
        height = h;
        imageType = ISNOTATION;
        this.numImgIndex = numImgIndex;
        this.frameW = frameW;
        this.frameH = frameH;
    }

    /**
     * Framed base image plus num, drawn with the digit image at the number position.
     */
    public ImagesButton(int imgIndex, int w, int h, int numImgIndex, int frameW, int frameH, int num) {
        this.imgIndex = imgIndex;
        width = w;
        height = h;
        imageType = ISALL;
        this.numImgIndex = numImgIndex;
        this.frameW = frameW;
        this.frameH = frameH;
        this.num = num;
    }

    /**
     * Whole base image plus num, drawn with the digit image.
     */
    public ImagesButton(int imgIndex, int w, int h, int numImgIndex, int num) {
        this.imgIndex = imgIndex;
        width = w;
        height = h;
        imageType = ISNOFRAME;
        this.numImgIndex = numImgIndex;
        this.num = num;
    }

    public int getImageType() {
        return imageType;
    }

    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public boolean isEnable() {
        return enabled;
    }

    /**
     * @Desc 按键事件分析
     */
    public int keyAction(TouchEvent te) {
        // activeTouch is -1 while no pointer owns the button, and only a down event can claim it.
        // After that, only events with the same touchIndex are handled. Results are 1 for a down
        // inside, 2 for a move inside, 3 for a release inside on an enabled button, and 0 for
        // everything else.
        switch (activeTouch) {
            case -1:
                switch (te.getEventTye()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down event returns 1 only when it lands on the button; disabled
                        // buttons can still be held, but never report a click.
                        if (GeomUtil.instance.isInRect(te.point.x, te.point.y, posX, posY, width, height)) {
                            activeTouch = te.touchIndex;
                            this.setStatus(HOLD);
                            return 1;
                        }
                        return 0;
                    default:
                        break;
                }
                break;
            default:
                if (te.touchIndex == activeTouch) {
                    switch (te.getEventTye()) {
                        case MotionEvent.ACTION_MOVE:
                            // Dragging outside switches to PEN, which also clears activeTouch, so
                            // the press is dropped. The later up then falls through the -1 path
                            // and returns 0, and moving back inside does not reclaim the button.
                            if (GeomUtil.instance.isInRect(te.point.x, te.point.y, posX, posY, width, height)) {
                                this.setStatus(HOLD);
                                return 2;
                            } else {
                                this.setStatus(PEN);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // PEN is set before the test, so the pointer is released and the pulse
                            // starts whether or not the release counts as a click.
                            this.setStatus(PEN);
                            if (enabled && GeomUtil.instance.isInRect(te.point.x, te.point.y, posX, posY, width, height)) {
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
        // ISNOTATION and ISALL draw one frameW by frameH frame of the base image through
        // SpriteDrawer; every other layout draws the whole bitmap at posX, posY.
        switch (imageType) {
            case ISNOTATION:
            case ISALL:
                SpriteDrawer.instance.paintFrame(g, p, Pic.imageSrcs(imgIndex), posX, posY, frameW, frameH);
                break;
            default:
                g.drawBitmap(Pic.imageSrcs(imgIndex), posX, posY, p);
                break;
        }
        // The extra layer sits at numX, numY. ISNOTATION and ISIGNOREOTHER have no case here and
        // add nothing.
        switch (imageType) {
            case ISNOTATIONIMAGE:
                g.drawBitmap(Pic.imageSrcs(numImgIndex), numX, numY, p);
                break;
            case ISNOFRAME:
            case ISALL:
                SpriteDrawer.instance.paintNum(g, p, Pic.imageSrcs(numImgIndex), num, numX, numY);
                break;
            case ISFRAME:
                SpriteDrawer.instance.paintFrame(g, p, Pic.imageSrcs(numImgIndex), numX, numY, frameW, frameH);
                break;

        }
    }

    public void paintData(Canvas g, Paint p) {
        // Each save here is matched by the restore in paintData1, which switches on the same
        // status; paintX calls both around paint, which does not change status. HOLD clips to the
        // button rectangle and scales by the first pulse value, 0.7, about the center; PEN scales
        // by the current pulse step.
        switch (status) {
            case HOLD:
                g.save();
                g.clipRect(posX, posY, clipRight, clipBottom);
                g.scale(pulseScales[0], pulseScales[0], centerX, centerY);
                break;
            case PEN:
                g.save();
                g.scale(pulseScales[pulseIndex], pulseScales[pulseIndex], centerX, centerY);
                break;
            default:
                break;
        }
    }

    public void paintData1(Canvas g, Paint p) {
        switch (status) {
            case HOLD:
                g.restore();
                break;
            case PEN:
                g.restore();
                // 跳动时间
                if (System.currentTimeMillis() - lastPulseTime > 50) {
                    // A step advances only when more than 50 ms have passed and a frame is drawn,
                    // so the eight scales take at least about 400 ms. After the last step, the
                    // index resets and status returns to UNHOLD.
                    pulseIndex++;
                    if (pulseIndex >= pulseScales.length) {
                        pulseIndex = 0;
                        status = UNHOLD;
                    }
                    // The timestamp is taken after the step, so a slow frame rate stretches the
                    // pulse instead of skipping steps.
                    lastPulseTime = System.currentTimeMillis();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draw entry point that applies the press or pulse transform; calling paint alone draws
     * without it.
     */
    public void paintX(Canvas g, Paint p) {
        paintData(g, p);
        paint(g, p);
        paintData1(g, p);
    }

    /**
     * Disabled buttons still take and show presses, but keyAction never returns 3 for them.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Example: x = 100, width = 60 and nx = 10 give centerX 130, clipRight 160 and numX 110.
     * clipRight and clipBottom are absolute edges because Canvas.clipRect takes right and bottom,
     * not sizes. The trailing setStatus(PEN) releases any held pointer and plays the pulse, so
     * each repositioning animates the button.
     */
    public void setPosition(int x, int y, int nx, int ny) {
        posX = x;
        centerX = x + width / 2;
        numX = x + nx;
        clipRight = x + width;
        setPositionY(y, ny);
        setStatus(PEN);
    }

    /**
     * Vertical half of setPosition. Called alone, it moves the button up or down without
     * restarting the pulse and leaves the x-derived values as they were.
     */
    public void setPositionY(int y, int ny) {
        posY = y;
        centerY = y + height / 2;
        clipBottom = y + height;
        numY = y + ny;
    }

    /**
     * Entering PEN drops the owning pointer and restarts the pulse at step 0; HOLD and UNHOLD
     * leave both untouched.
     */
    public void setStatus(int s) {
        this.status = s;
        switch (s) {
            case PEN:
                activeTouch = -1;
                pulseIndex = 0;
                break;
            default:
                break;
        }
    }
}
