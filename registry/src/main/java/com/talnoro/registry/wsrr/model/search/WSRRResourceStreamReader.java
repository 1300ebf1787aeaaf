/*
 * Parses an XML query response into a list of resources with a StAX event reader, then sorts the
 * list by name. Each resource start element opens a new resource built from its attributes, and
 * property, relationship and classification start elements add to it through the X_add helpers.
 * The query manager creates one reader per request, passes the response stream to readStream, then
 * reads getValue.
 */
package com.talnoro.registry.wsrr.model.search;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class WSRRResourceStreamReader implements WSRRQueryManager.StreamReader
{
	private static final String RESOURCE = "resource"; //$NON-NLS-1$
	private static final String PROPERTY = "property"; //$NON-NLS-1$
	private static final String RELATIONSHIP = "relationship"; //$NON-NLS-1$
	private static final String CLASSIFICATION = "classification"; //$NON-NLS-1$
	private static final String BSR_URI = "bsrURI"; //$NON-NLS-1$
	private static final String TYPE = "type"; //$NON-NLS-1$
	private static final String GOV_ROOT_BSR_URI = "governanceRootBsrURI"; //$NON-NLS-1$
	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String VALUE = "value"; //$NON-NLS-1$
	private static final String TARGET_BSR_URI = "targetBsrURI"; //$NON-NLS-1$
	private static final String TARGET_TYPE = "targetType"; //$NON-NLS-1$
	private static final String GOVERNANCE_STATE = "governanceState"; //$NON-NLS-1$
	private static final String URI = "uri"; //$NON-NLS-1$

	/**
	 * Null until readStream runs; each call replaces it with a fresh list.
	 */
	private List<WSRRResource> value;
	
	@Override
	public void readStream(InputStream responseStream) throws Exception
	{
		XMLInputFactory xmlInputFact = XMLInputFactory.newInstance();
		// With DTDs and external entities switched off, doctype declarations and external entity
		// references in the response are not processed.
		xmlInputFact.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xmlInputFact.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		XMLEventReader reader = xmlInputFact.createXMLEventReader(responseStream);
		value = new ArrayList<WSRRResource>();
		
		WSRRResource currentResource = null;
		while (reader.hasNext())
		{
			XMLEvent event = reader.nextEvent();
			if (event.isStartElement())
			{
				StartElement element = event.asStartElement();
				// Elements are matched by local name, so any namespace prefix on them is ignored.
				String name = element.getName().getLocalPart();
				if (name.equals(RESOURCE))
				{
					if (currentResource != null)
					{
						// A resource is stored only when the next resource starts, or at the end
						// of the document. Property, relationship and classification elements
						// attach to the latest resource, however they are nested. A resource
						// without a bsrURI comes back as null here and is never stored, nor are
						// its children read.
						value.add(currentResource);
					}
					currentResource = X_createResource(element);
				}
				else if (currentResource != null && name.equals(PROPERTY))
				{
					X_addProperty(element, currentResource);
				}
				else if (currentResource != null && name.equals(RELATIONSHIP))
				{
					X_addRelationship(element, currentResource);
				}
				else if (currentResource != null && name.equals(CLASSIFICATION))
				{
					X_addClassification(element, currentResource);
				}
			}
		}

		if (currentResource != null)
		{
			value.add(currentResource);
		}
		// Sorts with WSRRResource.compareTo, which puts unnamed resources first. Collections.sort
		// is stable, so resources whose names differ only in case keep their document order.
		Collections.sort(value);
	}
	
	public List<WSRRResource> getValue()
	{
		return value;
	}

	/**
	 * Attribute names are compared through QName.toString, which puts a namespace in braces before
	 * the local name, so only attributes without a namespace match. Returns null when no bsrURI
	 * attribute is present.
	 */
	private WSRRResource X_createResource(StartElement element)
	{
		WSRRResource resource = new WSRRResource();
		Iterator<Attribute> attributes = element.getAttributes();
		while (attributes.hasNext())
		{
			Attribute attribute = attributes.next();
			if (attribute.getName().toString().equals(BSR_URI))
			{
				resource.setBsrURI(attribute.getValue());
			}
			else if (attribute.getName().toString().equals(TYPE))
			{
				resource.setType(attribute.getValue());
			}
			else if (attribute.getName().toString().equals(GOV_ROOT_BSR_URI))
			{
				resource.setGovernanceRootBsrURI(attribute.getValue());
			}
		}
		if (resource.getBsrURI() == null)
		{
			return null;
		}
		return resource;
	}
	
	/**
	 * A later property with the same name replaces the earlier one in the resource's map.
	 */
	private void X_addProperty(StartElement element, WSRRResource resource)
	{
		Iterator<Attribute> attributes = element.getAttributes();
		String name = null;
		String value = null;
		while (attributes.hasNext())
		{
			Attribute attribute = attributes.next();
			if (attribute.getName().toString().equals(NAME))
			{
				name = attribute.getValue();
			}
			else if (attribute.getName().toString().equals(VALUE))
			{
				value = attribute.getValue();
			}
		}
		// Properties without a name or a value are dropped. When an attribute repeats, the last one
		// wins.
		if (name != null && value != null)
		{
			resource.putProperty(name, value);
		}
	}
	
	private void X_addRelationship(StartElement element, WSRRResource resource)
	{
		Iterator<Attribute> attributes = element.getAttributes();
		
		WSRRRelationship relationship = new WSRRRelationship();
		while (attributes.hasNext())
		{
			Attribute attribute = attributes.next();
			if (attribute.getName().toString().equals(NAME))
			{
				relationship.setName(attribute.getValue());
			}
			else if (attribute.getName().toString().equals(TARGET_BSR_URI))
			{
				relationship.setTargetBsrURI(attribute.getValue());
			}
			else if (attribute.getName().toString().equals(TARGET_TYPE))
			{
				relationship.setTargetType(attribute.getValue());
			}
		}
		// A relationship is kept when it has a name or a target bsrURI; a target type alone is not
		// enough. The query manager later uses only relationships with type WSDLDocument and a
		// non-blank target.
		if (relationship.getName() != null || relationship.getTargetBsrURI() != null)
		{
			resource.addRelationships(relationship);
		}
	}
	
	private void X_addClassification (StartElement element, WSRRResource resource)
	{
		Iterator<Attribute> attributes = element.getAttributes();
		
		WSRRClassification classification = new WSRRClassification();
		while (attributes.hasNext())
		{
			Attribute attribute = attributes.next();
			if (attribute.getName().toString().equals(URI))
			{
				classification.setUri(attribute.getValue());
			}
			else if (attribute.getName().toString().equals(GOVERNANCE_STATE))
			{
				// parseBoolean gives true only for "true" in any case, so a missing or different
				// value leaves the state false.
				classification.setGovernanceState(Boolean.parseBoolean(attribute.getValue()));
			}
		}
		// A classification without a uri is dropped.
		if (classification.getUri() != null)
		{
			resource.addClassification(classification);
		}
	}
}
