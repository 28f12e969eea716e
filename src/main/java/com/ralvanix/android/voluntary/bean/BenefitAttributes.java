/*
 * Holds one benefit value as a comparison text and unit, plus the display text, unit and type used
 * to show it. BenefitsDetails keeps a list of these, and the class is Serializable so it can
 * travel with them.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;

public class BenefitAttributes implements Serializable
{
	private String compareText;
	private String compareuUnit;
	private String displayText;
	private String displayUnit;
	private String displayTextType;
	private String diplayTextUnit;
	
	/**
	 * Two attributes match when their compareText values are equal ignoring case, e.g. "Yes" and
	 * "YES"; the units and display fields play no part. compareText on this object must be
	 * non-null, or the call throws NullPointerException.
	 */
	public boolean equals(BenefitAttributes aBenefitAttributes){
		if(compareText.equalsIgnoreCase(aBenefitAttributes.compareText))
			return true;
		return false;
	}
	
	public String getCompareText() {
		return compareText;
	}
	public void setCompareText(String compareText) {
		this.compareText = compareText;
	}
	public String getCompareuUnit() {
		return compareuUnit;
	}
	public void setCompareuUnit(String compareuUnit) {
		this.compareuUnit = compareuUnit;
	}
	public String getDisplayText() {
		return displayText;
	}
	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
	public String getDisplayUnit() {
		return displayUnit;
	}
	public void setDisplayUnit(String displayUnit) {
		this.displayUnit = displayUnit;
	}
	public String getDisplayTextType() {
		return displayTextType;
	}
	public void setDisplayTextType(String displayTextType) {
		this.displayTextType = displayTextType;
	}
	public String getDiplayTextUnit() {
		return diplayTextUnit;
	}
	public void setDiplayTextUnit(String diplayTextUnit) {
		this.diplayTextUnit = diplayTextUnit;
	}
	
	

}
