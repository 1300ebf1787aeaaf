/*
 * Holds the id, host, port, user name and password shared by registry resources. Subclasses can
 * supply the default port and host. Blank user names and passwords are stored as null. toString
 * masks the password.
 */
package com.talnoro.registry.model;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.ui.search.RegistryQueryControlBase;

/**
 * Very generic base class for a registry resource. This is the model object
 * that actually represents the dynamic data such as username/password.
 *
 */
public abstract class RegistryResource implements IRegistryResource {
	/**
	 * "-1" only lasts until the constructor overwrites it with the given id.
	 */
	private String m_id = "-1";

	private String m_hostName = "";
	private String m_username = "";
	private String m_password = "";
	private String m_port = "";
	
	protected RegistryQueryControlBase m_control = null;
	
	/**
	 * The constructor.
	 * 
	 * @param id
	 *            the id of the resource
	 */
	public RegistryResource(final String id) {
		m_id = id;
		
		// These overridable defaults run before any subclass field is initialised, so overrides
		// must not rely on subclass state. The fields are set directly, so an overridden
		// setHostName is not called here.
		m_port = this.getDefaultPort();
		m_hostName = this.getDefaultHostName();
	}
	
	// sub-classes can override these accordingly
	public String getDefaultPort() {
		return "";
	}
	
	public String getDefaultHostName() {
		return "";
	}


	public String getPort() {
		return this.m_port;
	}

	public void setPort(final String port) {
		this.m_port = port;
	}

	public String getHostName() {
		return this.m_hostName;
	}

	public void setHostName(final String hostName) {
		this.m_hostName = hostName;
	}

	@Override
	public String getPassword() {
		return this.m_password;
	}

	@Override
	public void setPassword(String password) {
		// A whitespace-only value such as "   " is stored as null, so the getter can return null
		// even though the field starts as "".
		if (password != null && password.trim().length() == 0) {
			password = null;
		}
		this.m_password = password;
	}

	@Override
	public String getUsername() {
		return this.m_username;
	}

	public void setUsername(String username) {
		if (username != null && username.trim().length() == 0) {
			username = null;
		}

		this.m_username = username;
	}

	@Override
	public String getSelfDescribingDescription() {
		// For example, host h, port 80 and user u give "Registry [h:80@u]".
		return new StringBuilder().append("Registry [").append(this.m_hostName).append(':').append(this.m_port).append("@").append(this.m_username).append(']').toString();
	}

	@Override
	public String getID() {
		return this.m_id;
	}

	@Override
	public String toString() {
		return new StringBuilder()
		.append("RegistryResource [m_id=").append(this.m_id)
		.append(", m_hostName=").append(this.m_hostName)
		.append(", m_username=").append(this.m_username)
		.append(", m_password=").append(this.m_password == null ? null : "****")
		.append(", m_port=").append(this.m_port)
		.append(", m_control=").append(this.m_control)
		.append(']').toString();
	}
	
	/**
	 * Returns a provider that always reports the description passed in, captured when this method
	 * is called.
	 */
	protected RegistryQueryControlBase.ResourceDescriptionProvider X_createResourceDescriptionProvider(final String description) {
		return new RegistryQueryControlBase.ResourceDescriptionProvider() {

			@Override
			public String getResourceDescription() {
				return description;
			}
		};
	}
}
