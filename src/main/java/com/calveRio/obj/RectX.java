/*
 * Holds x, y, width and height in an int array, with an optional fifth value set by the
 * five-argument constructor. The array constructor and getRectXs share the array without copying.
 */
package com.calveRio.obj;

public class RectX
{
	private int[] values;

	public RectX(int x, int y, int w, int h)
	{
		values = new int[4];
		values[0] = x;
		values[1] = y;
		values[2] = w;
		values[3] = h;

	}
	public RectX(int x, int y, int w, int h, int obj)
	{
		values = new int[5];
		values[0] = x;
		values[1] = y;
		values[2] = w;
		values[3] = h;
		values[4] = obj;

	}
	public RectX(int[] rect)
	{
		values = rect;
	}
	public int[] getRectXs()
	{
		return values;
	}

	public void setH(int param)
	{
		values[3] = param;
	}
	public void setObj(int param)
	{
		// A four-element array has no fifth slot, so the value is dropped.
		if (values.length > 4) values[4] = param;
	}
	public void setW(int param)
	{
		values[2] = param;
	}
	public void setX(int param)
	{
		values[0] = param;
	}
	public void setY(int param)
	{
		values[1] = param;
	}
}
