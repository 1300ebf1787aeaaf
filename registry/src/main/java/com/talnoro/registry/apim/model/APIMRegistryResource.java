/*
 * Describes a URL-based registry resource for an API portal. It adds a provider organisation and
 * an environment name, and APIMQueryManager joins these as "org.env" into its context header. It
 * sets defaults of localhost and port 9080 and builds a bracketed summary string. It also caches
 * one search panel per content type.
 */
package com.talnoro.registry.apim.model;

import com.talnoro.ghTester.resources.registry.IAPIMRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.registry.apim.ui.search.APIMRegistryQueryControl;
import com.talnoro.registry.model.UrlRegistryResource;
import com.talnoro.utils.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class APIMRegistryResource extends UrlRegistryResource implements IAPIMRegistryResource {

	public static final String PROVIDERORG  = "ProviderOrg";
    public static final String ENVNAME 		= "EnvName";

	public static final String USERNAME		= "UserName";
	public static final String PASSWORD		= "Password";
	public static final String HOSTNAME		= "HostName";

	/**
	 * Both are null until set. If a request is sent before they are set, the context header
	 * carries the text "null" in their place.
	 */
	private String providerOrg		= null;
	private String envName			= null;

    /**
     * Keyed by content type, so at most one panel exists per type for the life of this resource.
     */
    private final Map<String, APIMRegistryQueryControl> controls = new HashMap<String, APIMRegistryQueryControl>();

	public APIMRegistryResource(final String id) {
		super(id);
	}

	@Override
	public String getDefaultPort() {
		return "9080";
	}

	@Override
	public String getDefaultHostName() {
		return "localhost";
	}

	@Override
	public String getSelfDescribingDescription() {
		final StringBuilder sbufDesc = new StringBuilder(GHMessages.APIMRegistryResource_6);

		sbufDesc.append(" [ ");
		sbufDesc.append(getServerURL());
		if (!StringUtils.isEmptyOrNull(getProviderOrg())) {
        	sbufDesc.append(',').append(getProviderOrg());
        }
        if (!StringUtils.isEmptyOrNull(getEnvName())) {
        	sbufDesc.append(',').append(getEnvName());
        }

        if (!StringUtils.isEmptyOrNull(getUsername())){
        	sbufDesc.append(',').append(getUsername());
        }

        sbufDesc.append(" ]");

		return sbufDesc.toString();
	}

	public void setEnvName(final String envNameIn) {
		this.envName  = envNameIn;
	}

	public String getProviderOrg() {
		return this.providerOrg;
	}

	public String getEnvName() {
		return this.envName;
	}

	public void setProviderOrg(final String providerOrgIn) {
		this.providerOrg = providerOrgIn;
	}

	@Override
	public Collection<String> getSupportedContentTypes() {
		// These two strings are the only types that APIMResourceStreamReader.typeMatch accepts,
		// for REST and SOAP respectively.
		return Arrays.asList("swagger", "wsdl");
	}

	@Override
	public JPanel getControl(final IRegistryResourceManager resManager, final String description, final String type) {
		// A later call with the same type returns the cached panel. The resManager and description
		// passed on that later call are ignored.
		APIMRegistryQueryControl control = controls.get(type);
        if (control == null) {
        	control = new APIMRegistryQueryControl(this, resManager, X_createResourceDescriptionProvider(description), type);
            control.setServiceUrl(null);
            this.controls.put(type, control);
        }

        return control;
	}

}
