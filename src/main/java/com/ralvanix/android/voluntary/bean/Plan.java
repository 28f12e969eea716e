/*
 * Describes one plan in a category listing: its id, its name, the URL of its details, the personal
 * premium as separate text and unit strings, and the salary cycle. PlanCategory keeps these in
 * alPlanList.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;

public class Plan implements Serializable 
{
	
	/**
	 * A fixed serialVersionUID lets saved Plan objects be read back after the class is recompiled,
	 * as long as the field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String plandetailsUrl;
	private String personalPremiumtxt;
	private String personalPremiumUnit;
	private String salaryCycle;
	
	 
	public String getSalaryCycle() {
		return salaryCycle;
	}
	public void setSalaryCycle(String salaryCycle) {
		this.salaryCycle = salaryCycle;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPlandetailsUrl() {
		return plandetailsUrl;
	}
	public void setPlandetailsUrl(String plandetailsUrl) {
		this.plandetailsUrl = plandetailsUrl;
	}
	public String getPersonalPremiumtxt() {
		return personalPremiumtxt;
	}
	public void setPersonalPremiumtxt(String personalPremiumtxt) {
		this.personalPremiumtxt = personalPremiumtxt;
	}
	public String getPersonalPremiumUnit() {
		return personalPremiumUnit;
	}
	public void setPersonalPremiumUnit(String personalPremiumUnit) {
		this.personalPremiumUnit = personalPremiumUnit;
	}
 	
	
	

}
