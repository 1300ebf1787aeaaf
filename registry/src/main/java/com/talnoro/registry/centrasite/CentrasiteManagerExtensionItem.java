package com.talnoro.registry.centrasite;

import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.utils.StringUtils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
*	An extension to the com.talnoro.registry.centrasiteManager Extension Point
*/
public class CentrasiteManagerExtensionItem implements Comparable<CentrasiteManagerExtensionItem>
{
	private static final String PLUGIN_CLASS_ATTRIBUTE 	= "implementationClass"; //$NON-NLS-1$
	private static final String ID_ATTRIBUTE 			= "id"; //$NON-NLS-1$
	private static final String NAME_ATTRIBUTE 			= "name"; //$NON-NLS-1$
	private static final String VERSION_ATTRIBUTE		= "version"; //$NON-NLS-1$

	private final IConfigurationElement element;

	/**
	*	Constructor.
	*
	*	@param element	The IConfigurationElement from the Eclipse extension
	*					mechanism
	*/
	public CentrasiteManagerExtensionItem( final IConfigurationElement element )
	{
		this.element = element;

		// Rejects elements with a blank or missing implementationClass up front, so the registry
		// can skip them instead of failing later at creation.
		if (StringUtils.isBlankOrNull(element.getAttribute(PLUGIN_CLASS_ATTRIBUTE))) {
			throw new IllegalArgumentException("A3 Plugin Class is required."); //$NON-NLS-1$
		}

	}

	/**
	 * Creates a new manager on every call and binds it to the given resource before returning it.
	 */
	public ICentrasiteManager getPluginInstance(CentrasiteResource res) 
	throws CoreException {
		final ICentrasiteManager manager = (ICentrasiteManager) element.createExecutableExtension(PLUGIN_CLASS_ATTRIBUTE);
		manager.setCentrasiteResource(res);
		return manager;
	}


	/**
	*	Returns the display name.
	*
	*	@return	The display name.
	*/
	public String getName()
	{
		return element.getAttribute(NAME_ATTRIBUTE);
	}


	/**
	*	Returns the plugin class.
	*
	*	@return	The plugin class
	*/
	public String getPluginClass()
	{
		return element.getAttribute(PLUGIN_CLASS_ATTRIBUTE);
	}

	/**
	 * Returns the id.
	 *
	 * @return	The plugin id
	 */
	public String getID()
	{
		return element.getAttribute(ID_ATTRIBUTE);
	}
	
	/**
	 * Returns the version
	 * @return version
	 */
	public String getVersion() {
		return element.getAttribute(VERSION_ATTRIBUTE);
	}

	/**
	*	@see java.lang.Object#toString()
	*/
	@Override
	public String toString()
	{
		// Sorting uses this, so items are ordered by the version attribute alone.
		return getVersion();
	}


	/**
	*	@see java.lang.Comparable#compareTo(java.lang.Object)
	*/
	@Override
	public int compareTo(CentrasiteManagerExtensionItem other) 
	{
		// Items with equal versions compare as equal, whatever their ids.
		return this.toString().compareTo(other.toString());
	}

}
