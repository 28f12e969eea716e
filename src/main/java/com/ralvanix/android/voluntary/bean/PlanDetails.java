/*
 * Holds the full content of one plan: its id and name, a Rates block, a list of BeneFitType
 * groups, limits-and-exclusions and disclosure sections, and a list of Faq entries. Each text
 * section is stored as a pair of fields, a type and its data, and all values stay as the strings
 * they were set to. The class is Serializable, so everything it references must be Serializable as
 * well.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanDetails implements Serializable{
	
	private String planID;
	private String planName;
	private Rates rates;
	private ArrayList<BeneFitType> alBeneFitType;
	/**
	 * limitsExclusionsType and limitsExclusionsData form a pair, as do disclosureType and
	 * disclosureData below. The class keeps each type next to its data, and nothing here checks
	 * that the two agree.
	 */
	private String limitsExclusionsType;
	private String limitsExclusionsData;
	private String disclosureType;
	private String disclosureData;
	private ArrayList<Faq> alFaq;
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	
	
	public String getPlanID() {
		return planID;
	}
	public void setPlanID(String planID) {
		this.planID = planID;
	}
	
	public Rates getRates() {
		return rates;
	}
	public void setRates(Rates rates) {
		this.rates = rates;
	}
	public ArrayList<BeneFitType> getAlBeneFitType() {
		return alBeneFitType;
	}
	public void setAlBeneFitType(ArrayList<BeneFitType> alBeneFitType) {
		this.alBeneFitType = alBeneFitType;
	}
	public String getLimitsExclusionsType() {
		return limitsExclusionsType;
	}
	public void setLimitsExclusionsType(String limitsExclusionsType) {
		this.limitsExclusionsType = limitsExclusionsType;
	}
	public String getLimitsExclusionsData() {
		return limitsExclusionsData;
	}
	public void setLimitsExclusionsData(String limitsExclusionsData) {
		this.limitsExclusionsData = limitsExclusionsData;
	}
	public String getDisclosureType() {
		return disclosureType;
	}
	public void setDisclosureType(String disclosureType) {
		this.disclosureType = disclosureType;
	}
	public String getDisclosureData() {
		return disclosureData;
	}
	public void setDisclosureData(String disclosureData) {
		this.disclosureData = disclosureData;
	}
	public ArrayList<Faq> getAlFaq() {
		return alFaq;
	}
	public void setAlFaq(ArrayList<Faq> alFaq) {
		this.alFaq = alFaq;
	}
	
	
	


}
