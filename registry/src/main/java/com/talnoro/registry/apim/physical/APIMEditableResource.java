/*
 * Stores an APIM registry connection as a project resource, keeps it in a Config, and supplies its
 * editor. It owns one APIMRegistryResource, which is created in the constructor and replaced
 * whenever state is restored. saveResourceState writes server URL, provider org, environment name,
 * user name and encrypted password under fixed keys. restoreResourceState reads those values back
 * under the same keys. The editor and the display description both read that registry object.
 */
package com.talnoro.registry.apim.physical;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.EditableResourceDescriptor;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.model.RegistryType;
import com.talnoro.utils.password.InvalidPasswordException;
import com.talnoro.utils.password.Password;
import com.talnoro.utils.password.UnknownAlgorithmException;

public class APIMEditableResource extends RegistryEditableResource implements EditableResourceDescriptor {
	private static final long serialVersionUID = 1L;
	public  final static String TEMPLATE_TYPE = "apim_resource"; //$NON-NLS-1$

	private APIMRegistryResource m_registry = null;

	public APIMEditableResource(final Project project) {
		super(project);
		setRegistryType(RegistryType.APIM);
		// The registry is built from this resource's ID, so it relies on super(project) having
		// already set that ID.
		this.m_registry = new APIMRegistryResource(getID());
	}

	@Override
	public EditableResource create(final Project project) {
		return new APIMEditableResource(project);
	}

	public String getType() {
		return TEMPLATE_TYPE;
	}

	public String getVersion() {
		return "1.0"; //$NON-NLS-1$
	}

	@Override
	public void saveResourceState(final Config config) {
		config.set("serverUrl", m_registry.getServerURL()); //$NON-NLS-1$
		config.set("ProviderOrg", m_registry.getProviderOrg()); //$NON-NLS-1$
		config.set("EnvName", m_registry.getEnvName()); //$NON-NLS-1$
		config.set("UserName", m_registry.getUsername());  //$NON-NLS-1$
		final Password p = new Password();
		// A null password is saved as an empty string, so Password always receives a non-null
		// value.
		p.setPassword(this.m_registry.getPassword() == null ? "" : this.m_registry.getPassword());
		config.set("Password", p.getEncryptedPassword()); //$NON-NLS-1$
	}

	@SuppressWarnings("deprecation")
	@Override
	public void restoreResourceState(final Config config, final ResourceDeserialisationContext context) {
		// Builds a new registry instead of updating the old one, so no value set before the
		// restore survives it.
		m_registry = new APIMRegistryResource(getID());
		// Only a config that has a "HostName" key takes this branch, and then serverUrl is not
		// read. saveResourceState never writes HostName, so a resource that was saved and then
		// restored takes the else branch.
		if (config.getParameters_containsKey("HostName")) {
			m_registry.setHostName(config.getString("HostName"));
		}
		else {
			m_registry.setServerURL(config.getString("serverUrl")); //$NON-NLS-1$
		}

		m_registry.setProviderOrg(config.getString("ProviderOrg")); //$NON-NLS-1$
		m_registry.setEnvName(config.getString("EnvName")); //$NON-NLS-1$
		
		// A missing UserName becomes "", and a missing Password is decrypted from "".
		m_registry.setUsername(config.getString("UserName", "")); //$NON-NLS-1$
		
		try {
			m_registry.setPassword(new Password(config.getString("Password", "")).getPassword()); //$NON-NLS-1$
		} catch (UnknownAlgorithmException e) {
			m_registry.setPassword(null);
		} catch (InvalidPasswordException e) {
			m_registry.setPassword(null);
		}
	}

	public ResourceViewer<APIMEditableResource> getResourceViewer() {
		return new APIMResourceEditor(this);
	}

	public boolean hasResourceViewer() {
		return true;
	}

	@Override
	public String getDisplayDescription() {
		if(m_registry == null) {
			return GHMessages.APIMEditableResourceUndefined;
		}
		return m_registry.getSelfDescribingDescription();
	}

	@Override
	public RegistryResource getRegistryResource() {
		return m_registry;
	}
}
