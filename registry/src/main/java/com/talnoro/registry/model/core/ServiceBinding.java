/*
 * One access point of a service: a description, an access URI and the specification links that
 * Service scans for concepts.
 */
package com.talnoro.registry.model.core;

import java.util.Collection;

public class ServiceBinding
{

	private String description;
	private String accessURI;

	private Collection<SpecificationLink> specificationLinks;

	public ServiceBinding(String description, String accessURI,
			Collection<SpecificationLink> specificationLinks)
	{
		this.description = description;
		this.accessURI = accessURI;
		this.specificationLinks = specificationLinks;
	}

	public String getDescription()
	{
		return this.description;
	}

	public String getAccessURI()
	{
		return this.accessURI;
	}

	public Collection<SpecificationLink> getSpecificationLinks()
	{
		return this.specificationLinks;
	}

}
