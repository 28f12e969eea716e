/*
 * Holds the text shown before login: an intro text, the terms and conditions as a type and data
 * pair, and a privacy policy link. All values stay as the strings they were set to, and the class
 * is Serializable.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;

public class PreLoginBean implements Serializable
{
	private String preLoginText;
	/**
	 * termsAndConditionType is stored next to termsAndConditionData; this class interprets neither
	 * of them and never checks that they match.
	 */
	private String termsAndConditionType;
	private String termsAndConditionData;
	private String privacypolicyLink;
	public String getPreLoginText() {
		return preLoginText;
	}
	public void setPreLoginText(String preLoginText) {
		this.preLoginText = preLoginText;
	}
	public String getTermsAndConditionType() {
		return termsAndConditionType;
	}
	public void setTermsAndConditionType(String termsAndConditionType) {
		this.termsAndConditionType = termsAndConditionType;
	}
	public String getTermsAndConditionData() {
		return termsAndConditionData;
	}
	public void setTermsAndConditionData(String termsAndConditionData) {
		this.termsAndConditionData = termsAndConditionData;
	}
	public String getPrivacypolicyLink() {
		return privacypolicyLink;
	}
	public void setPrivacypolicyLink(String privacypolicyLink) {
		this.privacypolicyLink = privacypolicyLink;
	}
	
	
	
}
