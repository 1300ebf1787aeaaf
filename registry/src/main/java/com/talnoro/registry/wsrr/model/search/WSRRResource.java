/*
 * Holds one registry entity parsed from a query response: bsrURI, type, governance root bsrURI, a
 * property map, and optional relationship and classification lists. The resource stream reader
 * builds instances, adds children through putProperty, addRelationships and addClassification, and
 * sorts them with compareTo, which orders by the name property ignoring case.
 */
package com.talnoro.registry.wsrr.model.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WSRRResource implements Comparable<WSRRResource>
{
	public static final String ID_PROP = "bsrURI"; //$NON-NLS-1$
	public static final String NAME_PROP = "name"; //$NON-NLS-1$
	public static final String DESCRIPTION_PROP = "description"; //$NON-NLS-1$
	
	private String bsrURI = null;
	private String type = null;
	private String governanceRootBsrURI = null;
	
	/**
	 * Properties is a Hashtable, so a null key or value throws NullPointerException; the
	 * two-argument constructor therefore needs a non-null name and description.
	 */
	private final Properties properties = new Properties();
	
	/**
	 * Both lists stay null until the first add, so their getters can return null.
	 */
	private List<WSRRRelationship> relationships;
	private List<WSRRClassification> classifications;
	
	public WSRRResource(){
		
	}
	
	public WSRRResource(String name, String description) {
		properties.put(NAME_PROP, name);
		properties.put(DESCRIPTION_PROP, description);
	}
	
	public String getBsrURI()
	{
		return bsrURI;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getGovernanceRootBsrURI()
	{
		return governanceRootBsrURI;
	}
	
	/**
	 * Returns the live map, so changes made by callers show up in this resource.
	 */
	public Properties getProperties()
	{
		return properties;
	}
	
	public List<WSRRRelationship> getRelationships()
	{
		return relationships;
	}
	
	public List<WSRRClassification> getClassifications()
	{
		return classifications;
	}
	
	public void setBsrURI(String bsrURI)
	{
		this.bsrURI = bsrURI;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void setGovernanceRootBsrURI(String governanceRootBsrURI)
	{
		this.governanceRootBsrURI = governanceRootBsrURI;
	}
	
	public void putProperty(String name, String value)
	{
		// Only the name is checked; a null value still throws from the underlying table.
		if (name != null)
		{
			properties.put(name, value);
		}
	}
	
	public void addRelationships(WSRRRelationship relationship)
	{
		if (relationship != null)
		{
			if (relationships == null)
			{
				relationships = new ArrayList<WSRRRelationship>();
			}
			relationships.add(relationship);
		}
	}
	
	public void addClassification(WSRRClassification classification)
	{
		if (classification != null)
		{
			if (classifications == null)
			{
				classifications = new ArrayList<WSRRClassification>();
			}
			classifications.add(classification);
		}
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("bsrURI=").append(bsrURI).append("   ");  //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("type=").append(type).append("   "); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("governanceRootBsrURI=").append(governanceRootBsrURI).append('\n'); //$NON-NLS-1$
		
		// Properties are listed in hash table order, not in the order they were added.
		for (Map.Entry<Object, Object> property : properties.entrySet())
		{
			sb.append("   Property: ").append(property.getKey()).append('=').append(property.getValue()).append('\n'); //$NON-NLS-1$
		}
		
		if (relationships != null)
		{
			for (WSRRRelationship relationship : relationships)
			{
				sb.append("   Relationship: ").append(relationship.toString()).append('\n'); //$NON-NLS-1$
			}
		}
		
		if (classifications != null)
		{
			for (WSRRClassification classification : classifications)
			{
				sb.append("   Classification: ").append(classification.toString()).append('\n'); //$NON-NLS-1$
			}
		}
		
		return sb.toString();
	}

	/**
	 * Resources without a name sort first, and two unnamed resources compare equal. Example: alpha
	 * before Beta gives a negative result, and Svc against svc gives 0.
	 */
	@Override
	public int compareTo(WSRRResource o) {
		String name = properties.getProperty(NAME_PROP);
		String otherName = o.properties.getProperty(NAME_PROP);
		
		if (name == null && otherName != null) {
			return -1;
		}
		else if (otherName == null && name != null) {
			return 1;
		}
		else if (name == null && otherName == null) {
			return 0;
		}
		return name.compareToIgnoreCase(otherName);
	}

}
