package com.calveRio.controller;

public class JPoint {
	/**
	 * Returns a new point on each call, so callers can change it without affecting anyone else.
	 */
	public static JPoint ZERO_POINT() {
		return new JPoint(0, 0);
	}

	public float x, y;

	public JPoint() {
		this(0, 0);
	}

	public JPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Set the x,y coordinates for this point
	 * 
	 * @param x
	 *            new x-coordinate for this point
	 * @param y
	 *            new y-coordinate for this point
	 */
	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(JPoint p) {
		this.x = p.x;
		this.y = p.y;
	}

	public void zero() {
		this.set(0, 0);
	}

	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof JPoint) {
			JPoint po = (JPoint) obj;
			// Uses exact float comparison, and hashCode is not overridden.
			ret = (po.x == this.x && po.y == this.y);
		}
		return ret;
	}

	public String toString() {
		return "(" + this.x + ", " + this.y + ")";
	}

}
