package com.calveRio.util;

import android.graphics.Point;
import android.util.FloatMath;

import com.calveRio.controller.JPoint;

import java.util.Random;

/**
 * 几何类
 */
public class GeomUtil {
	/**
	 * Shared instance; the random helpers are static and share one generator.
	 */
	public static GeomUtil instance = new GeomUtil();
	private static Random random = new Random();

	/**
	 * 随机数生成
	 * 
	 * @param max
	 * @return
	 */
	public static float getRandom(float max) {
		// nextFloat is in [0,1), so scaling it spreads the result over [0, max).
		return Math.abs(random.nextFloat() * max);
	}

	/**
	 * 随机数生成
	 * 
	 * @param min -
	 *            生成数范围最小值
	 * @param max -
	 *            生成数范围最大值
	 * @return
	 */
	public static float getRandom(float min, float max) {
		if ((min - max) == 0) {
			return 0;
		} else {
			return Math.abs(random.nextFloat() * (min - max)) + min;
		}
	}

	/**
	 * 随机数生成
	 */
	public static int getRandom(int max) {
		// Math.abs of Integer.MIN_VALUE stays negative, so this can return a negative value; max
		// of 0 throws.
		return Math.abs(random.nextInt()) % max;
	}

	/**
	 * 随机数生成
	 * 
	 * @param min -
	 *            生成数范围最小值
	 * @param max -
	 *            生成数范围最大值
	 * @return
	 */
	public static int getRandom(int min, int max) {
		if ((min - max) == 0) {
			return 0;
		} else {
			return Math.abs(random.nextInt() % (min - max)) + min;
		}
	}

	public GeomUtil() {
	}

	/**
	 * 两点求角度
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public float getAngleByTowPoint(float x1, float y1, float x2, float y2) {
		float angle = 0;
		float h = 0;
		float k = 0;
		float a = 0;
		if (x1 == x2 && y1 == y2) {
			angle = 0;
		} else {
			h = Math.abs(x2 - x1);
			k = Math.abs(y2 - y1);
			a = (float) Math.asin(h / FloatMath.sqrt(h * h + k * k));
			angle = Math.abs((float) Math.toDegrees(a));
			if (x2 > x1) {
				if (y2 > y1) {
					angle = 180 - angle;
				}
			} else if (x2 < x1) {
				if (y2 >= y1) {
					angle = angle + 180;
				} else {
					angle = 360 - angle;
				}
			}
			if (x2 == x1) {
				if (y2 > y1) {
					angle = angle + 180;
				}
			}
		}
		return angle;
	}

	/**
	 * 两点求角度
	 * 
	 * @param p1
	 * @param p2
	 * @return
	 */
	public float getAngleByTowPoint(JPoint p1, JPoint p2) {
		return getAngleByTowPoint(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * 角度求横坐标和纵坐标值
	 * 
	 * @param angle
	 * @param length
	 * @return
	 */
	public JPoint getMxyORangle(float angle, float length) {
		JPoint p = new JPoint();
		if (angle == 0) {
			p.x = 0;
			p.y = -length;
		} else if (angle == 90) {
			p.x = length;
			p.y = 0;
		} else if (angle == 180) {
			p.x = 0;
			p.y = length;
		} else if (angle == 270) {
			p.x = -length;
			p.y = 0;
		} else if (angle > 0 && angle < 90) {
			p.x = (int) (Math.sin(Math.toRadians(angle)) * length);
			p.y = (int) -(Math.cos(Math.toRadians(angle)) * length);
		} else if (90 < angle && angle < 180) {
			p.x = (int) (Math.cos(Math.toRadians(angle - 90)) * length);
			p.y = (int) (Math.sin(Math.toRadians(angle - 90)) * length);
		} else if (180 < angle && angle < 270) {
			p.x = (int) -(Math.sin(Math.toRadians(angle - 180)) * length);
			p.y = (int) (Math.cos(Math.toRadians(angle - 180)) * length);
		} else if (270 < angle) {
			p.x = (int) -(Math.cos(Math.toRadians(angle - 270)) * length);
			p.y = (int) -(Math.sin(Math.toRadians(angle - 270)) * length);
		}
		return p;
	}

	/**
	 * 反弹设定点返回Int
	 * 
	 * @param x
	 * @param y
	 * @param rx
	 * @param ry
	 * @param rw
	 * @param rh
	 * @return
	 */
	public Point getPointByLineAndRec(int x, int y, int rx, int ry, int rw, int rh) {
		int _x = rx, _y = ry;
		rw += rx;
		rh += ry;
		if (x >= rx) {
			if (x < rw) {
				_x = x;
			} else {
				_x = rw;
			}
		}
		if (y >= ry) {
			if (y < rh) {
				_y = y;
			} else {
				_y = rh;
			}
		}
		return new Point(_x, _y);
	}

	/**
	 * 判断点与一个矩形的碰撞
	 * 
	 * @param x
	 * @param y
	 * @param rx
	 * @param ry
	 * @param rw
	 * @param rh
	 * @return
	 */
	public boolean isInRect(float x, float y, float rx, float ry, float rw, float rh) {
		// Strict comparisons: points on the border are outside.
		return x > rx && x < rx + rw && y > ry && y < ry + rh;
	}

	/**
	 * 线与矩形的碰撞
	 * 
	 * @param a -
	 *            线的系数
	 * @param b -
	 *            线的范围
	 * @param x -
	 *            矩形x位置
	 * @param y -
	 *            矩形y位置
	 * @param w -
	 *            矩形宽度
	 * @param h -
	 *            矩形高度
	 * @return 是否有碰撞
	 */
	public boolean isLineInRect(float a, float b, float x, float y, float w, float h) {
		float y1 = -(a * x + b);
		float y2 = -(a * (x + w) + b);
		return (y1 > y) != (y2 > y + h) || (y2 > y) != (y1 > y + h);
	}

	/**
	 * 接触到圆型某点
	 */
	public boolean touchePoint(float centerX, float centerY, float touchRadius, float pointX, float pointY) {
		boolean isTouch = false;
		if (Math.abs(pointX - centerX) > touchRadius || Math.abs(pointY - centerY) > touchRadius) {
			return false;
		}
		float dw = Math.abs(pointX - centerX);
		float dh = Math.abs(pointY - centerY);
		if ((touchRadius) * (touchRadius) >= ((dw * dw) + (dh * dh))) {
			isTouch = true;
		}
		return isTouch;
	}

	/**
	 * 接触判断
	 */
	public boolean touches(float x1, float y1, float r1, float x2, float y2, float r2) {
		boolean isTouch = false;
		if (Math.abs(x2 - x1) > r1 + r2 || Math.abs(y2 - y1) > r1 + r2) {
			return false;
		}
		float dw = Math.abs(x2 - x1);
		float dh = Math.abs(y2 - y1);
		if ((r1 + r2) * (r1 + r2) >= ((dw * dw) + (dh * dh))) {
			isTouch = true;
		}
		return isTouch;
	}

}
