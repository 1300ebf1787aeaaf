/*
 * Describes one external link by key, description and URI; the URI is stored with any fragment
 * already removed at construction, so the getter never returns a fragment.
 */
package com.talnoro.registry.model.core;

public class ExternalLink {
	private String externalLinkKey;
	private String externalURI;
	private String description;
	
	public ExternalLink(String rawURI, String description, String externalLinkKey) {
		this.externalURI=format(rawURI);
		this.description=description;
		this.externalLinkKey=externalLinkKey;
	}

	public String getExternalURI() {
		return externalURI;
	}

	public String getDescription() {
		return description;
	}

	public String getExternalLinkKey() {
		return externalLinkKey;
	}
	
	// Strips any fragment ("#...") from the URI.
	private String format(String uri) {
		String retURI=uri;
		if(uri!=null && uri.length()>0) {
			int index = uri.indexOf("#");
			if(index!=-1) {
				retURI=uri.substring(0,index);
			}
		}
		return retURI;
	}
}
