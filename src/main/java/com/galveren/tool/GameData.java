/*
 * Holds static game tables shared across the program: integer id lists, a table of number pairs,
 * and position entries sorted by non-decreasing y from 93 to 3841, with type values 0 to 2.
 */
package com.galveren.tool;

public class GameData {


	/**
	 * Not final, so any code can flip it; it starts false.
	 */
	public static boolean regiestSwitch=false;
	/**
	 * The final modifier only fixes the array reference; callers can still overwrite elements, and
	 * every reader sees the change.
	 */
	public static final int[] ordGem = new int[]{1, 2, 3, 4, 5, 6, 7, 14, 33};
    public static final int[] deadGem = new int[]{15, 16, 17, 18, 19, 31};
    public static final int[] bbbcoled = new int[]{8, 9, 10, 11, 12, 13};
    public static final int[] bbblocked = new int[]{441, 442, 443, 444, 445, 34};
    /**
     * Each inner array holds two ints, with first values rising 3, 5, 7, 10.
     */
    public static final int[][] Exx22 = new int[][]{{3, 452}, {5, 453}, {7, 454}, {10, 455}};
    // Each entry is {x, y, type}
    public static final int[][] primaryPosition = new int[][]{{122, 93, 0}, {282, 121, 0}, {336, 227, 0}, {96, 286, 1}, {322, 359, 2}, {255, 464, 0}, {143, 555, 0}, {376, 587, 1}, {215, 676, 0}, {280, 765, 2}, {104, 810, 1}, {242, 881, 0}, {360, 943, 0}, {282, 1053, 0}, {103, 1075, 2}, {176, 1299, 0}, {282, 1410, 0}, {176, 1537, 0}, {383, 1537, 1}, {136, 1680, 2}, {256, 1769, 0}, {282, 1910, 0}, {58, 1940, 1}, {177, 2029, 0}, {97, 2162, 2}, {343, 2181, 1}, {122, 2304, 0}, {223, 2366, 0}, {183, 2502, 0}, {296, 2563, 2}, {95, 2777, 0}, {200, 2840, 0}, {137, 2949, 0}, {256, 2949, 2}, {262, 2994, 0}, {182, 3083, 0}, {360, 3172, 1}, {143, 3213, 0}, {175, 3393, 2}, {16, 3418, 1}, {183, 3548, 0}, {102, 3625, 0}, {183, 3752, 0}, {400, 3767, 1}, {103, 3841, 2}};	
}
