/*
 * Walks the terms screen, the privacy policy and the login screen, mostly reached the way a user
 * reaches them: launch SplashScreen and build the activity from the intent it starts. Tests read
 * what each screen loaded into its WebView through Robolectric shadows, report the page as loaded
 * by hand to reveal the controls, and click through. They then check the next started intent, the
 * TERMSCHECK and CUSTOMERCODE preferences, and the sponsor held by VoluntaryApplication. The login
 * tests differ only in the code typed: a known one, blank input, an unknown one, one whose
 * document fails to parse, and one whose document is for another code.
 */
package com.ralvanix.android.voluntary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PreLoginBean;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3, 4 and 5: the terms, the privacy policy and logging in with a customer code. */
public class TermsAndLoginTest extends AppTestSupport {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * With nothing stored the splash goes to the terms, so following its intent builds
	 * TermsAndConditions with the PreLoginBean extra attached.
	 */
	private TermsAndConditions termsFromSplash() throws Exception {
		launch(SplashScreen.class);
		return (TermsAndConditions) follow(nextStarted());
	}

	@Test
	public void acceptingTheTermsOpensLoginWithThePreLoginText() throws Exception {
		TermsAndConditions terms = termsFromSplash();
		WebView webView = (WebView) terms.findViewById(R.id.webview);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("<h3>Terms of Use</h3>"));
		// Continue stays hidden until the page reports it has loaded. After finishLoading,
		// Continue, the checkbox label and the privacy link show.
		assertFalse(shown(terms.findViewById(R.id.btnContinue)));
		finishLoading(webView);
		assertTrue(shown(terms.findViewById(R.id.llTermAndConditionLabel)));
		assertTrue(shown(terms.findViewById(R.id.txtPrivacyandPolicy)));
		// The box has to be ticked first; without that, Continue starts nothing, as the next test
		// shows.
		terms.findViewById(R.id.ibtnCheckBox).performClick();
		terms.findViewById(R.id.btnContinue).performClick();
		Intent login = nextStarted();
		assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getStringExtra("PRELOGINTEXT").contains("customer code"));
		// Accepting stores TERMSCHECK, which sends later launches straight to login.
		assertTrue(Utils.getTermsChek(app, "TERMSCHECK"));
		assertTrue(terms.isFinishing());
	}

	@Test
	public void theCheckboxTogglesWhetherContinueReacts() throws Exception {
		TermsAndConditions terms = termsFromSplash();
		finishLoading((WebView) terms.findViewById(R.id.webview));
		ImageButton checkBox = (ImageButton) terms.findViewById(R.id.ibtnCheckBox);
		// Before the box is ticked, Continue starts no activity.
		terms.findViewById(R.id.btnContinue).performClick();
		assertNull(shadowOf(terms).getNextStartedActivity());
		checkBox.performClick();
		// Each click flips the drawable between the checked and unchecked resources, so two clicks
		// leave it unchecked and Continue again starts nothing.
		assertEquals(R.drawable.ic_terms_check, shadowOf(checkBox.getDrawable()).getCreatedFromResId());
		checkBox.performClick();
		assertEquals(R.drawable.ic_terms_uncheck, shadowOf(checkBox.getDrawable()).getCreatedFromResId());
		terms.findViewById(R.id.btnContinue).performClick();
		assertNull(shadowOf(terms).getNextStartedActivity());
		// Clicking the label row ticks the box too, so this time Continue opens login.
		terms.findViewById(R.id.llTermAndConditionLabel).performClick();
		terms.findViewById(R.id.btnContinue).performClick();
		assertEquals(LoginScreen.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void termsThatAreNotTextLoadTheFileUnderTheBaseUrl() throws Exception {
		PreLoginBean bean = new PreLoginBean();
		bean.setTermsAndConditionType("file");
		// The spaces around the name are dropped: the expected URL is WEBURL followed by
		// terms.html with no spaces.
		bean.setTermsAndConditionData(" terms.html ");
		Intent intent = new Intent(app, TermsAndConditions.class);
		intent.putExtra(app.getString(R.string.intent_termsandconditiontag), bean);
		// The intent is built directly from a hand-made bean, so neither the splash nor the server
		// takes part.
		TermsAndConditions terms = (TermsAndConditions) follow(intent);
		assertEquals(ConstantData.WEBURL + "terms.html",
				shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void thePrivacyLinkOpensThePolicyWhichBackCloses() throws Exception {
		TermsAndConditions terms = termsFromSplash();
		finishLoading((WebView) terms.findViewById(R.id.webview));
		terms.findViewById(R.id.txtPrivacyandPolicy).performClick();
		PrivacyPolicy policy = (PrivacyPolicy) follow(nextStarted());
		assertEquals(ConstantData.WEBURL + "privacy-policy.html",
				shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
		// Back finishes only the policy; the terms screen beneath it stays open.
		policy.findViewById(R.id.imgBackNavigation).performClick();
		assertTrue(policy.isFinishing());
		assertFalse(terms.isFinishing());
	}

	@Test
	public void aKnownCodeStoresTheSponsorAndOpensTheDisclaimer() throws Exception {
		// The spaces around harbor are trimmed before the code is held and saved, while the
		// sponsor loaded for it carries CODE as its own code.
		LoginScreen login = loginWith(" harbor ");
		assertEquals(DisclaimerScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(CODE, VoluntaryApplication.getInstane().getPlansponser().getCode());
		assertEquals("harbor", VoluntaryApplication.getInstane().getCustomerCode());
		assertEquals("harbor", Utils.getLoginCode(app, "CUSTOMERCODE"));
	}

	@Test
	public void aBlankCodeIsRejectedBeforeAnyDownload() throws Exception {
		// Input of spaces only counts as blank and gets the prompt.
		loginWith("   ");
		assertEquals("Please enter customer code.", message(alert()));
	}

	@Test
	public void anUnknownCodeShowsTheTechnicalMessageAndClearsTheField() throws Exception {
		LoginScreen login = loginWith("NOSUCHCODE");
		AlertDialog dialog = alert();
		// After OK the field is emptied and no sponsor is held, so a fresh code can be typed.
		assertEquals(app.getString(R.string.technical_mesaage), message(dialog));
		clickOk(dialog);
		assertEquals("", ((EditText) login.findViewById(R.id.edtToken)).getText().toString());
		assertNull(VoluntaryApplication.getInstane().getPlansponser());
	}

	@Test
	public void aFileThatFailsToParseShowsTheTechnicalMessage() throws Exception {
		// A document that cannot be parsed ends in the same technical message as an unknown code.
		loginWith("BROKEN");
		assertEquals(app.getString(R.string.technical_mesaage), message(alert()));
	}

	@Test
	public void aFileForAnotherCodeAsksForAValidCode() throws Exception {
		// A document whose sponsor code differs from the one typed is refused. The field is
		// cleared and the saved customer code is left empty.
		LoginScreen login = loginWith("OTHER");
		AlertDialog dialog = alert();
		assertEquals("Please enter valid code received from your employer", message(dialog));
		clickOk(dialog);
		assertEquals("", ((EditText) login.findViewById(R.id.edtToken)).getText().toString());
		assertEquals("", Utils.getLoginCode(app, "CUSTOMERCODE"));
	}
}
