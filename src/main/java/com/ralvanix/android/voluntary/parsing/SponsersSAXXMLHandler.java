/*
 * Builds one PlanSponser from sponsor XML through SAX callbacks: start tags create the media, help
 * and plan-category objects and read their attributes, and end tags write trimmed text to the
 * current object and attach finished objects to their parents. Entitled plans nest as
 * entitled-plan-list, plan-type, then plan, and each level is attached when it closes. Each stored
 * text value is also logged with Log.e under the tag Tag==. Tag names match ignoring case.
 */
package com.ralvanix.android.voluntary.parsing;

import android.util.Log;

import com.ralvanix.android.voluntary.bean.HelpTextBean;
import com.ralvanix.android.voluntary.bean.Plan;
import com.ralvanix.android.voluntary.bean.PlanCategory;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.bean.SponserMedia;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SponsersSAXXMLHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================
	private PlanCategory planCategory = null;
	private ArrayList<PlanCategory> alPlanCategory = null;
	private ArrayList<Plan> alPlan = null;
	private Plan plan = null;
	private HelpTextBean helpTextBean = null;

	private SponserMedia sponserMedia;

	private String tmpValue;
	private StringBuffer buffer;
	/**
	 * Created with the handler, so getPlanSponser returns an object even when no tag set anything.
	 */
	private PlanSponser planSponser = new PlanSponser();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public PlanSponser getPlanSponser() {
		return planSponser;
	}

	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes attributes) throws SAXException {
		// A new buffer per start tag means a container's end-tag text covers only what follows its
		// last child start; container ends do not store it.
		buffer = new StringBuffer();
		if (tagName.equalsIgnoreCase("welcome-additionalinfo")) {
			sponserMedia = new SponserMedia();
			sponserMedia.setMediaType(attributes.getValue("type"));
			// The thumbnail attribute is kept only for video media, compared ignoring case, so
			// type Video also keeps it.
			if (sponserMedia.getMediaType().equalsIgnoreCase("video"))
				sponserMedia.setThumbnailURl(attributes.getValue("thumbnail"));
		} else if (tagName.equalsIgnoreCase("disclaimer")) {
			planSponser.setDisclaimerType(attributes.getValue("type"));
		}
		// Checking for Help element
		else if (tagName.equalsIgnoreCase("help")) {
			helpTextBean = new HelpTextBean();
		}
		// Checking for Plan Category list element
		else if (tagName.equalsIgnoreCase("entitled-plan-list")) {
			alPlanCategory = new ArrayList<PlanCategory>();
		}
		// Checking for each plan category elements
		else if (tagName.equalsIgnoreCase("plan-type")) {
			planCategory = new PlanCategory();
			planCategory.setPlanCategoryName(attributes.getValue("name"));
			planCategory.setPlanType(attributes.getValue("type"));
			alPlan = new ArrayList<Plan>();
		}
		// Checking for plan element
		else if (tagName.equalsIgnoreCase("plan")) {
			plan = new Plan();
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String readChar = new String(ch, start, length);
		if (buffer != null)
			buffer.append(readChar);

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tmpValue = buffer.toString().trim();
		if (qName.equalsIgnoreCase("name")) {
			planSponser.setName(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("code")) {
			planSponser.setCode(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("color-code")) {
			planSponser.setColorCode(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("logo-url")) {
			planSponser.setLogoUrl(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("welcome-text")) {
			planSponser.setWelcomeText(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("welcome-additionalinfo")) {
			// The element's body becomes the media data, and the media object, typed at its start
			// tag, is attached to the sponsor here.
			sponserMedia.setMediaData(tmpValue);
			Log.e("Tag==", tmpValue);
			planSponser.setSponserMedia(sponserMedia);
		} else if (qName.equalsIgnoreCase("disclaimer")) {
			planSponser.setDislaimerData(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("aetna-phone-number")) {
			// Phone numbers and DocFind text go to the help object opened by the last help start
			// tag; that object reaches the sponsor when help closes.
			helpTextBean.setAetnaVoluntaryNo(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("client-phone-number")) {
			helpTextBean.setClientspecificNo(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("DocFind")) {
			helpTextBean.setDocfindText(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("help")) {
			planSponser.setHelpTextbean(helpTextBean);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("client-specific-message")) {
			planSponser.setClientSpecificMessage(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("entitled-plan-list")) {
			planSponser.setAlPlanList(alPlanCategory);
		} else if (qName.equalsIgnoreCase("plan-type")) {
			// A category gets its plan list and joins the category list when plan-type closes; the
			// category list reaches the sponsor at entitled-plan-list end.
			planCategory.setAlPlanList(alPlan);
			alPlanCategory.add(planCategory);
		} else if (qName.equalsIgnoreCase("plan")) {
			// A plan is added at its end tag, after its id, name, URL, frequency, salary cycle and
			// unit were set by its child tags.
			alPlan.add(plan);
		} else if (qName.equalsIgnoreCase("plan-id")) {
			plan.setId(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("plan-name")) {
			plan.setName(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("plan-details-url")) {
			plan.setPlandetailsUrl(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("pref-frequency-txt")) {
			plan.setPersonalPremiumtxt(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("salary_cycle")) {
			plan.setSalaryCycle(tmpValue);
			Log.e("Tag==", tmpValue);
		} else if (qName.equalsIgnoreCase("unit")) {
			plan.setPersonalPremiumUnit(tmpValue);
			Log.e("Tag==", tmpValue);
		}

	}
}
