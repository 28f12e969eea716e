/*
 * Holds a sponsor's help contacts: two phone numbers and docfindText. ThankYouAcitivity shows both
 * numbers in brackets and dials clientspecificNo from its call button.
 */
package com.ralvanix.android.voluntary.bean;

public class HelpTextBean 
{
	private String aetnaVoluntaryNo;
	private String clientspecificNo;
	private String docfindText;
	public String getAetnaVoluntaryNo() {
		return aetnaVoluntaryNo;
	}
	public void setAetnaVoluntaryNo(String aetnaVoluntaryNo) {
		this.aetnaVoluntaryNo = aetnaVoluntaryNo;
	}
	public String getClientspecificNo() {
		return clientspecificNo;
	}
	public void setClientspecificNo(String clientspecificNo) {
		this.clientspecificNo = clientspecificNo;
	}
	public String getDocfindText() {
		return docfindText;
	}
	public void setDocfindText(String docfindText) {
		this.docfindText = docfindText;
	}
	
	
	
	
	
}
