/*
 * Splits a packed int color into red, green and blue, dropping alpha.
 */
package com.calveRio.util;

public class ToolColor {
	
	public ToolColor() {
	}
	
	public int[] getRGB(int c) {
		int color[] = new int[3];
		color[0] = (c >> 16) & 0xff;
		color[1] = (c >> 8) & 0xff;
		color[2] = c & 0xff;
		return color;
	}
	
}
