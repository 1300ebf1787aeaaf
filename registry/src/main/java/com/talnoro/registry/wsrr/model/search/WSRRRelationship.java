/*
 * Holds one relationship of a registry resource: its name, the target's bsrURI and the target's
 * type. The resource stream reader fills it from attributes, and the query manager uses the target
 * type and bsrURI to find a service's WSDL documents.
 */
package com.talnoro.registry.wsrr.model.search;

public class WSRRRelationship 
{
	private String name;
	private String targetBsrURI;
	private String targetType;
	
	public String getName()
	{
		return name;
	}
	
	public String getTargetBsrURI()
	{
		return targetBsrURI;
	}
	
	public String getTargetType()
	{
		return targetType;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public void setTargetBsrURI(String targetBsrURI) 
	{
		this.targetBsrURI = targetBsrURI;
	}
	
	public void setTargetType(String targetType) 
	{
		this.targetType = targetType;
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder().append("name=").append(name).append("   targetBsrURI=").append(targetBsrURI).append("   targetType=").append(targetType).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
