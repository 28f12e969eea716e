package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PlanDetails;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PlanDataParser {

	/**
	 * Parses one plan document into a PlanDetails. Every checked exception is printed and
	 * swallowed, so callers get null when the parser cannot be built or the stream fails to parse.
	 */
	public static PlanDetails getPerPlanData(InputStream is) {
		PlanDetails planDetails = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// Never load external entities referenced by the document
			xmlreader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// An empty source is returned rather than null, because null would let the
					// parser open the system identifier itself.
					return new InputSource(new StringReader(""));
				}
			});
			PlanDataSAXXMLHandler saxHandler = new PlanDataSAXXMLHandler();
			xmlreader.setContentHandler(saxHandler);
			xmlreader.parse(new InputSource(is));
			// This is reached only when parsing finishes without an exception, so the result is
			// otherwise null.
			planDetails = saxHandler.getPlanData();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return planDetails;
	}
}
