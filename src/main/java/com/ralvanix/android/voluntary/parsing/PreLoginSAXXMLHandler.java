/*
 * Fills one PreLoginBean from pre-login XML: the terms-and-condition start tag supplies its type
 * attribute, and the end tags of prelogin-text, terms-and-condition and privacy-policy store their
 * trimmed text. Other tags are read but change nothing.
 */
package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PreLoginBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PreLoginSAXXMLHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================

	private PreLoginBean preLoginBean = new PreLoginBean();
	private String tmpValue;
	private StringBuffer buffer;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public PreLoginBean getPreLoginData() {
		return preLoginBean;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes attributes) throws SAXException {
		// A new buffer per start tag keeps each element's text apart; pieces from characters are
		// appended to it until the matching end tag.
		buffer = new StringBuffer();
		if (tagName.equalsIgnoreCase("terms-and-condition")) {
			preLoginBean.setTermsAndConditionType(attributes.getValue("type"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String readChar = new String(ch, start, length);
		if (buffer != null)
			buffer.append(readChar);

	}

	@Override
	public void endElement(String uri, String localName, String tagName)
			throws SAXException {
		// Tag names match ignoring case, so a PRIVACY-POLICY element also sets the privacy policy
		// link.
		tmpValue = buffer.toString().trim();
		if (tagName.equalsIgnoreCase("prelogin-text")) {
			preLoginBean.setPreLoginText(tmpValue);
		} else if (tagName.equalsIgnoreCase("terms-and-condition")) {
			preLoginBean.setTermsAndConditionData(tmpValue);
		} else if (tagName.equalsIgnoreCase("privacy-policy")) {
			preLoginBean.setPrivacypolicyLink(tmpValue);
		}

	}
}
