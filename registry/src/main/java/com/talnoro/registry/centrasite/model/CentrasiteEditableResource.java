/*
 * Wraps a CentrasiteResource as an editable project resource and persists it to and from a Config
 * tree. saveResourceState writes the manager extension id, the connection settings, the
 * application server type with its properties as child nodes, and the publishing field settings.
 * restoreResourceState replaces the wrapped resource with a fresh one and reads the same keys
 * back, using defaults for missing values. The editor, the display text and registry access all go
 * through the wrapped resource.
 */
package com.talnoro.registry.centrasite.model;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.centrasite.CentrasiteManagerExtensionPointRegistry;
import com.talnoro.registry.centrasite.ui.CentrasiteResourceEditor;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.model.RegistryType;
import com.talnoro.utils.password.InvalidPasswordException;
import com.talnoro.utils.password.Password;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class CentrasiteEditableResource extends RegistryEditableResource 
{
	private static final long serialVersionUID = 1L;

	public static final String TEMPLATE_TYPE = "centrasite_resource"; //$NON-NLS-1$

	private CentrasiteResource m_resource = null;

	
	public CentrasiteEditableResource(Project project) 
	{
		super(project);
		setRegistryType(RegistryType.CentraSite);
		// The wrapped resource is given this editable resource's id, which links the two.
		m_resource = new CentrasiteResource(getID());
	}
	
	@Override
	public EditableResource create(Project project)  {
		return new CentrasiteEditableResource(project);
	}
	
	public String getType() 
	{
		return TEMPLATE_TYPE;
	}
	
	public String getVersion() {
		return "1.0"; //$NON-NLS-1$
	}
	
	@Override
	public void saveResourceState(Config writeTo) 
	{
		super.saveResourceState(writeTo);
		if (m_resource.getCentrasiteManagerExtensionItem() != null )
		{
			// Only the extension id is stored; restore looks the item up again by this id in the
			// extension point registry.
			writeTo.set("CentrasiteID", m_resource.getCentrasiteManagerExtensionItem().getID());
		}

		writeTo.set("hostname", m_resource.getHostName()); //$NON-NLS-1$
		writeTo.set("port", m_resource.getPort()); //$NON-NLS-1$

		writeTo.set("username", m_resource.getUsername()); //$NON-NLS-1$
		writeTo.set("password", m_resource.getPassword()); //$NON-NLS-1$

		Config appserver = writeTo.createNew("appServer"); //$NON-NLS-1$
		// A resource with no application server chosen is saved as JBoss, so every saved state
		// carries a type.
		appserver.set("type", m_resource.getAppServer()==null?CentrasiteAppserver.JBoss.name():m_resource.getAppServer().name()); //$NON-NLS-1$
		for( Map.Entry<Object,Object> prop : m_resource.getAppServerProps().entrySet() ) {
			// Each property becomes its own property child holding key and value strings, which is
			// the form restore iterates over.
			Config c = appserver.createNew("property"); //$NON-NLS-1$
			c.set("key", prop.getKey().toString()); //$NON-NLS-1$
			c.set("value", prop.getValue().toString()); //$NON-NLS-1$
			appserver.addChild(c);
		}
		writeTo.addChild(appserver);

		writeTo.set("usingDefaultFields", m_resource.isUsingDefaultFields()); //$NON-NLS-1$
		writeTo.set("publishingFields", m_resource.getPublishingFields()); //$NON-NLS-1$
		
	}

	@Override
	public void restoreResourceState(Config readFrom, ResourceDeserialisationContext resourceProvider) 
	{
		super.restoreResourceState(readFrom, resourceProvider);

		// A new resource is built instead of updating the existing one, so any setting missing
		// from the saved state falls back to its default and keeps no earlier value.
		m_resource = new CentrasiteResource(getID());
		
		if( readFrom.getString("CentrasiteID") != null ) {
			m_resource.setCentrasiteManagerExtensionItem(CentrasiteManagerExtensionPointRegistry.getCentrasiteManagerExtensionPoint(readFrom.getString("CentrasiteID")));
		}

		m_resource.setHostName(readFrom.getString("hostname", "localhost")); //$NON-NLS-1$ //$NON-NLS-2$
		m_resource.setPort(readFrom.getString("port", "2020")); //$NON-NLS-1$ //$NON-NLS-2$

		m_resource.setUsername(readFrom.getString("username", ""));

		try {
			String password = readFrom.getString("password", "");
			// An encrypted stored password is decrypted once. That result is kept only when it is
			// itself still encrypted; otherwise the value read is kept unchanged. An
			// InvalidPasswordException leaves the password null.
			if (password != null && Password.isEncrypted(password)) {
				String singleDecrypted = Password.safeDecrypt(password);
				if (singleDecrypted != null && Password.isEncrypted(singleDecrypted)) {
					password = singleDecrypted;
				}
			}
			m_resource.setPassword(password);
		} catch (InvalidPasswordException e) {
			m_resource.setPassword(null);
		}

		m_resource.setUsingDefaultFields(readFrom.getBoolean("usingDefaultFields", false)); //$NON-NLS-1$
		m_resource.setPublishingFields(readFrom.getString("publishingFields")); //$NON-NLS-1$

		Config appserver = readFrom.getChild("appServer"); //$NON-NLS-1$
		// Without an appServer child, the server type stays null and the properties stay the fresh
		// resource's empty set.
		if( appserver != null ) {
			// valueOf throws IllegalArgumentException if the stored type does not name a
			// CentrasiteAppserver constant.
			m_resource.setAppServer(CentrasiteAppserver.valueOf(appserver.getString("type"))); //$NON-NLS-1$
			m_resource.setAppServerProps(new Properties());
			for( Iterator<?> iconf = appserver.getChildrenCalled("property").iterator(); iconf.hasNext(); ) { //$NON-NLS-1$
				Config c = (Config)iconf.next();
				m_resource.getAppServerProps().setProperty(c.getString("key"), c.getString("value")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	public ResourceViewer getResourceViewer() {
		return new CentrasiteResourceEditor(this, getProject());
	}

	public boolean hasResourceViewer() {
		return true;
	}
	
	@Override
	public String getDisplayDescription() {
		if( m_resource == null ) {
			return "CentraSite [ undefined ]";//$NON-NLS-1$
		}
		return m_resource.getSelfDescribingDescription();
	}

	@Override
	public RegistryResource getRegistryResource() {
		return m_resource;
	}
}
