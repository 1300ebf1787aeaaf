package com.talnoro.registry.uddi.model;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.model.RegistryType;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.uddi.ui.UDDIResourceEditor;
import com.talnoro.utils.net.IDNUtils;

/**
 * Editable project resource describing a UDDI server. Its settings live in a UDDIRegistryResource
 * that is created lazily or on restore.
 */
public class UDDIEditableResource extends RegistryEditableResource {
	private static final long serialVersionUID = 1L;

	// properties
	public static final String HOST_NAME = "hostName";
	public static final String PORT = "port";
	public static final String INQUIRY_PATH = "inquiry_path";
	public static final String SECURITY_PATH = "security_path";	
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	
	public static final String TEMPLATE_TYPE = "uddi_resource";
	
	public static final String VERSION = "3.0";
	/**
	 * the properties
	 */
	private UDDIRegistryResource m_properties = null;
	
	/**
	 * Creates a UDDI resource with the UDDI registry type.
	 * 
	 * @param project
	 *            The project to which this resource belongs.
	 */
	public UDDIEditableResource(Project project) {
		super(project);
		setRegistryType(RegistryType.UDDI);
	}
	
	/**
	 * Returns the registry resource, creating it if it does not exist yet.
	 * 
	 * @return the registry resource
	 */
	@Override
	public RegistryResource getRegistryResource() {
		// Created on first access with this resource's ID. restoreResourceState later replaces it
		// wholesale.
		if( m_properties == null ) {
			m_properties = new UDDIRegistryResource(getID());
		}
		return m_properties;
	}
	
	
	/**
	 * Saves state to the specified configuration parameter.
	 * <p>
	 * 
	 * @param config
	 *            Configuration that state is to be saved into.
	 */
	@Override
	public void saveResourceState(Config config) {
		// Writes the parent's state first, then the six UDDI properties. Before any restore or
		// getRegistryResource call, each property is saved as an empty string.
		super.saveResourceState(config);
				
		config.set(HOST_NAME,  m_properties == null ? "" : m_properties.getHostName());				
		config.set(USERNAME,  m_properties == null ? "" : m_properties.getUsername());
		config.set(PASSWORD,  m_properties == null ? "" : m_properties.getPassword());
		config.set(PORT, m_properties == null ? "" : m_properties.getPort());
		config.set(INQUIRY_PATH, m_properties == null ? "" : m_properties.getInquiryPath());
		config.set(SECURITY_PATH, m_properties == null ? "" : m_properties.getSecurityPath());		
	}
	
	/**
	 * Indicates to caller whether this resource has an associated resource viewer.
	 * <p>
	 * For this implementation, this method will always return true;
	 * 
	 * @return True indicating that this resource has got an associated resource
	 *         viewer.
	 */
	@Override
	public boolean hasResourceViewer() {
		return true;
	}

	/**
	 * Returns a resource viewer for this resource.
	 * <p>
	 * For this implementation, this method will always return a new
	 * UDDIResourceEditor.
	 * 
	 * @return A resource viewer object for this resource.
	 */
	@Override
	public ResourceViewer<UDDIEditableResource> getResourceViewer() {
		return new UDDIResourceEditor(this);
	}	
	
	/**
	 * Load the resource from specified config parameter.
	 * 
	 * @param config
	 *            Configuration to read state from.
	 */
	@Override
	public void restoreResourceState(final Config config, final ResourceDeserialisationContext resContext) {
		super.restoreResourceState(config, resContext);
		
		// A fresh object is built on every restore, so values set through an earlier
		// getRegistryResource result are dropped. Missing keys fall back to empty strings, except
		// port, which defaults to "10025".
		m_properties = new UDDIRegistryResource(getID());
		m_properties.setHostName(config.getString(HOST_NAME, ""));
		m_properties.setUsername(config.getString(USERNAME, ""));
		m_properties.setPassword(config.getString(PASSWORD, ""));
		m_properties.setPort(config.getString(PORT, "10025"));
		m_properties.setInquiryPath(config.getString(INQUIRY_PATH, ""));
		m_properties.setSecurityPath(config.getString(SECURITY_PATH, ""));		
	}	
	
	@Override
	public EditableResource create(final Project project) {
		return new UDDIEditableResource(project);
	}
	
	@Override
	public String getType() {
		return TEMPLATE_TYPE;
	}
	
	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public String getDisplayDescription() {
		// Uses the generic label until the properties exist. The host is shown decoded, e.g. "UDDI
		// [host:10025/inquiry]".
		if( m_properties != null ) {
			return "UDDI [" + IDNUtils.decodeHost(m_properties.getHostName()) + ":" + m_properties.getPort() + "/" + m_properties.getInquiryPath() + "]";
		} else {
			return GHMessages.UDDIEditableResource_uddiServer;
		}
	}
	
	
	

}
