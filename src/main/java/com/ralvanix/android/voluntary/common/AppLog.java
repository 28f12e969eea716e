/*
 * Logging facade in which every log and printStackTrace method has an empty body, so calls discard
 * their arguments. Arguments are still evaluated at the call site, so string concatenation in a
 * call still costs time. Only getDate does any work.
 */
package com.ralvanix.android.voluntary.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logging facade; the log methods do nothing.
 */
public class AppLog {

	public static void v(String tag, String message) {
	}

	public static void d(String tag, String message) {
	}

	public static void i(String tag, String message) {
	}

	public static void w(String tag, String message) {
	}

	public static void e(String tag, String message) {
	}

	public static void v(String tag, String message, Throwable tr) {
	}

	public static void e(String tag, String message, Throwable tr) {
	}

	public static void d(String tag, String message, Throwable tr) {
	}

	public static void w(String tag, String message, Throwable tr) {
	}

	public static void i(String tag, String message, Throwable tr) {
	}

	public static void printStackTrace(String Tag, Exception e) {
	}

	static String getDate() {
		// A new SimpleDateFormat is built on each call, so no instance of that non-thread-safe
		// class is shared between threads. The result is the current time in the device's default
		// time zone, with zero-padded 24-hour fields such as 09:05:07.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
	}
}
