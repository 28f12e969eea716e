/*
 * Groups benefit rows under one type name: benefitType labels the group and alBenefitsDetails
 * holds its BenefitsDetails entries. PlanDetails keeps a list of these groups.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeneFitType implements Serializable
{
	private String benefitType;
	private ArrayList<BenefitsDetails> alBenefitsDetails;
	public String getBenefitType() {
		return benefitType;
	}
	public void setBenefitType(String benefitType) {
		this.benefitType = benefitType;
	}
	public ArrayList<BenefitsDetails> getAlBenefitsDetails() {
		return alBenefitsDetails;
	}
	public void setAlBenefitsDetails(ArrayList<BenefitsDetails> alBenefitsDetails) {
		this.alBenefitsDetails = alBenefitsDetails;
	}
	
	

}
