package com.ralvanix.android.voluntary.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralvanix.android.voluntary.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads, stored settings, HTML wrapping and colours shared by the screens.
 */
public class Utils {

	/**
	 * The body of an HTTP GET on the URL, or null when the server answers other than 200. The
	 * caller closes the stream.
	 */
	public static InputStream getUrlinputStream(String webUrl) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(webUrl).openConnection();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			return null;
		}
		return connection.getInputStream();
	}

	/** The app's own settings. */
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(ConstantData.APP_NAME, Context.MODE_PRIVATE);
	}

	public static String getLoginCode(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void saveLoginCode(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static void saveLoginCode(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getTermsChek(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}

	/**
	 * Wraps the data unescaped in an HTML page with black Calibri text, so any markup in the data
	 * is rendered. "Hi" becomes <html><body><font face="Calibri"
	 * color="black">Hi</font></body></html>.
	 */
	public static String createHtmlDataFromString(String data) {
		return "<html><body><font face=\"Calibri\" color=\"black\">" + data + "</font></body></html>";
	}

	/**
	 * Gives the view a rounded background in the colour, written "#RRGGBB".
	 */
	public static void setDrawable(Context context, View view, String colorCode) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(5 * context.getResources().getDisplayMetrics().density);
		drawable.setColor(Color.parseColor(colorCode));
		view.setBackground(drawable);
	}

	/**
	 * Tints the status bar in the app's own colour.
	 */
	public static void setStatusBarColor(Activity activity) {
		setStatusBarColor(activity, activity.getResources().getColor(R.color.navigation_selected_text_color));
	}

	/**
	 * Tints the status bar in the sponsor's colour, given without the leading '#'.
	 */
	public static void setStatusBarColor(String colorCode, Activity activity) {
		setStatusBarColor(activity, Color.parseColor("#" + colorCode));
	}

	private static void setStatusBarColor(Activity activity, int color) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}

	/**
	 * An alert with an OK button that closes it.
	 */
	public static void showDialog(Context context, String title, String message) {
		InternetConnection.showAlertDialog(context, title, message);
	}
}
