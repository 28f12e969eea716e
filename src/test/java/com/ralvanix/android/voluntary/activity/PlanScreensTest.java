/*
 * Walks the plan screens of the sample sponsor: the plan list in the navigation drawer, a plan's
 * details, its FAQ and disclosure, the comparison table and the thank-you screen. Most tests log
 * in to load the sponsor into memory, open the plan list through openPlanList and follow each
 * started intent into the next screen. texts, joined and rows flatten the visible text views of a
 * layout into one string per row, so a whole screen compares against a single list. Some tests
 * edit the sponsor or its plans in memory before opening a screen, to reach cases the sample data
 * lacks.
 */
package com.ralvanix.android.voluntary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.Plan;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.fragment.PlanListFragment;
import com.ralvanix.android.voluntary.fragment.ThankYouFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 10 to 15: the plan list, a plan's details, FAQ and disclosure, the comparison and the
 * thank-you screen.
 */
public class PlanScreensTest extends AppTestSupport {

	/** The plan list, opened from the drawer after logging in. */
	private BenefitnavigationAcitivity planList() throws Exception {
		// The disclaimer intent that logIn returns is not followed; the navigation screen is
		// launched directly with the sponsor already loaded.
		logIn();
		return openPlanList();
	}

	/** The plan list of the sponsor in memory. */
	private BenefitnavigationAcitivity openPlanList() throws Exception {
		BenefitnavigationAcitivity navigation = launch(BenefitnavigationAcitivity.class);
		navigation.findViewById(R.id.rlReviewPlans).performClick();
		// The plan list fragment shows only after the drawer tap's transaction runs, so the test
		// idles for it.
		idleUntil("the plan list", () -> shownFragment(navigation) instanceof PlanListFragment);
		return navigation;
	}

	/** The texts of the view's visible text views, in order. */
	private static List<String> texts(View view) {
		// Walks the tree depth first; a hidden view and everything under it add nothing, so a
		// collapsed section reads as absent.
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && shown(view)) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup && shown(view)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static String joined(View view) {
		StringBuilder joined = new StringBuilder();
		for (String text : texts(view)) {
			// A bar goes between texts but not before the first, so ["Employee", "$8.50"] becomes
			// "Employee|$8.50".
			joined.append(joined.length() == 0 ? "" : "|").append(text);
		}
		return joined.toString();
	}

	private static List<String> rows(ViewGroup list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children with no visible text are skipped, so a row's place in the list can differ
			// from its child index.
			if (!texts(list.getChildAt(i)).isEmpty()) {
				rows.add(joined(list.getChildAt(i)));
			}
		}
		return rows;
	}

	@Test
	public void thePlanListShowsEachCategoryAndARowOpensThePlan() throws Exception {
		BenefitnavigationAcitivity navigation = planList();
		LinearLayout list = (LinearLayout) navigation.findViewById(R.id.llPlanList);
		// Each category gives a header row and one row per plan; Compare Plans appears under
		// dental, which has two plans, and not under vision, which has one.
		assertEquals(Arrays.asList("Dental Plans", "Dental Basic|Employee: $8.50 (per pay period)",
				"Dental Plus|Employee: $14.20 (per pay period)", "Compare Plans",
				"Vision Plan", "Vision Standard|Employee: $3.10 (per pay period)"), rows(list));
		// Child 1 is the first plan row, because child 0 is the Dental Plans header.
		list.getChildAt(1).performClick();
		Intent details = nextStarted();
		assertEquals(PlanDetailsScreen.class.getName(), details.getComponent().getClassName());
		// The extras tell the details screen which plan file to load and which plan id it shows.
		assertEquals("dental-basic.xml", details.getStringExtra("plan-details-url"));
		assertEquals("DEN-BASIC", details.getStringExtra("plan-id"));
		navigation.findViewById(R.id.btnContinue).performClick();
		assertEquals(ThankYouAcitivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aDescriptionLeavesOutMissingPartsAndOnlyCategoriesWithSeveralPlansCompare() throws Exception {
		logIn();
		// Category 0 is dental and 1 is vision; the vision plan loses its premium label and salary
		// cycle, and Dental Plus moves from dental to vision.
		Plan vision = VoluntaryApplication.getInstane().getPlansponser().getAlPlanList().get(1).getAlPlanList().get(0);
		vision.setPersonalPremiumtxt(null);
		vision.setSalaryCycle("");
		Plan dentalPlus = VoluntaryApplication.getInstane().getPlansponser().getAlPlanList().get(0).getAlPlanList().remove(1);
		VoluntaryApplication.getInstane().getPlansponser().getAlPlanList().get(1).getAlPlanList().add(dentalPlus);
		BenefitnavigationAcitivity navigation = openPlanList();
		// The missing label leaves ": $3.10" and the empty cycle drops the bracketed part; dental,
		// now with one plan, loses Compare Plans, while vision gains it after the moved plan.
		assertEquals(Arrays.asList("Dental Plans", "Dental Basic|Employee: $8.50 (per pay period)",
				"Vision Plan", "Vision Standard|: $3.10", "Dental Plus|Employee: $14.20 (per pay period)", "Compare Plans"),
				rows((LinearLayout) navigation.findViewById(R.id.llPlanList)));
	}

	private PlanDetailsScreen dentalBasic() throws Exception {
		return dentalBasic(planList());
	}

	/** The first plan's details, opened from the plan list. */
	private PlanDetailsScreen dentalBasic(BenefitnavigationAcitivity navigation) throws Exception {
		((LinearLayout) navigation.findViewById(R.id.llPlanList)).getChildAt(1).performClick();
		PlanDetailsScreen details = (PlanDetailsScreen) follow(nextStarted());
		// The plan is parsed in the background, so the screen is ready once the benefits block has
		// children.
		idleUntil("the plan", () -> ((ViewGroup) details.findViewById(R.id.llBenefits)).getChildCount() > 0);
		return details;
	}

	@Test
	public void planDetailsShowTheRatesAndBenefits() throws Exception {
		PlanDetailsScreen details = dentalBasic();
		assertEquals("Dental Basic", ((TextView) details.findViewById(R.id.txtHeader)).getText().toString());
		// Rates give a title row, a column header row and one row per member tier.
		assertEquals(Arrays.asList("Rates", "Member|Per pay period", "Employee|$8.50", "Employee + Spouse|$16.90",
				"Family|$25.40"), rows((ViewGroup) details.findViewById(R.id.llMembersRates)));
		assertEquals("Premiums are taken from each paycheck before taxes.",
				((TextView) details.findViewById(R.id.txtCondition)).getText().toString());
		// Before anything is expanded, only the Benefits title and the main benefit type are
		// visible.
		assertEquals(Arrays.asList("Benefits", "In-Network"), rows((ViewGroup) details.findViewById(R.id.llBenefits)));
		details.findViewById(R.id.rlMainTypeName).performClick();
		// After the tap, the main type row's first child shows the open accordion icon and the
		// sub-types become visible.
		ViewGroup rlMainTypeName = (ViewGroup) details.findViewById(R.id.rlMainTypeName);
		assertEquals(R.drawable.ic_accordion_on,
				shadowOf(((ImageView) rlMainTypeName.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// Each sub-type heading is followed by its rows, read as label, an optional note, "Covered
		// at" and the value.
		assertEquals(Arrays.asList("Waiting period|None", "Preventive Care",
				"Cleanings and exams|Twice a year|Covered at|100%", "Basic Services",
				"Fillings|Covered at|70% after the deductible", "Sealants|Covered at|70%"),
				rows((ViewGroup) details.findViewById(R.id.llBenefitSubTypeName)));
	}

	@Test
	public void theFaqScreenShowsThePlansQuestionsAndBenefits() throws Exception {
		PlanDetailsScreen details = dentalBasic();
		details.findViewById(R.id.rlCompletesummary).performClick();
		// The complete-summary row opens the FAQ screen for the same plan.
		PlanFaqAndBenefitsScreen faq = (PlanFaqAndBenefitsScreen) follow(nextStarted());
		assertEquals("Dental Basic", ((TextView) faq.findViewById(R.id.txtHeader)).getText().toString());
		assertEquals(Arrays.asList("Can I see any dentist?|Yes, but you pay less with an in-network dentist.",
				"When does coverage start?|On January 1, with no waiting period."),
				rows((ViewGroup) faq.findViewById(R.id.llPlanFaq)));
		// Both main types are expanded so that the FAQ's benefit rows can be compared with the
		// details row that follows the Benefits title.
		faq.findViewById(R.id.rlMainTypeName).performClick();
		details.findViewById(R.id.rlMainTypeName).performClick();
		assertEquals(rows((ViewGroup) details.findViewById(R.id.llBenefits)).subList(1, 2),
				rows((ViewGroup) faq.findViewById(R.id.llPlanBenefit)));
	}

	@Test
	public void theDisclosureScreenShowsTheLimitationsTextAndTheDisclosureFile() throws Exception {
		PlanDetailsScreen details = dentalBasic();
		details.findViewById(R.id.rlLimitionAndExclisive).performClick();
		PlanDisclosure disclosure = (PlanDisclosure) follow(nextStarted());
		ViewGroup sections = (ViewGroup) disclosure.findViewById(R.id.llPlanLimition);
		WebView limitations = (WebView) sections.getChildAt(0).findViewById(R.id.webview);
		WebView disclosed = (WebView) sections.getChildAt(1).findViewById(R.id.webview);
		// The limitations text is loaded into its web view as HTML data, while the disclosure is
		// loaded by URL from the base URL plus its path.
		assertTrue(shadowOf(limitations).getLastLoadData().data.contains("Cosmetic treatments and implants are not covered."));
		assertEquals(ConstantData.WEBURL + "plans/HARBOR/dental-disclosure.html", shadowOf(disclosed).getLastLoadedUrl());
		// Section titles stay hidden until their page reports progress 100, so nothing reads
		// before finishLoading.
		assertTrue(rows(sections).isEmpty());
		finishLoading(limitations);
		finishLoading(disclosed);
		assertEquals(Arrays.asList("Exclusions and Limitations", "Disclosure"), rows(sections));
	}

	@Test
	public void aSubTypeWithNoShownRowsLosesItsHeaderAndTheAccordionToggles() throws Exception {
		PlanDetailsScreen details = dentalBasic();
		View subTypes = details.findViewById(R.id.llBenefitSubTypeName);
		// Sub-types start collapsed, and each tap on the main type toggles them.
		assertFalse(shown(subTypes));
		details.findViewById(R.id.rlMainTypeName).performClick();
		assertTrue(shown(subTypes));
		// Annual Maximum exists as a heading in the comparison, but here it has no shown rows, so
		// its heading is left out.
		assertFalse(rows((ViewGroup) subTypes).contains("Annual Maximum"));
		details.findViewById(R.id.rlMainTypeName).performClick();
		assertFalse(shown(subTypes));
	}

	@Test
	public void aMissingPlanFileShowsTheServerMessageAndCloses() throws Exception {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsScreen.class);
		// The extras use the same keys the plan list sends, and missing.xml is expected to be
		// absent on the config server.
		intent.putExtra(ConstantData.PLANDETAILSURLKEY, "missing.xml");
		intent.putExtra(ConstantData.PLANIDKEY, "MISSING");
		PlanDetailsScreen details = (PlanDetailsScreen) follow(intent);
		AlertDialog dialog = alert();
		assertEquals(details.getString(R.string.server_mesaage), message(dialog));
		// The alert's OK closes the screen, since there is no plan to show.
		clickOk(dialog);
		assertTrue(details.isFinishing());
	}

	@Test
	public void theComparisonKeepsRowsEveryPlanHasWithOthersLast() throws Exception {
		BenefitnavigationAcitivity navigation = planList();
		// Compare Plans under the dental category opens the comparison of its plans.
		navigation.findViewById(R.id.txtComaprePlan).performClick();
		PlanComparesionScreen comparison = (PlanComparesionScreen) follow(nextStarted());
		ViewGroup table = (ViewGroup) comparison.findViewById(R.id.llPlancompareMainLayout);
		// The table is filled in the background, so the test waits for its first row.
		idleUntil("the table", () -> table.getChildCount() > 0);
		assertEquals("Dental Plans", ((TextView) comparison.findViewById(R.id.txtHeader)).getText().toString());
		// The first row names the plans by id, and benefit headings follow with their rows; Major
		// Services keeps its heading with no rows under it, and the Others rows come last.
		assertEquals(Arrays.asList("Benefits|DEN-BASIC|DEN-PLUS",
				"Preventive Care", "Cleanings and exams|100%|100%",
				"Basic Services", "Fillings|70%|90%",
				"Annual Maximum", "Annual maximum|$1,000|$2,000",
				"Major Services",
				"Others", "Waiting period|None|6 months for major services"), rows(table));
	}

	@Test
	public void aPlanFileThatFailsToLoadStopsTheComparisonWithTheServerMessage() throws Exception {
		BenefitnavigationAcitivity navigation = planList();
		// The changed code is read when the comparison opens, and its plan files are expected to
		// fail to load.
		VoluntaryApplication.getInstane().setCustomerCode("BROKENPLANS");
		navigation.findViewById(R.id.txtComaprePlan).performClick();
		PlanComparesionScreen comparison = (PlanComparesionScreen) follow(nextStarted());
		AlertDialog dialog = alert();
		assertEquals(comparison.getString(R.string.server_mesaage), message(dialog));
		clickOk(dialog);
		assertTrue(comparison.isFinishing());
	}

	/** Opens the screen that the view starts and gives it. */
	private static Activity open(View view) throws Exception {
		view.performClick();
		return follow(nextStarted());
	}

	@Test
	public void aSponsorWithoutColourOrHelpNumbersOpensEveryScreenAndCallUsDialsNothing() throws Exception {
		// With telephony reported, a Call Us tap could start a dialler, so the final null check
		// shows that nothing starts without help numbers.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		logIn();
		PlanSponser sponsor = VoluntaryApplication.getInstane().getPlansponser();
		// With no sponsor colour and no help text, each screen below must still open.
		sponsor.setColorCode(null);
		sponsor.setHelpTextbean(null);
		BenefitnavigationAcitivity navigation = openPlanList();
		PlanDetailsScreen details = dentalBasic(navigation);
		// open clicks and follows the started intent, so every screen's intent is used up before
		// the final check.
		assertEquals("Dental Basic", joined(open(details.findViewById(R.id.rlCompletesummary)).findViewById(R.id.txtHeader)));
		assertEquals("Dental Basic", joined(open(details.findViewById(R.id.rlLimitionAndExclisive)).findViewById(R.id.txtHeader)));
		ViewGroup table = (ViewGroup) open(navigation.findViewById(R.id.txtComaprePlan)).findViewById(R.id.llPlancompareMainLayout);
		idleUntil("the table", () -> table.getChildCount() > 0);
		ThankYouAcitivity thankYou = (ThankYouAcitivity) open(navigation.findViewById(R.id.btnContinue));
		thankYou.findViewById(R.id.btnCallUs).performClick();
		navigation.findViewById(R.id.rlHelp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		navigation.findViewById(R.id.btnCallUs).performClick();
		// The thank-you fragment is pushed by hand so its Call Us button is also tried.
		navigation.pushFragment(new ThankYouFragment(), "");
		shadowOf(Looper.getMainLooper()).idle();
		navigation.findViewById(R.id.btnCallUs).performClick();
		// None of the three Call Us taps queued an activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void thankYouShowsTheLogoMessageAndNumbersAndCallsTheClient() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		BenefitnavigationAcitivity navigation = planList();
		navigation.findViewById(R.id.btnContinue).performClick();
		ThankYouAcitivity thankYou = (ThankYouAcitivity) follow(nextStarted());
		// The logo loads in the background, and the loading label hides once the logo is set.
		idleUntil("the logo", () -> !shown(thankYou.findViewById(R.id.txtLoadingLogo)));
		assertNotNull(((ImageView) thankYou.findViewById(R.id.ivSponserLogo)).getDrawable());
		// The rows come from the parent of the review label, which holds the message, the numbers
		// and the button.
		assertEquals(Arrays.asList("Thank you for reviewing your benefits.",
				"Enroll through the Harbor HR portal by November 30.",
				"To enroll, contact your benefits administrator or call one of the numbers below.",
				"You can call:", "Voluntary benefits line| [1-800-555-0100]", "Your employer's line| [1-800-555-0199]",
				"Call Us"), rows((ViewGroup) thankYou.findViewById(R.id.txtReviewBenefitlabel).getParent()));
		thankYou.findViewById(R.id.btnCallUs).performClick();
		// Call Us dials the second listed number, the employer's line, with the tel: scheme.
		assertEquals("tel:1-800-555-0199", nextStarted().getDataString());
	}
}
