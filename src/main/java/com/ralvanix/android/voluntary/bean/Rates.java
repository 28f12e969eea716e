/*
 * Holds a plan's rates: the duration they apply to, a condition text, and the rate lines as
 * MemberRates entries in alMemberRates. PlanDetails carries one Rates object, and any field may be
 * null until it is set.
 */
package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Rates implements Serializable
{
	private String ratesDuration;
	private ArrayList<MemberRates> alMemberRates;
	
	private String ratesCondition;
	
	public String getRatesDuration() {
		return ratesDuration;
	}
	public void setRatesDuration(String ratesDuration) {
		this.ratesDuration = ratesDuration;
	}
	public ArrayList<MemberRates> getAlMemberRates() {
		return alMemberRates;
	}
	public void setAlMemberRates(ArrayList<MemberRates> alMemberRates) {
		this.alMemberRates = alMemberRates;
	}
	public String getRatesCondition() {
		return ratesCondition;
	}
	public void setRatesCondition(String ratesCondition) {
		this.ratesCondition = ratesCondition;
	}
	
	
	
	
	
	
}
