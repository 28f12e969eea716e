/*
 * The start command's host. Android is not here, so under Robolectric this does the device's
 * part and no more: it starts the stand-in config server, launches SplashScreen, runs the main
 * looper, reports each loaded page as complete (progress 100), starts every screen that the app
 * itself starts, as Android would, and stops when none is started within a quiet spell: that
 * screen waits for the user. It prints the screen's class and visible text. Not a test; the
 * README gives the command.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvanix.android.voluntary.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final long QUIET_MILLIS = 3000;

	@Test
	public void start() throws Exception {
		ConfigServer.start();
		Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
		while (true) {
			Intent next = waitForNextScreen(screen);
			if (next == null) {
				break;
			}
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		StringBuilder text = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
		visibleText(screen.getWindow().getDecorView(), text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			text.append("Dialog:\n");
			visibleText(dialog.getWindow().getDecorView(), text);
		}
		System.out.println(text);
	}

	/**
	 * Runs the main looper and reports loaded pages until the app starts one of its own screens,
	 * or returns null after a quiet spell. Intents for other apps, such as the store, are passed
	 * over.
	 */
	private static Intent waitForNextScreen(Activity screen) throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
			shadowOf(Looper.getMainLooper()).idle();
			finishPageLoads(screen.getWindow().getDecorView());
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void finishPageLoads(View view) {
		if (view instanceof WebView) {
			ShadowWebView webView = shadowOf((WebView) view);
			if (webView.getWebChromeClient() != null) {
				webView.getWebChromeClient().onProgressChanged((WebView) view, 100);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				finishPageLoads(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void visibleText(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof WebView) {
			ShadowWebView webView = shadowOf((WebView) view);
			if (webView.getLastLoadData() != null) {
				text.append(Html.fromHtml(webView.getLastLoadData().data).toString().trim()).append('\n');
			} else if (webView.getLastLoadedUrl() != null) {
				text.append("[page ").append(webView.getLastLoadedUrl()).append("]\n");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
