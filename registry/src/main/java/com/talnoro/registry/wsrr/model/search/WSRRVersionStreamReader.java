/*
 * Scans an XML response for the first property element whose name attribute is version and keeps
 * that element's value attribute. The query manager's queryVersion runs it on the bare /WSRR
 * response and raises an error when getValue stays null.
 */
package com.talnoro.registry.wsrr.model.search;

import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class WSRRVersionStreamReader implements WSRRQueryManager.StreamReader
{
	private static final String VALUE = "value"; //$NON-NLS-1$
	private static final String VERSION = "version"; //$NON-NLS-1$
	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String PROPERTY = "property"; //$NON-NLS-1$

	/**
	 * Stays null when no property named version is found, or when that property has no value
	 * attribute.
	 */
	private String version = null;

	@Override
	public void readStream(InputStream responseStream) throws Exception
	{
		XMLInputFactory xmlInputFact = XMLInputFactory.newInstance();
		xmlInputFact.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xmlInputFact.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		XMLEventReader reader = xmlInputFact.createXMLEventReader(responseStream);
		while (reader.hasNext())
		{
			XMLEvent event = reader.nextEvent();
			if (event.isStartElement())
			{
				StartElement element = event.asStartElement();
				String elementName = element.getName().getLocalPart();
				if (elementName.equals(PROPERTY))
				{
					String name = X_getAttributeValue(element, NAME);
					if (VERSION.equals(name))
					{
						// found the version property, we are done here
						version = X_getAttributeValue(element, VALUE);
						// Stops at the first version property, so any later one is ignored and the
						// rest of the stream is left unread.
						break;
					}
				}
			}
		}
	}
	
	private String X_getAttributeValue(StartElement element, String attributeName)
	{
		// The lookup uses a QName with no namespace, so an attribute that has a namespace is not
		// found and null is returned.
		Attribute attribute = element.getAttributeByName(new QName(attributeName));
		if (attribute != null)
		{
			return attribute.getValue();
		}
		return null;
	}

	public String getValue()
	{
		return version;
	}
}
