/*
 * Models a CentraSite registry server by adding, to the generic registry resource, the chosen
 * manager extension item, an application server type with its properties, and publishing field
 * settings. getCentrasiteManager asks the extension item for a new manager bound to this resource,
 * wrapping plug-in creation failures in CentrasiteException. The class also supplies a host and
 * port description, the supported content types and a query control that is built once and reused.
 */
package com.talnoro.registry.centrasite.model;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.centrasite.CentrasiteException;
import com.talnoro.registry.centrasite.CentrasiteManagerExtensionItem;
import com.talnoro.registry.centrasite.ICentrasiteManager;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.ui.search.RegistryQueryControl;
import com.talnoro.utils.net.IDNUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

import javax.swing.JPanel;

import org.eclipse.core.runtime.CoreException;

/**
*  A model of a CentraSite registry server
*/
public class CentrasiteResource extends RegistryResource implements IRegistryResource 
{
	/**
	 * Decides which plug-in getCentrasiteManager creates; restore sets it from the stored
	 * extension id.
	 */
	private CentrasiteManagerExtensionItem centrasiteManagerExtensionItem;
	private CentrasiteAppserver appServer;
	/**
	 * Starts as an empty set, so callers can add properties without setting one first; the setter
	 * replaces the whole object.
	 */
	private Properties appServerProps = new Properties();
	private boolean m_usingDefaultFields;
	private String m_publishingFields;

	public CentrasiteResource(String refID) {
		super(refID);
	}
	

	public void setCentrasiteManagerExtensionItem(CentrasiteManagerExtensionItem extensionItem) {
		this.centrasiteManagerExtensionItem = extensionItem;
	}

	public CentrasiteManagerExtensionItem getCentrasiteManagerExtensionItem() {
		return centrasiteManagerExtensionItem;
	}


	public CentrasiteAppserver getAppServer() {
		return appServer;
	}


	public void setAppServer(CentrasiteAppserver appServer) {
		this.appServer = appServer;
	}


	public Properties getAppServerProps() {
		return appServerProps;
	}


	public void setAppServerProps(Properties appServerProps) {
		this.appServerProps = appServerProps;
	}

	public boolean isUsingDefaultFields() {
		return m_usingDefaultFields;
	}


	public void setUsingDefaultFields(boolean usingDefaultFields) {
		m_usingDefaultFields = usingDefaultFields;
	}


	public String getPublishingFields() {
		return m_publishingFields;
	}


	public void setPublishingFields(String publishingFields) {
		m_publishingFields = publishingFields;
	}

	public ICentrasiteManager getCentrasiteManager() throws CentrasiteException {
		try {
			// Each call creates a new manager instance through the extension item, already given
			// this resource.
			return centrasiteManagerExtensionItem.getPluginInstance(this);
		} catch (CoreException e) {
			throw new CentrasiteException(e);
		}
	}

	@Override
	public String getSelfDescribingDescription()
	{
		StringBuilder sb = new StringBuilder("CentraSite"); //$NON-NLS-1$
		sb.append(" [ "); //$NON-NLS-1$
		// The result has the form CentraSite [ host:port ], with no spaces around the colon, and
		// the host is first passed through IDNUtils.decodeHost.
		sb.append(IDNUtils.decodeHost(getHostName()));
		sb.append(":"); //$NON-NLS-1$
		sb.append(getPort());
		sb.append(" ]"); //$NON-NLS-1$
		return sb.toString();
	}

	@Override
	public Collection<String> getSupportedContentTypes() {
		return Arrays.asList("swagger", "wsdl");
	}

	@Override
	public JPanel getControl(final IRegistryResourceManager resManager, final String description, final String type) {
			// The control is created only on the first call; later calls return the same panel and
			// ignore their arguments.
			if (m_control == null) {
				m_control = new RegistryQueryControl(
						resManager,
						X_createResourceDescriptionProvider(description),
						type);
				m_control.setServiceUrl(null);
			}

			return m_control;
	}

}
