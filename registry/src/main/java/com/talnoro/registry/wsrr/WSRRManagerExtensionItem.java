package com.talnoro.registry.wsrr;

import com.talnoro.ghTester.resources.registry.IGovernanceRegistryResourceManager;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.utils.StringUtils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class WSRRManagerExtensionItem implements Comparable<WSRRManagerExtensionItem> {

	private final IConfigurationElement element;
	private static final String PLUGIN_CLASS_ATTRIBUTE = "implementationClass"; //$NON-NLS-1$
	private static final String ID_ATTRIBUTE = "id"; //$NON-NLS-1$
	private static final String NAME_ATTRIBUTE = "name"; //$NON-NLS-1$
	private static final String VERSION_ATTRIBUTE = "version"; //$NON-NLS-1$
	
	public WSRRManagerExtensionItem(IConfigurationElement element) {
		this.element = element;
		// A blank or missing implementationClass is rejected here, so any constructed item names a
		// class for getPluginInstance to instantiate.
		if(StringUtils.isBlankOrNull(element.getAttribute(PLUGIN_CLASS_ATTRIBUTE))) {
			throw new IllegalArgumentException(GHMessages.WSRRManagerExtensionItem_A3ClassIsRequired); 	
		}
	}
	
	public IGovernanceRegistryResourceManager getPluginInstance(WSRRRegistryResource resource) throws CoreException {
		// Each call creates a new instance. It throws CoreException if the extension cannot be
		// created, and ClassCastException if the class does not implement the manager interface.
		return (IGovernanceRegistryResourceManager) element.createExecutableExtension(PLUGIN_CLASS_ATTRIBUTE);
	}
	
	/**
	 * @return the name attribute of this extension
	 */
	public String getName() {
		return element.getAttribute(NAME_ATTRIBUTE);
	}
	
	/**
	 * @return the plugin class of this plugin.
	 */
	public String getPluginClass() {
		return element.getAttribute(PLUGIN_CLASS_ATTRIBUTE);
	}
	
	/**
	 * @return the id attribute of this extension
	 */
	public String getID() {
		return element.getAttribute(ID_ATTRIBUTE);
	}
	
	/**
	 * @return the version attribute of this extension
	 */
	public String getVersion() {
		return element.getAttribute(VERSION_ATTRIBUTE);
	}
	
	
	/**
	 * Gets the version of this extension
	 */
	@Override
	public String toString() {
		// Returns the version attribute, which may be null.
		return getVersion();
	}

	@Override
	public int compareTo(WSRRManagerExtensionItem o) {
		// Versions are compared as plain strings, so "10.0" sorts before "9.0". A null version on
		// either side throws NullPointerException.
		return toString().compareTo(o.toString());
	}

}
