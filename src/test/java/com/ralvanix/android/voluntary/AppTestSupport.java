package com.ralvanix.android.voluntary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralvanix.android.voluntary.activity.LoginScreen;
import com.ralvanix.android.voluntary.common.Utils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.ConfigServer;

/**
 * Runs the app under Robolectric against the stand-in config server, doing the host's part:
 * running the main looper while background work finishes, starting the screens the app asks for,
 * and reporting page loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	/** The sample sponsor's customer code in stubs/www. */
	protected static final String CODE = "HARBOR";

	@BeforeClass
	public static void startConfigServer() throws Exception {
		ConfigServer.start();
	}

	protected static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the app to start an activity and gives its intent. */
	protected static Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for an alert other than a progress dialog and gives it. */
	protected static AlertDialog alert() throws Exception {
		idleUntil("an alert", () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	protected static void clickOk(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen that the intent names, as Android would. */
	protected static Activity follow(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
	}

	/** The page load reaching 100, which the host's WebView engine reports. */
	protected static void finishLoading(WebView webView) {
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
	}

	/** Types the code into LoginScreen and taps Log In. */
	protected static LoginScreen loginWith(String code) {
		LoginScreen login = launch(LoginScreen.class);
		((EditText) login.findViewById(R.id.edtToken)).setText(code);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	/** Logs in with the sample code, which stores the sponsor, and gives the screen it starts. */
	protected static Intent logIn() throws Exception {
		loginWith(CODE);
		return nextStarted();
	}

	/** The fragment shown in BenefitnavigationAcitivity's container. */
	protected static Fragment shownFragment(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	protected static void saveCustomerCode(String code) {
		Utils.saveLoginCode(RuntimeEnvironment.getApplication(), "CUSTOMERCODE", code);
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
