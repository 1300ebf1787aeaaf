/*
 * Keeps a server URL alongside the host name. Setting the host rebuilds the URL as https, and
 * setting the URL derives the host from it.
 */
package com.talnoro.registry.model;

import com.talnoro.tags.TagUtils;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class UrlRegistryResource extends RegistryResource {
	
	public static final String URL = "serverUrl";
	private String serverUrl;
	
	public UrlRegistryResource(final String id) {
		super(id);
	}
	
	/**
	 * Sets the hostname and turns it into an https server URL.
	 */
	@Override
	public final void setHostName(final String hostname) {
		super.setHostName(hostname);
		// serverUrl is null until this or setServerURL runs, because the superclass constructor
		// assigns the host field directly.
		this.serverUrl  = String.format("https://%s", hostname);
	}

	public final void setServerURL(final String serverUrl) {
		this.serverUrl = serverUrl;
		
		if(!TagUtils.containsTags(new String[]{serverUrl})){
			//remove any trailing slashes from the URL.
			while(this.serverUrl.endsWith("/")){
				this.serverUrl = this.serverUrl.substring(0, this.serverUrl.length() - 1);
			}
			
			try{
				final URL url = new URL(serverUrl);
				super.setHostName(url.getHost());
			}catch(MalformedURLException e){
				setHostName(serverUrl);
			}
		} else {
			super.setHostName("");
		}
		
		
	}

	public final String getServerURL() {
		return this.serverUrl;
	}

}
