package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PlanDetails;

import java.io.InputStream;

public class PlanDataParser {

	/**
	 * Parses one plan document into a PlanDetails. Every checked exception is printed and
	 * swallowed, so callers get null when the parser cannot be built or the stream fails to parse.
	 */
	public static PlanDetails getPerPlanData(InputStream is) {
		PlanDataSAXXMLHandler saxHandler = new PlanDataSAXXMLHandler();
		// The handler's plan is returned only when parsing finishes without an exception.
		return SAXXMLParser.parse(is, saxHandler, true) ? saxHandler.getPlanData() : null;
	}
}
