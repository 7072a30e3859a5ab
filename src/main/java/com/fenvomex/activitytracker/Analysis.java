/*
 * Loads a native library when the class is initialized and declares two methods implemented there.
 */
package com.fenvomex.activitytracker;

import java.io.IOException;

public class Analysis {
	static {
		System.loadLibrary("solite");
	}

	public native String[] bt4(int mode, String[] str) throws IOException;
	public native int add(int a, int b) throws IOException;
}
