package com.ralvanix.android.voluntary.parsing;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Runs one of the app's SAX handlers over a downloaded document.
 */
class SAXXMLParser {

	/**
	 * True when the whole document was parsed. Every checked exception is printed and swallowed,
	 * so a parser that cannot be built or a stream that fails to parse gives false.
	 */
	static boolean parse(InputStream is, ContentHandler handler, boolean namespaceAware) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(namespaceAware);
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
			xmlreader.setContentHandler(handler);
			xmlreader.parse(new InputSource(is));
			return true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
