package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PlanSponser;

import java.io.InputStream;

public class SponserParser {

	/**
	 * Parses a plan-sponsor document into a PlanSponser. It returns null on configuration, parse
	 * or I/O failure, because exceptions are only printed.
	 */
	public static PlanSponser getPlanList(InputStream is) {
		SponsersSAXXMLHandler saxHandler = new SponsersSAXXMLHandler();
		return SAXXMLParser.parse(is, saxHandler, false) ? saxHandler.getPlanSponser() : null;
	}
}
