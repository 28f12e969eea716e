/*
 * Holds one benefit detail row: a type label with its list of BenefitAttributes, kept inside a
 * BeneFitType group.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BenefitsDetails implements Serializable
{
	private String benefitDetailsType;  //hospital charge  
	
	private ArrayList<BenefitAttributes> alBenefitAttributes;

	/**
	 * Defers to Object.equals, so two details are equal only when they are the same instance,
	 * whatever their fields hold.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
		
		
	}

	public String getBenefitDetailsType() {
		return benefitDetailsType;
	}

	public void setBenefitDetailsType(String benefitDetailsType) {
		this.benefitDetailsType = benefitDetailsType;
	}

	public ArrayList<BenefitAttributes> getAlBenefitAttributes() {
		return alBenefitAttributes;
	}

	public void setAlBenefitAttributes(ArrayList<BenefitAttributes> alBenefitAttributes) {
		this.alBenefitAttributes = alBenefitAttributes;
	}

	
}
