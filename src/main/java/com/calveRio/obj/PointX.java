/*
 * Wraps a two-int array with x at index 0 and y at index 1. The array constructor shares the
 * caller's array.
 */
package com.calveRio.obj;

public class PointX
{
	public int[] xy;

	public PointX(int x, int y)
	{
		xy = new int[2];
		xy[0] = x;
		xy[1] = y;

	}

	public PointX(int[] xy)
	{
		this.xy = xy;
	}

	public int[] getPointXs()
	{
		return xy;
	}

	public void setX(int param)
	{
		xy[0] = param;
	}

	public void setY(int param)
	{
		xy[1] = param;
	}
}
