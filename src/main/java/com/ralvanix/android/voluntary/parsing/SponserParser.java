package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PlanSponser;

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

public class SponserParser {

	/**
	 * Parses a plan-sponsor document into a PlanSponser. It returns null on configuration, parse
	 * or I/O failure, because exceptions are only printed.
	 */
	public static PlanSponser getPlanList(InputStream is) {
		PlanSponser planSponser = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// Never load external entities referenced by the document
			xmlreader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			SponsersSAXXMLHandler saxHandler = new SponsersSAXXMLHandler();
			xmlreader.setContentHandler(saxHandler);
			xmlreader.parse(new InputSource(is));
			planSponser = saxHandler.getPlanSponser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return planSponser;
	}
}
