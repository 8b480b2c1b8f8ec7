/*
 * Wraps android.util.Log so that each level logs only while the public, mutable DEBUG flag is
 * true; when it is false, each method skips logging and returns 0.
 */
package com.fendaza.library;

import android.util.Log;

public class FFLog {
	
	public static boolean DEBUG = true;

	public static int e(String tag, String msg) {
		
		if (DEBUG)
			return Log.e(tag, msg);
		else
			return 0;
	}
	
	public static int w(String tag, String msg) {
		
		if (DEBUG)
			return Log.w(tag, msg);
		else
			return 0;
	}

	public static int i(String tag, String msg) {
		
		if (DEBUG)
			return Log.i(tag, msg);
		else
			return 0;
	}

	public static int d(String tag, String msg) {
		
		if (DEBUG)
			return Log.d(tag, msg);
		else
			return 0;
	}

	public static int v(String tag, String msg) {
		
		if (DEBUG)
			return Log.v(tag, msg);
		else
			return 0;
	}
	 
}
