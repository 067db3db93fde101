package com.torravio.util;

public class Debug {

	/**
	 * Prints the error with its stack trace to standard error.
	 */
	public static void error(Throwable t) {
		t.printStackTrace();
	}
}
