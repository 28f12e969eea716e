/*
 * Tests the version check SplashScreen runs at startup against versioncontrol/Voluntary.xml on the
 * local config server, with the installed version set through the package manager shadow. In the
 * mandatory case, the single OK opens the store page, then IntermediateActivity, and finishes the
 * splash. In the optional case, the user can decline and go on to the terms, or accept with the
 * same result as the mandatory case. PullXml.executeVersionControlTask is also called directly to
 * check the mandateCode it returns for a version, platform and app name, and that bad input gives
 * null.
 */
package com.ralvanix.versioncontrolnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.activity.IntermediateActivity;
import com.ralvanix.android.voluntary.activity.SplashScreen;
import com.ralvanix.android.voluntary.activity.TermsAndConditions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

/**
 * Job 2: the version check that SplashScreen runs. The stand-in's version file names 0.9 as the
 * minimum and 1.0 as the store version.
 */
public class VersionCheckTest extends AppTestSupport {

	/**
	 * The port comes from the config.server.port system property, the same one ConfigServer
	 * listens on.
	 */
	private static final String VERSION_FILE = "http://127.0.0.1:" + Integer.getInteger("config.server.port")
			+ "/versioncontrol/Voluntary.xml";

	private final Context app = RuntimeEnvironment.getApplication();

	private void installedVersion(String versionName) {
		// Rewrites the version name in the package info Robolectric holds, so the app reads it as
		// its own version; it has to run before launch.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
	}

	@Test
	public void aVersionBelowTheMinimumMustUpdate() throws Exception {
		installedVersion("0.8");
		SplashScreen splash = launch(SplashScreen.class);
		AlertDialog dialog = alert();
		assertEquals("Version Upgrade Mandatory", shadowOf(dialog).getTitle().toString());
		assertTrue(message(dialog).startsWith("This version of the app is no longer supported"));
		clickOk(dialog);
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ralvanix.android.voluntary", store.getDataString());
		// The store intent is started first and IntermediateActivity second, so they are taken off
		// in that order.
		Intent intermediate = nextStarted();
		assertEquals(IntermediateActivity.class.getName(), intermediate.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// IntermediateActivity finishes itself as soon as it is built.
		assertTrue(follow(intermediate).isFinishing());
	}

	@Test
	public void anOptionalUpdateCanBeDeclinedAndStartupGoesOn() throws Exception {
		installedVersion("0.9");
		launch(SplashScreen.class);
		AlertDialog dialog = alert();
		assertEquals("Version Upgrade", shadowOf(dialog).getTitle().toString());
		// The negative button declines, and startup carries on to the terms as on a first start.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(TermsAndConditions.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void anOptionalUpdateCanBeAccepted() throws Exception {
		installedVersion("0.9");
		SplashScreen splash = launch(SplashScreen.class);
		clickOk(alert());
		assertEquals("market://details?id=com.ralvanix.android.voluntary", nextStarted().getDataString());
		assertEquals(IntermediateActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutAnUpgradeListenerOkStillOpensTheStoreAndClosesTheCaller() throws Exception {
		installedVersion("0.8");
		// A plain Activity with no upgrade listener calls the controller directly. OK still opens
		// the store and IntermediateActivity and finishes that caller.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		new VersionController().versionController(caller, IntermediateActivity.class);
		clickOk(alert());
		assertEquals("market://details?id=com.ralvanix.android.voluntary", nextStarted().getDataString());
		assertEquals(IntermediateActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(caller.isFinishing());
	}

	@Test
	public void versionsAreComparedPartByPartPerPlatform() {
		// Versions are compared part by part as numbers. 1.0 and 1.0.1 both give 10, 0.9 on
		// ANDROIDTABLET gives 0 with an update message, and 0.8.5 gives 1. In TwoDigit, 1.10
		// counts as above 1.9, where a plain text comparison would put it below.
		assertEquals("10", PullXml.executeVersionControlTask(VERSION_FILE, "1.0", "ANDROID", "Voluntary").get("mandateCode"));
		assertEquals("10", PullXml.executeVersionControlTask(VERSION_FILE, "1.0.1", "ANDROID", "Voluntary").get("mandateCode"));
		Hashtable<String, String> optional = PullXml.executeVersionControlTask(VERSION_FILE, "0.9", "ANDROIDTABLET", "Voluntary");
		assertEquals("0", optional.get("mandateCode"));
		assertTrue(optional.get("message").startsWith("A new version"));
		assertEquals("1", PullXml.executeVersionControlTask(VERSION_FILE, "0.8.5", "ANDROID", "Voluntary").get("mandateCode"));
		// TwoDigit.xml: minimum 1.9, store 1.10.
		assertEquals("10", PullXml.executeVersionControlTask(VERSION_FILE.replace("Voluntary", "TwoDigit"), "1.10", "ANDROID",
				"TwoDigit").get("mandateCode"));
	}

	@Test
	public void anUnreadableFileOrBadInputGivesNullAndTheNextCheckDecidesAfresh() {
		// Each of these gives null: an app name the file lacks, a path the server answers with
		// 404, an unknown platform and an empty version. The final call shows that those failures
		// leave nothing behind to sway the next check.
		assertNull(PullXml.executeVersionControlTask(VERSION_FILE, "1.0", "ANDROID", "OtherApp"));
		assertNull(PullXml.executeVersionControlTask(VERSION_FILE + ".missing", "1.0", "ANDROID", "Voluntary"));
		assertNull(PullXml.executeVersionControlTask(VERSION_FILE, "1.0", "IOS", "Voluntary"));
		assertNull(PullXml.executeVersionControlTask(VERSION_FILE, "", "ANDROID", "Voluntary"));
		assertEquals("10", PullXml.executeVersionControlTask(VERSION_FILE, "1.0", "ANDROID", "Voluntary").get("mandateCode"));
	}
}
