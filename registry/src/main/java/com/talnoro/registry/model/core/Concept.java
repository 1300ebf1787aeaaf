/*
 * Concept is a registry object that carries a collection of external links, stored as given and
 * returned unchanged by its getter.
 */
package com.talnoro.registry.model.core;

import java.util.Collection;

public class Concept extends RegistryObject{
	private Collection<ExternalLink> externalLinks;
	
	public Concept(String id, Collection<ExternalLink> externalLinks) {
		super(id);
		this.externalLinks=externalLinks;
	}
	
	public Collection<ExternalLink> getExternalLinks() {
		return externalLinks;
	}
	
	
}
