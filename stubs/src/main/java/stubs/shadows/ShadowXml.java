/*
 * Robolectric shadow of android.util.Xml, standing in for the host part Robolectric lacks: on a
 * device Xml.parse runs the native Expat parser, which the host has not (UnsatisfiedLinkError).
 * This hands the stream to the JDK's SAX parser, namespace-aware as Expat is (handlers read
 * localName). Registered in robolectric.properties (shadows=stubs.shadows.ShadowXml).
 */
package stubs.shadows;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
			throws IOException, SAXException {
		InputSource source = new InputSource(in);
		// UTF_8 -> "UTF-8", US_ASCII -> "US-ASCII", ...
		source.setEncoding(encoding.name().replace('_', '-'));
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader;
		try {
			reader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		reader.setContentHandler(contentHandler);
		reader.parse(source);
	}
}
