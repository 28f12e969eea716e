/*
 * Checks the welcome and help screens hosted by BenefitnavigationAcitivity after login, plus
 * ThankYouFragment and VideoFragment pushed onto it by hand. Each test logs in and may then change
 * the held PlanSponser's logo URL or media before launching the activity, because the welcome
 * screen reads the sponsor as it is built. The logo and media arrive some time after the screen
 * shows, so tests wait with idleUntil until a condition holds rather than asserting at once. The
 * help tests set the telephony feature in the package manager before launch, and the call button's
 * presence follows it.
 */
package com.ralvanix.android.voluntary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.activity.BenefitnavigationAcitivity;
import com.ralvanix.android.voluntary.bean.SponserMedia;
import com.ralvanix.android.voluntary.common.ConstantData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 8, 9 and 16: the welcome and help screens, and the two fragments nothing opens. */
public class WelcomeAndHelpTest extends AppTestSupport {

	/**
	 * The sponsor's own logo path, reused as image media so the image test has a file the server
	 * serves.
	 */
	private static final String LOGO = ConstantData.WEBURL + "plan_proposers/HARBOR/logo.png";

	/** Benefit navigation after logging in, as the disclaimer's Continue opens it. */
	private BenefitnavigationAcitivity navigation() throws Exception {
		// The welcome fragment appears only once the looper has run, so this waits until it is the
		// one shown.
		BenefitnavigationAcitivity navigation = launch(BenefitnavigationAcitivity.class);
		idleUntil("the welcome screen", () -> shownFragment(navigation) instanceof WelcomeFragment);
		return navigation;
	}

	private static String text(BenefitnavigationAcitivity navigation, int id) {
		return ((TextView) navigation.findViewById(id)).getText().toString();
	}

	@Test
	public void welcomeShowsTheTextLogoAndMediaAndContinuesToThePlans() throws Exception {
		logIn();
		BenefitnavigationAcitivity navigation = navigation();
		assertTrue(text(navigation, R.id.txtWelcome).startsWith("Welcome, Harbor Logistics employees!"));
		// The loading text hides once the logo has arrived, so waiting on it comes before the
		// drawable check.
		idleUntil("the logo", () -> !shown(navigation.findViewById(R.id.txtLoadingLogo)));
		assertNotNull(((ImageView) navigation.findViewById(R.id.ivSponserLogo)).getDrawable());
		assertTrue(shown(navigation.findViewById(R.id.rlSponserText)));
		// Text media puts the sponsor text in txtSponserData, and trim drops the whitespace around
		// it.
		assertEquals("Open enrollment runs from November 1 to November 30.", text(navigation, R.id.txtSponserData).trim());
		navigation.findViewById(R.id.btnContinue).performClick();
		// The fragment change goes through the main looper, so the looper must be idled before
		// checking which fragment is shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownFragment(navigation) instanceof PlanListFragment);
	}

	@Test
	public void aLogoThatCantBeHadShowsTheFallbackText() throws Exception {
		logIn();
		// The logo URL is changed after login but before launch, pointing the download at a file
		// the server doesn't hold, so the fallback text replaces the logo.
		VoluntaryApplication.getInstane().getPlansponser().setLogoUrl("missing.png");
		BenefitnavigationAcitivity navigation = navigation();
		idleUntil("the fallback", () -> text(navigation, R.id.txtLoadingLogo).equals("Sponsor Logo is not availabel"));
	}

	@Test
	public void imageMediaIsDownloadedFromItsUrl() throws Exception {
		logIn();
		SponserMedia media = new SponserMedia();
		// Image media shows the image panel instead of the text panel, and the drawable is set
		// only after the download.
		media.setMediaType("image");
		media.setMediaData(LOGO);
		VoluntaryApplication.getInstane().getPlansponser().setSponserMedia(media);
		BenefitnavigationAcitivity navigation = navigation();
		assertTrue(shown(navigation.findViewById(R.id.rlSponserImage)));
		assertFalse(shown(navigation.findViewById(R.id.rlSponserText)));
		idleUntil("the image", () -> ((ImageView) navigation.findViewById(R.id.imgSponserImage)).getDrawable() != null);
	}

	@Test
	public void videoMediaShowsAThumbnailWhosePlayButtonPlaysTheVideo() throws Exception {
		logIn();
		SponserMedia media = new SponserMedia();
		media.setMediaType("video");
		media.setMediaData(ConstantData.WEBURL + "welcome.mp4");
		// The thumbnail URL can't be loaded, so the placeholder drawable stays in place while the
		// play button still appears.
		media.setThumbnailURl(ConstantData.WEBURL + "missing-thumbnail.png");
		VoluntaryApplication.getInstane().getPlansponser().setSponserMedia(media);
		BenefitnavigationAcitivity navigation = navigation();
		idleUntil("the play button", () -> shown(navigation.findViewById(R.id.imgPlayButton)));
		ImageView thumbnail = (ImageView) navigation.findViewById(R.id.imgVideoThumnail);
		assertEquals(R.drawable.video_place_holders, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		// Play hides the thumbnail and shows the VideoView with the media URL.
		navigation.findViewById(R.id.imgPlayButton).performClick();
		VideoView video = (VideoView) navigation.findViewById(R.id.videoviewClient);
		assertTrue(shown(video));
		assertFalse(shown(thumbnail));
		assertEquals(ConstantData.WEBURL + "welcome.mp4", shadowOf(video).getVideoURIString());
	}

	/** The help screen, opened from the drawer on a device with or without telephony. */
	private BenefitnavigationAcitivity help(boolean telephony) throws Exception {
		// The feature is set before the screen is built, so help sees the chosen value.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, telephony);
		logIn();
		BenefitnavigationAcitivity navigation = navigation();
		// rlHelp is the drawer entry, and the idle lets the help fragment come in before its views
		// are read.
		navigation.findViewById(R.id.rlHelp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return navigation;
	}

	@Test
	public void helpShowsTheNumbersAndCallUsDialsTheClientNumber() throws Exception {
		BenefitnavigationAcitivity navigation = help(true);
		assertEquals("Help", text(navigation, R.id.txtHeader));
		// Both numbers come from the sponsor's help text, shown with a leading space inside square
		// brackets.
		assertEquals(" [1-800-555-0100]", text(navigation, R.id.txtAetnaCall));
		assertEquals(" [1-800-555-0199]", text(navigation, R.id.txtClientSpecificNumber));
		assertTrue(text(navigation, R.id.txtDocfindText).startsWith("To find a dentist"));
		navigation.findViewById(R.id.btnCallUs).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Call Us dials the client-specific number, the second of the two shown.
		assertEquals("tel:1-800-555-0199", dial.getDataString());
	}

	@Test
	public void withoutTelephonyThereIsNoCallButton() throws Exception {
		// On a device without telephony, help hides Call Us.
		assertFalse(shown(help(false).findViewById(R.id.btnCallUs)));
	}

	@Test
	public void theThankYouAndVideoFragmentsOpenThroughPushFragment() throws Exception {
		logIn();
		BenefitnavigationAcitivity navigation = navigation();
		// Each pushFragment call, here with an empty tag, needs a looper idle before the new
		// fragment's views exist.
		navigation.pushFragment(new ThankYouFragment(), "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Thank You", text(navigation, R.id.txtHeader));
		assertEquals("Enroll through the Harbor HR portal by November 30.", text(navigation, R.id.txtClientSpeceficMsg));
		navigation.pushFragment(new VideoFragment(), "");
		shadowOf(Looper.getMainLooper()).idle();
		// VideoFragment plays this fixed URL, not the sponsor's media.
		assertEquals("http://video.example/media3/xchange101src.mp4",
				shadowOf((VideoView) navigation.findViewById(R.id.videoviewClient)).getVideoURIString());
	}
}
