/*
 * Calls the three XML parsers directly, PreLoginDataParser, SponserParser and PlanDataParser, on
 * documents fetched from the config server and on short inline strings for edge cases. The
 * assertions pin which bean field each element lands in, the size and order of each list, and that
 * a malformed document gives null rather than a partly filled bean.
 */
package com.ralvanix.android.voluntary.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvanix.android.voluntary.AppTestSupport;
import com.ralvanix.android.voluntary.bean.BenefitAttributes;
import com.ralvanix.android.voluntary.bean.BenefitsDetails;
import com.ralvanix.android.voluntary.bean.Plan;
import com.ralvanix.android.voluntary.bean.PlanDetails;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.bean.PreLoginBean;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Job 17: the parsers, called on the documents that the stand-in serves. */
public class ParsersTest extends AppTestSupport {

	/**
	 * Fetches a path under WEBURL with the app's own download helper, so the parsers get the same
	 * kind of stream the screens pass them.
	 */
	private static InputStream download(String path) throws Exception {
		return Utils.getUrlinputStream(ConstantData.WEBURL + path);
	}

	private static InputStream xml(String text) {
		// This uses the platform default charset. The inline documents are ASCII only, so any
		// default gives the same bytes.
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void thePreLoginDocumentGivesItsTextTermsAndPrivacyLink() throws Exception {
		PreLoginBean bean = PreLoginDataParser.getpreLoginData(download("preloginInfo.xml"));
		assertEquals("Enter the <b>customer code</b> that you received from your employer to review the voluntary"
				+ " benefit plans it offers.", bean.getPreLoginText());
		assertEquals("text", bean.getTermsAndConditionType());
		// The terms body comes back as HTML text; its first 21 characters are exactly the heading
		// element, 4 for the opening tag, 12 for the words and 5 for the closing tag.
		assertEquals("<h3>Terms of Use</h3>", bean.getTermsAndConditionData().substring(0, 21));
		assertEquals("privacy-policy.html", bean.getPrivacypolicyLink());
	}

	@Test
	public void theSponsorDocumentGivesItsSettingsHelpAndPlanCategories() throws Exception {
		PlanSponser sponsor = SponserParser.getPlanList(download("plan_proposers/HARBOR/plan-sponsor-HARBOR.xml"));
		assertEquals("Harbor Logistics", sponsor.getName());
		assertEquals("HARBOR", sponsor.getCode());
		// The color code is held without a leading hash sign.
		assertEquals("1F6F8B", sponsor.getColorCode());
		assertEquals("logo.png", sponsor.getLogoUrl());
		assertEquals("text", sponsor.getSponserMedia().getMediaType());
		// For text media the thumbnail stays null.
		assertNull(sponsor.getSponserMedia().getThumbnailURl());
		assertEquals("text", sponsor.getDisclaimerType());
		assertEquals("1-800-555-0100", sponsor.getHelpTextbean().getAetnaVoluntaryNo());
		assertEquals("1-800-555-0199", sponsor.getHelpTextbean().getClientspecificNo());
		// There are two categories in document order, dental first and vision second, and the
		// second holds one plan.
		assertEquals(2, sponsor.getAlPlanList().size());
		assertEquals("Dental Plans", sponsor.getAlPlanList().get(0).getPlanCategoryName());
		assertEquals("vision", sponsor.getAlPlanList().get(1).getPlanType());
		// Plans within a category keep document order, so index 1 is the second dental plan.
		Plan plus = sponsor.getAlPlanList().get(0).getAlPlanList().get(1);
		assertEquals("DEN-PLUS", plus.getId());
		assertEquals("dental-plus.xml", plus.getPlandetailsUrl());
		assertEquals("$14.20", plus.getPersonalPremiumUnit());
		assertEquals("per pay period", plus.getSalaryCycle());
		assertEquals(1, sponsor.getAlPlanList().get(1).getAlPlanList().size());
	}

	@Test
	public void videoMediaKeepsItsThumbnail() {
		// Here the type is written as Video with a capital V. The thumbnail attribute is kept, and
		// the element's text becomes the media data.
		PlanSponser sponsor = SponserParser.getPlanList(xml("<plan-sponsor><welcome-additionalinfo type=\"Video\""
				+ " thumbnail=\"thumb.png\">movie.mp4</welcome-additionalinfo></plan-sponsor>"));
		assertEquals("thumb.png", sponsor.getSponserMedia().getThumbnailURl());
		assertEquals("movie.mp4", sponsor.getSponserMedia().getMediaData());
	}

	@Test
	public void aPlanDocumentGivesItsRatesBenefitsFaqAndDisclosures() throws Exception {
		PlanDetails plan = PlanDataParser.getPerPlanData(download("plans/HARBOR/dental-basic.xml"));
		assertEquals("DEN-BASIC", plan.getPlanID());
		assertEquals("Per pay period", plan.getRates().getRatesDuration());
		assertEquals(3, plan.getRates().getAlMemberRates().size());
		assertEquals("Family", plan.getRates().getAlMemberRates().get(2).getMemberText());
		assertEquals("$25.40", plan.getRates().getAlMemberRates().get(2).getMemberUnit());
		assertEquals("In-Network", plan.getAlBeneFitType().get(0).getBenefitType());
		// In the In-Network list, index 2 is Basic Services, while the entry at index 0 has no
		// type.
		BenefitsDetails basic = plan.getAlBeneFitType().get(0).getAlBenefitsDetails().get(2);
		assertEquals("Basic Services", basic.getBenefitDetailsType());
		// One attribute object carries both the compare text and unit and the display type, text
		// and unit.
		BenefitAttributes fillings = basic.getAlBenefitAttributes().get(0);
		assertEquals("Fillings", fillings.getCompareText());
		assertEquals("70%", fillings.getCompareuUnit());
		assertEquals("Fillings", fillings.getDisplayTextType());
		assertEquals("Covered at", fillings.getDisplayText());
		assertEquals("70% after the deductible", fillings.getDisplayUnit());
		// A details entry without a type gives null, not an empty string.
		assertNull(plan.getAlBeneFitType().get(0).getAlBenefitsDetails().get(0).getBenefitDetailsType());
		assertEquals("text", plan.getLimitsExclusionsType());
		// Limits and exclusions are inline text, while the disclosure is given as a file name.
		assertEquals("file", plan.getDisclosureType());
		assertEquals("dental-disclosure.html", plan.getDisclosureData());
		assertEquals(2, plan.getAlFaq().size());
		assertEquals("When does coverage start?", plan.getAlFaq().get(1).getQuestion());
	}

	@Test
	public void malformedDocumentsGiveNull() {
		// Each input is cut off or has mismatched tags, and each parser returns null for it
		// instead of throwing.
		assertNull(PreLoginDataParser.getpreLoginData(xml("<prelogin-info><prelogin-text></prelogin-info>")));
		assertNull(SponserParser.getPlanList(xml("<plan-sponsor><name>Broken</code>")));
		assertNull(PlanDataParser.getPerPlanData(xml("<plan-details><plan-id>X")));
	}
}
