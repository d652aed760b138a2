/*
 * Publishes shared integer codes as static fields; none are final, so any class can reassign them
 * at runtime.
 */
package com.galveren.sound;

public class MUAU {

	public static int DIS = 0;
	public static int LOAD = 1;	
	public static int t5 = 7;
	public static int t7 = 9;
	public static int t8 = 10;
	public static int t9 = 11;
	public static int t10 = 12;
	public static int t11 = 13;
	
}
