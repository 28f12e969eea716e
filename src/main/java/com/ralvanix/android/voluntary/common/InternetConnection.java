package com.ralvanix.android.voluntary.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check and the app's alert dialogs.
 */
public class InternetConnection {

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * An alert whose OK button only closes it.
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		showAlertDialog(context, title, message, null);
	}

	/**
	 * An alert that can't be cancelled; its OK button runs the listener.
	 */
	public static void showAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(false).setPositiveButton("OK", listener).show();
	}
}
