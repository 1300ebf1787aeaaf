/*
 * URL-based registry resource for WSRR that defaults to localhost and port 9080 and offers swagger
 * and wsdl content types.
 */
package com.talnoro.registry.wsrr.model;

import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.model.UrlRegistryResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.ui.search.WSRRRegistryQueryControl;
import com.talnoro.utils.StringUtils;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.JPanel;

public class WSRRRegistryResource extends UrlRegistryResource {

    public WSRRRegistryResource(final String id) {
        super(id);
    }

    @Override
    public String getDefaultPort() {
        return "9080"; //$NON-NLS-1$
    }

    @Override
    public String getDefaultHostName() {
        return "localhost"; //$NON-NLS-1$
    }
    @Override
    public String getSelfDescribingDescription() {
        StringBuilder sb = new StringBuilder(GHMessages.WSRRRegistryResource_6);
        sb.append(" [ "); //$NON-NLS-1$
        sb.append(getServerURL());
        if (! StringUtils.isEmptyOrNull(getUsername())) {
            sb.append(',').append(getUsername());
        }
        sb.append(" ]"); //$NON-NLS-1$
        return sb.toString();        
    }

    @Override
    public Collection<String> getSupportedContentTypes() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove types.
        return Arrays.asList("swagger", "wsdl");    //$NON-NLS-1$ //$NON-NLS-2$
    }
   
    @Override
    public JPanel getControl(IRegistryResourceManager resManager, String description, String type) {
        // The query control is created once and cached in m_control, and setServiceUrl(null) is
        // called only at that point. Later calls return the same panel and ignore their
        // description and type arguments.
        if (m_control == null) {
            m_control = new WSRRRegistryQueryControl(this, resManager, X_createResourceDescriptionProvider(description), type);
            m_control.setServiceUrl(null);
        } 
        return m_control;
    }
}
