/*
 * Holds the connection settings for a z/OS Connect registry: host, port, credentials and an SSL
 * settings object whose use-SSL flag decides the URL scheme. getServerURL builds the base URL that
 * the query manager appends its endpoint paths to. The resource also describes itself for display
 * and lazily creates a single search panel.
 */
package com.talnoro.registry.zcon.model;

import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.zcon.ui.search.ZCONRegistryQueryControl;
import com.talnoro.ssl.SslSettings;
import com.talnoro.utils.StringUtils;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.JPanel;

public class ZCONRegistryResource extends RegistryResource {

    public static final String USERNAME = "UserName"; //$NON-NLS-1$

    public static final String PASSWORD = "Password"; //$NON-NLS-1$

    public static final String HOSTNAME = "HostName"; //$NON-NLS-1$

    public static final String PORT = "port"; //$NON-NLS-1$

    public static final String SECURE = "secure"; //$NON-NLS-1$

    /**
     * The secure flag lives here rather than in a field of its own, so replacing this object
     * through setSSL also changes isSecure.
     */
    private SslSettings m_sslCfg = new SslSettings();

    public ZCONRegistryResource(String id) {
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

    public boolean isSecure() {
        return m_sslCfg.isUseSsl();
    }

    public void setIsSecure(boolean isSecure) {
        m_sslCfg.setUseSsl(isSecure);
    }


    public String getServerURL(){
        return String.format("%s://%s:%s",
                (isSecure() ? "https" : "http"), getHostName(), getPort()); //$NON-NLS-1$ //$NON-NLS-2$
    }


    @Override
    public String getSelfDescribingDescription() {
        StringBuilder sb = new StringBuilder(GHMessages.ZCONRegistryResource_6);
        sb.append(" [ "); //$NON-NLS-1$
        sb.append(getServerURL());
        if(!StringUtils.isEmptyOrNull(getUsername())){
            sb.append(',').append(getUsername());
        }
        sb.append(" ]"); //$NON-NLS-1$
        return sb.toString();
    }

    public void setSSL(SslSettings sslSettings){
        m_sslCfg = sslSettings;
    }

    public SslSettings getSSL(){
        return m_sslCfg;
    }


    @Override
    public Collection<String> getSupportedContentTypes() {
        return Arrays.asList("swagger"); //$NON-NLS-1$
    }


    @Override
    public JPanel getControl(IRegistryResourceManager resManager, String description, String type) {
        // Created once and then cached. Later calls return the same panel and ignore their
        // arguments.
        if (m_control == null) {
            m_control = new ZCONRegistryQueryControl(this, resManager, X_createResourceDescriptionProvider(description), type);
            m_control.setServiceUrl(null);
        }
        return m_control;
    }

}
