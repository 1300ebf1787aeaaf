/*
 * Wraps a WSRRRegistryResource as an editable project resource that can be saved to and restored
 * from a Config node. Saving writes the server URL, the username and the password in encrypted
 * form. Restoring replaces the wrapped resource with a new one built from the same ID and fills it
 * back in. Restore also accepts a layout that stores hostname, port and a secure flag instead of a
 * URL. The resource viewer and the display description both work from the wrapped resource.
 */
package com.talnoro.registry.wsrr.model;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.model.RegistryType;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.ui.WSRRResourceEditor;
import com.talnoro.utils.password.InvalidPasswordException;
import com.talnoro.utils.password.Password;
import com.talnoro.utils.password.UnknownAlgorithmException;

public class WSRREditableResource extends RegistryEditableResource {
    /**
     * Config keys; saveResourceState writes PASSWORD and USERNAME, while HOSTNAME, PORT and SECURE
     * are only read during restore.
     */
    private static final String PASSWORD = "password"; //$NON-NLS-1$
    private static final String USERNAME = "username"; //$NON-NLS-1$
    private static final String PORT = "port"; //$NON-NLS-1$
    private static final String DEFAULT_HOST = "localhost"; //$NON-NLS-1$
    public static final String HOSTNAME = "hostname"; //$NON-NLS-1$
    private static final String SECURE = "secure"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	public final static String TEMPLATE_TYPE = "wsrr_resource"; //$NON-NLS-1$
    private WSRRRegistryResource m_resource = null;

    public WSRREditableResource(Project project) {
        super(project);
        setRegistryType(RegistryType.WSRR);
        // The wrapped resource takes the ID held by the superclass.
        m_resource = new WSRRRegistryResource(getID());
    }

    @Override
	public EditableResource create(Project project){
    	// Makes a new WSRR resource for the given project, with its own wrapped resource created
    	// by the constructor.
    	return new WSRREditableResource(project);
    }

	public String getType() {
        return TEMPLATE_TYPE;
    }

	public String getVersion() {
        return "1.0"; //$NON-NLS-1$
    }

    @Override
	public void saveResourceState(Config entryNode) {
        super.saveResourceState(entryNode);
        entryNode.set("serverUrl", m_resource.getServerURL()); //$NON-NLS-1$
        entryNode.set(USERNAME, m_resource.getUsername());
        Password password = new Password();
        // A null password is stored as the encryption of an empty string, so the password key is
        // always written.
        password.setPassword(m_resource.getPassword() == null ? "" : m_resource.getPassword()); //$NON-NLS-1$
        entryNode.set(PASSWORD, password.getEncryptedPassword());
    }

    @Override
	public void restoreResourceState(Config entryNode, ResourceDeserialisationContext context) {
        super.restoreResourceState(entryNode, context);
        // A fresh resource is built so that no value from before the restore survives.
        m_resource = new WSRRRegistryResource(getID());
        if (entryNode.getParameters_containsKey(HOSTNAME)) {
            m_resource.setServerURL(String.format("%s://%s:%s",  entryNode.getBoolean(SECURE, false) ? "https" : "http", entryNode.getString(HOSTNAME, DEFAULT_HOST), entryNode.getString(PORT, "2020"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$        
        } else {
            m_resource.setServerURL(entryNode.getString("serverUrl")); //$NON-NLS-1$
        }
        
        m_resource.setUsername(entryNode.getString(USERNAME, "")); //$NON-NLS-1$

        try {
            // A stored value that cannot be decrypted, because of an unknown algorithm or an
            // invalid password, leaves the password null instead of failing the whole restore.
            m_resource.setPassword(new Password(entryNode.getString(PASSWORD, "")).getPassword()); //$NON-NLS-1$
        } catch (UnknownAlgorithmException e) {
            m_resource.setPassword(null);
        } catch (InvalidPasswordException e) {
            m_resource.setPassword(null);
        }
    }

	public ResourceViewer getResourceViewer() {
        return new WSRRResourceEditor(this);
    }

	public boolean hasResourceViewer() {
        return true;
    }

    @Override
	public String getDisplayDescription() {
        if (m_resource == null) {
            return GHMessages.WSRREditableResource_undefinedMessage;
        }
        return m_resource.getSelfDescribingDescription();
    }

    @Override
    public RegistryResource getRegistryResource() {
        return m_resource;
    }

}
