/*
 * Groups plans under one category: planType and planCategoryName label it, and alPlanList holds
 * its Plan entries. PlanSponser keeps a list of these categories.
 */
package com.ralvanix.android.voluntary.bean;

import java.util.ArrayList;

public class PlanCategory 
{
	private String planType;
	private ArrayList<Plan> alPlanList;
	private String planCategoryName;
	
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	
	
	public ArrayList<Plan> getAlPlanList() {
		return alPlanList;
	}
	public void setAlPlanList(ArrayList<Plan> alPlanList) {
		this.alPlanList = alPlanList;
	}
	
	public String getPlanCategoryName() {
		return planCategoryName;
	}
	public void setPlanCategoryName(String planCategoryName) {
		this.planCategoryName = planCategoryName;
	}
	
	
	
}
