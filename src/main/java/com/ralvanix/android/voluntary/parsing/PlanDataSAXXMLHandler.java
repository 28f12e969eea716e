/*
 * Builds one PlanDetails from plan XML as SAX events arrive in document order. startElement opens
 * a fresh object or list for each container tag and copies its type or unit attributes. characters
 * collects the element's text. endElement stores the trimmed text on whichever object is current
 * and attaches each finished child to its parent. The current-object fields are the only shared
 * state, so a leaf such as text, unit or display-text writes into the object opened by the nearest
 * earlier container start, and tags not listed are skipped.
 */
package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.BeneFitType;
import com.ralvanix.android.voluntary.bean.BenefitAttributes;
import com.ralvanix.android.voluntary.bean.BenefitsDetails;
import com.ralvanix.android.voluntary.bean.Faq;
import com.ralvanix.android.voluntary.bean.MemberRates;
import com.ralvanix.android.voluntary.bean.PlanDetails;
import com.ralvanix.android.voluntary.bean.Rates;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlanDataSAXXMLHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================

	private PlanDetails planData = new PlanDetails();
	private Rates rates ;
	private ArrayList<MemberRates> alMemberRates;
	private MemberRates memberRates;	
	private BeneFitType benefitType;
	private ArrayList<BeneFitType> alBeneFitType;
	private BenefitsDetails benefitsDetails;
	private ArrayList<BenefitsDetails> alBenefitDetails;
	private BenefitAttributes benefitAttributes;
	private ArrayList<BenefitAttributes> alBenefitAttributes;
	private Faq faq;
	private ArrayList<Faq> alFaq;	
	private String tmpValue;
	/**
	 * Replaced at every start tag, so at a container's end it holds only the text written after
	 * its last child started; the handler reads it only for tags it treats as leaves.
	 */
	private StringBuffer buffer;
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public PlanDetails getPlanData() {
		return planData;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes attributes) throws SAXException {
		
		buffer = new StringBuffer();
		// Each container start replaces the previous current object or list, which was already
		// added to its parent at its own end tag, so a second member or ques-ans starts a new
		// entry rather than overwriting the first.
		if (tagName.equalsIgnoreCase("rates")) {
			rates = new Rates();
		} else if (tagName.equalsIgnoreCase("rates-member")) {
			alMemberRates = new ArrayList<MemberRates>();
		} else if (tagName.equalsIgnoreCase("member")) {
			memberRates = new MemberRates();
		} else if (tagName.equalsIgnoreCase("benefit")) {
			alBeneFitType = new ArrayList<BeneFitType>();
		} else if (tagName.equalsIgnoreCase("benefit-type")) {
			benefitType = new BeneFitType();
			benefitType.setBenefitType(attributes.getValue("type"));
			alBenefitDetails=new ArrayList<BenefitsDetails>();
		}else if (tagName.equalsIgnoreCase("benefit-details")) {
			benefitsDetails = new BenefitsDetails();
			benefitsDetails.setBenefitDetailsType(attributes.getValue("type"));
			alBenefitAttributes = new ArrayList<BenefitAttributes>();
		}else if (tagName.equalsIgnoreCase("attribute-detail")) {
			benefitAttributes = new BenefitAttributes();
		}else if (tagName.equalsIgnoreCase("display-text")) {
						// display-text carries type and unit as attributes, set here, while its
						// body text is set at the end tag; both go to the attribute-detail opened
						// before it.
						benefitAttributes.setDisplayTextType(attributes.getValue("type"));
						benefitAttributes.setDiplayTextUnit(attributes.getValue("unit"));
					}
		else if(tagName.equalsIgnoreCase("limits_exclusions")) {
			planData.setLimitsExclusionsType(attributes.getValue("type"));
			
		}else if (tagName.equalsIgnoreCase("disclosure")) {
			planData.setDisclosureType(attributes.getValue("type"));
		}else if (tagName.equalsIgnoreCase("FAQ")) {
			alFaq=new ArrayList<Faq>();
		}else if (tagName.equalsIgnoreCase("ques-ans")) {
			faq=new Faq();
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node over several calls, so the pieces are appended instead of
		// assigned; before the first start tag there is no buffer and text is dropped.
		String readChar = new String(ch, start, length);
		if (buffer != null)
			buffer.append(readChar);

	}

	@Override
	public void endElement(String uri, String localName, String tagName)
			throws SAXException {
		// Trimming removes indentation from pretty-printed XML, so a body of a line break and
		// spaces around Gold Plan becomes exactly Gold Plan.
		tmpValue=buffer.toString().trim();
		if (tagName.equalsIgnoreCase("plan-name")) {
			planData.setPlanName(tmpValue);
		}else if (tagName.equalsIgnoreCase("plan-id")) {
			planData.setPlanID(tmpValue);
		}else if (tagName.equalsIgnoreCase("rates-duration")) {
			rates.setRatesDuration(tmpValue);
		}else if (tagName.equalsIgnoreCase("rates-member")) {
			// The member list is attached when rates-member closes, after each member end tag has
			// already added its entry.
			rates.setAlMemberRates(alMemberRates);
		}else if (tagName.equalsIgnoreCase("member")) {
			alMemberRates.add(memberRates);
		}
		else if (tagName.equalsIgnoreCase("text")) {
			memberRates.setMemberText(tmpValue);
		}
		else if (tagName.equalsIgnoreCase("unit")) {
			memberRates.setMemberUnit(tmpValue);
		}
		else if (tagName.equalsIgnoreCase("condition")) {
			rates.setRatesCondition(tmpValue);
		}
		else if (tagName.equalsIgnoreCase("rates")) {
			planData.setRates(rates);
		}
		else if (tagName.equalsIgnoreCase("compare-text")) {
			benefitAttributes.setCompareText(tmpValue);
		}else if (tagName.equalsIgnoreCase("compare-unit")) {
			benefitAttributes.setCompareuUnit(tmpValue);
		}else if (tagName.equalsIgnoreCase("display-text")) {
			benefitAttributes.setDisplayText(tmpValue);
		}
		else if (tagName.equalsIgnoreCase("display-unit")) {
			benefitAttributes.setDisplayUnit(tmpValue);
		}
		else if (tagName.equalsIgnoreCase("attribute-detail")) {
			
			alBenefitAttributes.add(benefitAttributes);
			
		}else if (tagName.equalsIgnoreCase("benefit-details")) {
			// Closing tags attach lists inside out: attributes to their details here, details to
			// their type at benefit-type end, and the type list to the plan at benefit end.
			benefitsDetails.setAlBenefitAttributes(alBenefitAttributes);

			alBenefitDetails.add(benefitsDetails);
			
		}else if (tagName.equalsIgnoreCase("benefit-type")) {
			benefitType.setAlBenefitsDetails(alBenefitDetails);
			
			alBeneFitType.add(benefitType);
			
		}else if (tagName.equalsIgnoreCase("benefit")) {
			planData.setAlBeneFitType(alBeneFitType);
			
		}else if (tagName.equalsIgnoreCase("limits_exclusions")) {
			planData.setLimitsExclusionsData(tmpValue);
		}else if (tagName.equalsIgnoreCase("disclosure")) {
			planData.setDisclosureData(tmpValue);
		}else if (tagName.equalsIgnoreCase("ques")) {
			faq.setQuestion(tmpValue);
		}else if (tagName.equalsIgnoreCase("ans")) {
			faq.setAnswer(tmpValue);
		}
		else if (tagName.equalsIgnoreCase("ques-ans")) {
			// Each question and answer pair is added when ques-ans closes, and the whole list
			// reaches the plan at the FAQ end tag, matched ignoring case.
			alFaq.add(faq);
		}else if (tagName.equalsIgnoreCase("FAQ")) {
			planData.setAlFaq(alFaq);
		}

	}
}
