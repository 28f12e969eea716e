/*
 * Holds one rate line as a text and unit pair. Rates keeps these in alMemberRates, and the class
 * is Serializable so it can travel with them.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;

public class MemberRates implements Serializable
{
	private String memberText;
	private String memberUnit;
	public String getMemberText() {
		return memberText;
	}
	
	public void setMemberText(String memberText) {
		this.memberText = memberText;
	}
	public String getMemberUnit() {
		return memberUnit;
	}
	public void setMemberUnit(String memberUnit) {
		this.memberUnit = memberUnit;
	}
	
	
	
}
