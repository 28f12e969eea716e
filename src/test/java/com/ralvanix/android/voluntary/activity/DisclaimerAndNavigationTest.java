/*
 * Drives the app from login through the disclaimer into the benefit navigation screen, and checks
 * what each screen shows. Tests either log in with the sample code or store a customer code and
 * launch the navigation screen directly. They then follow each intent the app starts and use
 * idleUntil to wait for work that finishes on the main looper. A screen reads the sponsor held in
 * memory when it starts, so one test changes it between login and the disclaimer to turn the text
 * disclaimer into a page.
 */
package com.ralvanix.android.voluntary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.fragment.HelpFragment;
import com.ralvanix.android.voluntary.fragment.PlanListFragment;
import com.ralvanix.android.voluntary.fragment.WelcomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6 and 7: the disclaimer and the benefit navigation with its drawer. */
public class DisclaimerAndNavigationTest extends AppTestSupport {

	/**
	 * Application context, used only to look up the expected resources.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void aTextDisclaimerOffersContinueAtOnceWhichOpensBenefitNavigation() throws Exception {
		// The sample sponsor's disclaimer is text, so it fills the text view and the web view
		// block stays hidden.
		DisclaimerScreen disclaimer = (DisclaimerScreen) follow(logIn());
		assertTrue(((TextView) disclaimer.findViewById(R.id.txtDisclaimerContent)).getText().toString()
				.startsWith("The plan summaries in this app are for information only."));
		assertFalse(shown(disclaimer.findViewById(R.id.llDisclaimerWebView)));
		disclaimer.findViewById(R.id.btnAccandContinue).performClick();
		// Continue starts the navigation screen and is expected to finish the disclaimer behind
		// it.
		BenefitnavigationAcitivity navigation = (BenefitnavigationAcitivity) follow(nextStarted());
		assertTrue(disclaimer.isFinishing());
		// The welcome fragment is added after background work, so the test idles until it shows
		// rather than asserting at once.
		idleUntil("the welcome screen", () -> shownFragment(navigation) instanceof WelcomeFragment);
		// #1F6F8B is the sample sponsor's colour, and both the toolbar and the status bar take it.
		assertEquals(Color.parseColor("#1F6F8B"),
				((ColorDrawable) navigation.findViewById(R.id.toolbar).getBackground()).getColor());
		assertEquals(Color.parseColor("#1F6F8B"), navigation.getWindow().getStatusBarColor());
		assertEquals("My Benefits", ((TextView) navigation.findViewById(R.id.txtHeader)).getText().toString());
		assertSelected(navigation, R.id.imgHome, R.drawable.ic_home_selected, R.id.txtHome);
	}

	@Test
	public void aDisclaimerPageOffersContinueOnceLoaded() throws Exception {
		// The sponsor is changed after login but before the disclaimer intent is followed, so the
		// screen reads the page type.
		Intent next = logIn();
		PlanSponser sponsor = VoluntaryApplication.getInstane().getPlansponser();
		sponsor.setDisclaimerType("file");
		sponsor.setDislaimerData("plan_proposers/HARBOR/disclaimer.html ");
		DisclaimerScreen disclaimer = (DisclaimerScreen) follow(next);
		WebView webView = (WebView) disclaimer.findViewById(R.id.webview);
		// The expected address is the base URL plus the path without the trailing space given in
		// the data.
		assertEquals(ConstantData.WEBURL + "plan_proposers/HARBOR/disclaimer.html", shadowOf(webView).getLastLoadedUrl());
		// Continue stays hidden until the page reports progress 100, as finishLoading does.
		assertFalse(shown(disclaimer.findViewById(R.id.btnAccandContinue)));
		finishLoading(webView);
		assertTrue(shown(disclaimer.findViewById(R.id.btnAccandContinue)));
	}

	/**
	 * A selected row shows its selected icon resource and the selected text colour, the same
	 * colour Utils uses for the default status bar.
	 */
	private void assertSelected(BenefitnavigationAcitivity navigation, int image, int drawable, int text) {
		assertEquals(drawable, shadowOf(((ImageView) navigation.findViewById(image)).getDrawable()).getCreatedFromResId());
		assertEquals(app.getResources().getColor(R.color.navigation_selected_text_color),
				((TextView) navigation.findViewById(text)).getCurrentTextColor());
	}

	/**
	 * Idling after the click lets the fragment transaction and the drawer row update run before
	 * the next assertion.
	 */
	private void tap(BenefitnavigationAcitivity navigation, int row) {
		navigation.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back(BenefitnavigationAcitivity navigation) {
		navigation.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theDrawerAndBackFollowTheBackStackRules() throws Exception {
		// The stored code has spaces and lower case, and the welcome screen is still expected to
		// load from it.
		saveCustomerCode(" harbor ");
		BenefitnavigationAcitivity navigation = launch(BenefitnavigationAcitivity.class);
		idleUntil("the welcome screen", () -> shownFragment(navigation) instanceof WelcomeFragment);
		// Tapping Home while Welcome is shown adds no entry, so the count stays 1.
		tap(navigation, R.id.rlHome);
		assertEquals(1, navigation.getSupportFragmentManager().getBackStackEntryCount());
		tap(navigation, R.id.rlHelp);
		assertTrue(shownFragment(navigation) instanceof HelpFragment);
		assertSelected(navigation, R.id.imgHelp, R.drawable.ic_help_selected, R.id.txtHelp);
		back(navigation);
		assertTrue(shownFragment(navigation) instanceof WelcomeFragment);
		assertSelected(navigation, R.id.imgHome, R.drawable.ic_home_selected, R.id.txtHome);
		tap(navigation, R.id.rlReviewPlans);
		tap(navigation, R.id.rlHelp);
		back(navigation);
		assertTrue(shownFragment(navigation) instanceof PlanListFragment);
		assertSelected(navigation, R.id.imgReviewPlans, R.drawable.ic_review_plans_selected, R.id.txtReviewPlans);
		// The stack now holds Welcome, plan list, Help, plan list; one back then leaves only the
		// Welcome entry instead of showing Help.
		tap(navigation, R.id.rlHelp);
		tap(navigation, R.id.rlReviewPlans);
		assertEquals(4, navigation.getSupportFragmentManager().getBackStackEntryCount());
		back(navigation);
		assertEquals(1, navigation.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(shownFragment(navigation) instanceof WelcomeFragment);
		assertFalse(navigation.isFinishing());
		// With a single entry left, back finishes the activity instead of popping.
		back(navigation);
		assertTrue(navigation.isFinishing());
	}

	@Test
	public void aStoredCodeWhoseSponsorCantBeHadShowsTheErrors() throws Exception {
		// Each code reaches the config server and fails in its own way: one with the generic
		// server message, the other with the invalid-code text.
		saveCustomerCode("NOSUCHCODE");
		launch(BenefitnavigationAcitivity.class);
		assertEquals(app.getString(R.string.server_mesaage), message(alert()));
		saveCustomerCode("OTHER");
		launch(BenefitnavigationAcitivity.class);
		assertEquals("Please enter valid code received from your employer", message(alert()));
	}

	@Test
	public void noStoredCodeAndNoSponsorGoesBackToTheSplashScreen() throws Exception {
		// With nothing stored and no sponsor in memory, the screen starts SplashScreen and
		// finishes itself.
		BenefitnavigationAcitivity navigation = launch(BenefitnavigationAcitivity.class);
		assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(navigation.isFinishing());
	}
}
