/*
 * Declares one native method; calling it needs its native library loaded first.
 */
package com.calveRio.controller;

public class FileUtil {
	public static native void getFile(String path);
}
