/*
 * Holds one plan sponsor's branding and content: name, code, logo URL, colour code, welcome and
 * client-specific messages, a disclaimer type and data pair, language code, media, help text and
 * plan categories. ThankYouAcitivity reads it through VoluntaryApplication.getPlansponser. It uses
 * name for analytics, colorCode for the toolbar, status bar and call button, logoUrl for the logo
 * download, clientSpecificMessage as HTML and helpTextbean for the help numbers.
 */
package com.ralvanix.android.voluntary.bean;

import java.util.ArrayList;

public class PlanSponser 
{
	/**
	 * Starts as null until setAlPlanList is called, so readers must check for null. It holds
	 * PlanCategory entries, not Plan entries.
	 */
	private ArrayList <PlanCategory> alPlanList = null;
	
	private String name;
	/**
	 * Rendered through Html.fromHtml, so tags in this text are interpreted and links become
	 * tappable.
	 */
	private String  clientSpecificMessage;
	private String code;
	/**
	 * Either an absolute URL containing "http" or a path relative to the customer's sponsor logo
	 * folder. When it is null, no download happens and a not-available message is shown.
	 */
	private String logoUrl;
	private String welcomeText;
	/**
	 * Readers put "#" in front before Color.parseColor, so a value stored with its own "#" would
	 * become "##..." and fail to parse.
	 */
	private String colorCode;
	private String disclaimerType;
	private String dislaimerData;
	private String langCode;
	private SponserMedia sponserMedia;
	private HelpTextBean helpTextbean;
	
	public String getClientSpecificMessage() {
		return clientSpecificMessage;
	}
	public void setClientSpecificMessage(String clientSpecificMessage) {
		this.clientSpecificMessage = clientSpecificMessage;
	}
	
	
	
	
	
	
	public ArrayList<PlanCategory> getAlPlanList() {
		return alPlanList;
	}
	public void setAlPlanList(ArrayList<PlanCategory> alPlanList) {
		this.alPlanList = alPlanList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getWelcomeText() {
		return welcomeText;
	}
	public void setWelcomeText(String welcomeText) {
		this.welcomeText = welcomeText;
	}
	public String getColorCode() {
		return colorCode;
	}
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	public String getDisclaimerType() {
		return disclaimerType;
	}
	public void setDisclaimerType(String disclaimerType) {
		this.disclaimerType = disclaimerType;
	}
	public String getDislaimerData() {
		return dislaimerData;
	}
	public void setDislaimerData(String dislaimerData) {
		this.dislaimerData = dislaimerData;
	}
	public String getLangCode() {
		return langCode;
	}
	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
	public SponserMedia getSponserMedia() {
		return sponserMedia;
	}
	public void setSponserMedia(SponserMedia sponserMedia) {
		this.sponserMedia = sponserMedia;
	}
	public HelpTextBean getHelpTextbean() {
		return helpTextbean;
	}
	public void setHelpTextbean(HelpTextBean helpTextbean) {
		this.helpTextbean = helpTextbean;
	}
	
	
	
	
	
}
