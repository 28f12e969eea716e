/*
 * Drives SplashScreen under Robolectric through each route it can take at startup and checks where
 * it ends up. With nothing stored, it hands a PreLoginBean to TermsAndConditions. After the terms
 * flag is set, it opens LoginScreen with the pre-login text. With a stored customer code, it opens
 * BenefitnavigationAcitivity. With no network, or with the server down, it shows a dialog whose OK
 * finishes the splash. Each test sets the stored values, the network or the server before launch,
 * because the route is chosen as the screen starts.
 */
package com.ralvanix.android.voluntary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.bean.PreLoginBean;
import com.ralvanix.android.voluntary.common.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.ConfigServer;

/** Job 1: SplashScreen's routes. */
public class StartupTest extends AppTestSupport {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartGoesToTheTermsWithThePreLoginInfo() throws Exception {
		SplashScreen splash = launch(SplashScreen.class);
		Intent next = nextStarted();
		assertEquals(TermsAndConditions.class.getName(), next.getComponent().getClassName());
		// The bean travels as a Serializable extra keyed by a string resource, so the key has to
		// be read from that same resource.
		PreLoginBean bean = (PreLoginBean) next.getSerializableExtra(app.getString(R.string.intent_termsandconditiontag));
		assertEquals("text", bean.getTermsAndConditionType());
		assertTrue(bean.getTermsAndConditionData().contains("Terms of Use"));
		assertEquals("privacy-policy.html", bean.getPrivacypolicyLink());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void termsAcceptedBeforeGoesToLoginWithThePreLoginText() throws Exception {
		// Storing TERMSCHECK before launch is what switches the route from the terms to login.
		Utils.saveLoginCode(app, "TERMSCHECK", true);
		launch(SplashScreen.class);
		Intent next = nextStarted();
		assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("PRELOGINTEXT").contains("<b>customer code</b>"));
	}

	@Test
	public void aStoredCodeGoesToBenefitNavigation() throws Exception {
		// With a code stored, the splash skips both the terms and login.
		saveCustomerCode(CODE);
		launch(SplashScreen.class);
		assertEquals(BenefitnavigationAcitivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void noConnectionShowsADialogWhoseButtonClosesTheApp() throws Exception {
		// Clearing the active network info before launch is what makes SplashScreen take the
		// no-internet branch.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashScreen splash = launch(SplashScreen.class);
		AlertDialog dialog = alert();
		assertEquals(app.getString(R.string.no_internet_connection_text), message(dialog));
		clickOk(dialog);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void anUnreachableServerSkipsTheVersionCheckThenShowsTheServerMessage() throws Exception {
		// ConfigServer.stop shuts the local HTTP server, so every request fails. The finally block
		// restarts it for the tests that follow; start returns at once if a server is already
		// running.
		ConfigServer.stop();
		try {
			SplashScreen splash = launch(SplashScreen.class);
			AlertDialog dialog = alert();
			assertEquals(app.getString(R.string.server_mesaage), message(dialog));
			clickOk(dialog);
			assertTrue(splash.isFinishing());
		} finally {
			ConfigServer.start();
		}
	}
}
