/*
 * Single-method callback: displyDialog takes message text and returns a String.
 */
package com.ralvanix.android.voluntary.common;

public interface ApplicationUpgrade {
	public String displyDialog(String message);
}
