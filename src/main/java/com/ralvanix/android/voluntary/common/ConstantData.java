package com.ralvanix.android.voluntary.common;

/**
 * Class used to declare final variable
 */
public class ConstantData {
	/**
	 * This is a compile-time constant, so blocks guarded by if (DEBUG) are left out of the
	 * compiled code.
	 */
	public static final boolean DEBUG = false;

	public static final String APP_NAME = "Voluntary";
	public static final String APP_VERSION = "1.0";
	public static final String FOLDER_NAME = "Log";
	/**
	 * Base URL of the app-config server. It ends with a slash, and so do the folder constants, so
	 * relative paths can be appended directly. The system property voluntary.weburl overrides it.
	 */
	public static final String WEBURL = System.getProperty("voluntary.weburl", "https://member.ralvanix.com/appConfig/VoluntaryMobile/");
	public static final String URLKEY = "url";
	public static final String TEXTKEY = "text";
	public static final String IMAGEKEY = "image";
	public static final String VIDEOKEY ="video";
	public static final String PRELOGINTEXTKEY ="PRELOGINTEXT";
	public static final String TERMSCHECKKEY ="TERMSCHECK";
	public static final String PRIVACY_POLCICYKEY ="PRIVACYPOLICY";
	public static final String FAQKEY ="FAQ";
	public static final String LIMITEXCLUSIONKEY ="LIMITEXCLUSION";
	public static final String LIMITEXCLUSIONTYPEKEY ="LIMITEXCLUSIONTYPE";
	public static final String DISCLOSREKEY ="DISCLOSRE";
	public static final String DISCLOSRETYPEKEY ="DISCLOSRETYPE";
	public static final String BENEFITSLKEY ="BENEFITS";
	public static final String CUSTOMER_CODE="CUSTOMERCODE";
	public static final String PLANS_FOLDER="plans/";
	public static final String PLANS_SPONSERS_FOLDER="plan_proposers/";
	public static final String LOGINFILENAME="plan-sponsor-";
	public static final String FORWARDSLASH="/";
	/**
	 * The value matches XmlParserTag.PLAN_ID. PlanListFragment uses it as an intent extra key, so
	 * the receiving screen must read the same key.
	 */
	public static final String PLANIDKEY="plan-id";
	/**
	 * The value matches XmlParserTag.PLAN_DETAILS_URL. It is also an intent extra key for the plan
	 * details screen.
	 */
	public static final String PLANDETAILSURLKEY="plan-details-url";
	public static final String PLANDETAILSKEY="Plan-Details";
	public static final String PLANNAMELKEY="PLANNAME";
	// Html font tags for Calibri text
	public static final String CALIBERI_STARTTAG="<font face=\"Calibri\">";
	public static final String CALIBERI_ENDTAG="</font>";
}
