package com.ralvanix.android.voluntary.parsing;

import com.ralvanix.android.voluntary.bean.PreLoginBean;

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

public class PreLoginDataParser {

	/**
	 * Parses pre-login content into a PreLoginBean. It returns null on configuration, parse or I/O
	 * failure, because exceptions are only printed.
	 */
	public static PreLoginBean getpreLoginData(InputStream is) {
		PreLoginBean preLoginBean = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness keeps the factory default, which is off.
			factory.setValidating(false);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// Never load external entities referenced by the document
			xmlreader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Returning an empty source instead of null keeps the parser from opening the
					// system identifier itself.
					return new InputSource(new StringReader(""));
				}
			});
			PreLoginSAXXMLHandler saxHandler = new PreLoginSAXXMLHandler();
			xmlreader.setContentHandler(saxHandler);
			xmlreader.parse(new InputSource(is));
			preLoginBean = saxHandler.getPreLoginData();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return preLoginBean;
	}
}
