/*
 * Integer 2D geometry for screen coordinates with y growing downward: segment crossing by
 * bounding-box rejection plus cross-product sign tests, rectangle containment and overlap, segment
 * against rectangle through its four edges, the clockwise-from-up angle of a point, and Bresenham
 * rasterization of a segment into pixel points. The segment test and its helpers are static; the
 * other methods need an instance but keep no state.
 */
package com.calveRio.util;

import android.graphics.Point;

public class ToolMath {

    /*
     * 用矢量叉积判断
     * P1(x1，y1),P2(x2，y2)为线段1的两个端点坐标
     * Q1(x3，y3),Q2(x4，y4)为线段2的两个端点坐标
     * 判断线段P1P2与Q1Q2是否相交
     * 此函数实现的原理是：要判断线段P1P2与Q1Q2相交，只要满足以下两点:
     * 1）Q1Q2与Q1P1的叉积应和Q1Q2与Q1P2的叉积一正一负 , 即向量QiQj是被向量QiPm和向量QiPn 夹在中间
     *    即 叉积 (QiPm x QiQj)*(QiQj x QiPn)>=0
     * 2）P1P2与P1Q1的叉积应和P1P2与P1Q2的叉积一正一负 , 即向量PmPn是被向量PmQi和向量PmQj 夹在中间
     *    即 叉积 (PmQi x PmPn)*(PmPn x PmQj)>=0
     *    只有同时满足上面两个条件则可判断线段P1P2与Q1Q2相交
     */
    public final static int min(int a, int b) {
        return a < b ? a : b;
    }

    public final static int max(int a, int b) {
        return a > b ? a : b;
    }


    /**
     * Cross product of (x1-x0, y1-y0) and (x2-x0, y2-y0): its sign gives the side of the first
     * vector on which the third point lies, zero meaning collinear. The products are formed in int
     * before widening, so coordinates must keep each product within int range.
     */
    public final static long multiply(int x0, int y0, int x1, int y1, int x2, int y2) {
        return (((x1 - x0) * (y2 - y0)) - ((x2 - x0) * (y1 - y0)));
    }

    //线段与线段交叉检测
    public final static boolean intersectLineWithLine(int p1x, int p1y,
                                                      int p2x, int p2y, int q1x, int q1y, int q2x, int q2y) {
        // Bounding-box overlap comes first; it is what rejects collinear but disjoint segments,
        // whose cross products are all zero and would pass the sign tests.
        if ((max(p1x, p2x) >= min(q1x, q2x)) && (max(q1x, q2x) >= min(p1x, p2x)) && (max(p1y, p2y) >= min(q1y, q2y)) &&
                (max(q1y, q2y) >= min(p1y, p2y))) {
            if (multiply(q1x, q1y, p2x, p2y, p1x, p1y) * multiply(p2x, p2y, q2x, q2y, p1x, p1y) >= 0) {
                if (multiply(p1x, p1y, q2x, q2y, q1x, q1y) * multiply(q2x, q2y, p2x, p2y, q1x, q1y) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 矩形内相交检测
     */
    public boolean inclusionRectWithRect(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // True when rectangle b lies wholly inside a; shared edges still count.
        return (by >= ay && by + bh <= ay + ah && bx >= ax && bx + bw <= ax + aw);
    }

    /**
     * 线段-矩形相交检测
     */
    public boolean intersectLineWithRect(int x0, int y0, int x1, int y1, int rx, int ry, int rw, int rh) {
        // Tests the top, left, right and bottom edges in turn, so a segment strictly inside the
        // rectangle touches none and yields false.
        return (intersectLineWithLine(x0, y0, x1, y1, rx, ry, rx + rw, ry)
                || intersectLineWithLine(x0, y0, x1, y1, rx, ry, rx, ry + rh)
                || intersectLineWithLine(x0, y0, x1, y1, rx + rw, ry + rh, rx + rw, ry)
                || intersectLineWithLine(x0, y0, x1, y1, rx + rw, ry + rh, rx, ry + rh));
    }

    /**
     * 矩形与矩形的相交检测
     */
    public boolean intersectRectWithRect(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // Comparisons are inclusive, so rectangles sharing only an edge or corner count as
        // overlapping.
        return ((by + bh >= ay) && (by <= ay + ah) && (bx + bw >= ax) && (bx <= ax + aw));
    }
    /**
     * 点相对原点的角度值
     * Math.toDegrees将返回值由弧度转换为角度值
     */
    public int getAngle(Point pt) {
        // Degrees run clockwise from straight up: up 0, right 90, down 180, left 270, and the
        // origin returns -1; asin of |y| over the distance gives the angle to the horizontal,
        // truncated to whole degrees.
        int degrees = 0;
        double x = pt.x, y = pt.y;
        if (x == 0 && y == 0) {
            degrees = -1;
        } else if (x < 0 && y < 0) {// 3
            double adjacent = Math.abs(x);
            double opposite = Math.abs(y);
            double hypotenuse = Math.sqrt(adjacent * adjacent + opposite * opposite);
            double angle = Math.asin(opposite / hypotenuse);
            degrees = 270 + (int) Math.toDegrees(angle);
        } else if (x < 0 && y > 0) {// 4
            double adjacent = Math.abs(x);
            double opposite = Math.abs(y);
            double hypotenuse = Math.sqrt((adjacent * adjacent) + (opposite * opposite));
            double angle = Math.asin(opposite / hypotenuse);
            degrees = 90 + (90 - (int) Math.toDegrees(angle)) + 90;
        } else if (x > 0 && y < 0) {// 2
            double adjacent = Math.abs(x);
            double opposite = Math.abs(y);
            double hypotenuse = Math.sqrt(adjacent * adjacent + opposite * opposite);
            double angle = Math.asin(opposite / hypotenuse);
            // For (3, -4), asin(4/5) is about 53.13, truncated to 53, giving 37.
            degrees = 90 - (int) Math.toDegrees(angle);
        } else if (x > 0 && y > 0) {// 1
            double adjacent = Math.abs(x);
            double opposite = Math.abs(y);
            double hypotenuse = Math.sqrt(adjacent * adjacent + opposite * opposite);
            double angle = Math.asin(opposite / hypotenuse);
            degrees = 90 + (int) Math.toDegrees(angle);
        } else if (x == 0 && y < 0) {// 上
            degrees = 0;
        } else if (x == 0 && y > 0) {// 下
            degrees = 180;
        } else if (x < 0 && y == 0) {// 左
            degrees = 270;
        } else if (x > 0 && y == 0) {// 右
            degrees = 90;
        }
        return degrees;
    }

    /**
     * 取得两点之间所有点,[点数h,x,y]
     */
    public int[][] getLine(int x, int y, int X, int Y) {
        // Returns max(|dx|, |dy|) + 1 [x, y] points from (x, y) to (X, Y) inclusive; equal
        // endpoints give one point.
        int x1 = x, y1 = y, x2 = X, y2 = Y, stepx, stepy, swap, i;
        boolean isSwap;
        int dx = x2 - x1, dy = y2 - y1, cx, cy, accum;
        // 旋转
        // 因为Bresenham运用0<k<1的画线算法,所以交换坐标轴,算完后再换回来
        if (Math.abs(dy) < Math.abs(dx)) {
            isSwap = false;
            // A backward walk is avoided by swapping endpoints; isSwap then fills the array from
            // the end so the result still starts at the caller's start point.
            if (dx < 0) {
                dx = -dx;
                dy = -dy;
                swap = x1;
                x1 = x2;
                x2 = swap;
                swap = y1;
                y1 = y2;
                y2 = swap;
                isSwap = true;
            }
            stepx = dx;
            stepy = dy < 0 ? -1 : 1;
            cx = x1;//X是个移动坐标,从[x1,y1]--[x2,y2]
            cy = y1;//X是个移动坐标
            dy = Math.abs(dy);//纵坐标取绝对值,因为when y1>y2 stepy=-1
            accum = 0;
            //----------------------------------------------------------
            int p[][] = new int[stepx + 1][2];//加上终点,一共stepx+1个点
            i = 0;
            for (int x_cnt = stepx; x_cnt > 0; x_cnt--) {
                if (isSwap) {
                    p[stepx - i][0] = cx;
                    p[stepx - i][1] = cy;
                } else {
                    p[i][0] = cx;
                    p[i][1] = cy;
                }
                i++;
                cx++;
                accum += dy;
                // accum is the error term: the minor coordinate steps once the summed slope passes
                // half a step, rounding to the nearest pixel. Example (0,0) to (4,2): (0,0),
                // (1,0), (2,1), (3,1), then the endpoint (4,2).
                if (accum > (stepx >> 1)) {
                    accum -= stepx;
                    cy += stepy;
                }
            }
            // The loop writes one point too few, so the last slot takes the walk's far endpoint,
            // which is index 0 when swapped.
            if (isSwap) {
                p[0][0] = x2;
                p[0][1] = y2;
            } else {
                p[stepx][0] = x2;
                p[stepx][1] = y2;
            }
            //----------------------------------------------------------
            return p;
        } else {
            isSwap = false;
            if (dy < 0) {
                dx = -dx;
                dy = -dy;
                swap = x1;
                x1 = x2;
                x2 = swap;
                swap = y1;
                y1 = y2;
                y2 = swap;
                isSwap = true;
            }
            // Mirror of the x-driven branch with x and y exchanged.
            stepx = dx < 0 ? -1 : 1;
            stepy = dy;
            cx = x1;//X是个移动坐标,从[x1,y1]--[x2,y2]
            cy = y1;//X是个移动坐标
            dx = Math.abs(dx);
            accum = 0;
            //----------------------------------------------------------
            int p[][] = new int[stepy + 1][2];//加上终点,一共stepy+1个点
            i = 0;
            for (int y_cnt = stepy; y_cnt > 0; y_cnt--) {
                if (isSwap) {
                    p[stepy - i][0] = cx;
                    p[stepy - i][1] = cy;
                } else {
                    p[i][0] = cx;
                    p[i][1] = cy;
                }
                i++;
                cy++;
                accum += dx;
                if (accum > (stepy >> 1)) {
                    accum -= stepy;
                    cx += stepx;
                }
            }
            if (isSwap) {
                p[0][0] = x2;
                p[0][1] = y2;
            } else {
                p[stepy][0] = x2;
                p[stepy][1] = y2;
            }
            //----------------------------------------------------------
            return p;
        }
    }
}
