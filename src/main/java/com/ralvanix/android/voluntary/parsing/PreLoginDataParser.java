/*
 * Parses a pre-login XML stream with PreLoginSAXXMLHandler, returning its filled PreLoginBean on a
 * successful parse and null otherwise.
 */
package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PreLoginBean;

import java.io.InputStream;

public class PreLoginDataParser {

	public static PreLoginBean getpreLoginData(InputStream is) {
		PreLoginSAXXMLHandler saxHandler = new PreLoginSAXXMLHandler();
		return SAXXMLParser.parse(is, saxHandler, false) ? saxHandler.getPreLoginData() : null;
	}
}
