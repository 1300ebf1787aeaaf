/*
 * Builds, on first lookup, a map from extension id to item for the configuration elements
 * contributed to the centrasiteManager extension point. It then serves lookups by id and a sorted
 * array of all items. Both public methods are synchronized on the class, so the map is built once.
 */
package com.talnoro.registry.centrasite;

import com.talnoro.utils.EclipseUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import org.eclipse.core.runtime.IConfigurationElement;

/**
*	The extension point registry for the com.talnoro.registry.centrasiteManager Extension Point.
*/
public class  CentrasiteManagerExtensionPointRegistry  
{
	private static HashMap<String,CentrasiteManagerExtensionItem> centrasiteManagerExtensionItems; 

	/**
	*	Initialise the registry
	*/
	private static void init()
	{
		centrasiteManagerExtensionItems = new HashMap<String,CentrasiteManagerExtensionItem>();

		IConfigurationElement[] elements = EclipseUtils.getConfigurationElementsFor("com.talnoro.registry.centrasiteManager"); //$NON-NLS-1$

		for ( IConfigurationElement element : elements )
		{
			try
			{
				final CentrasiteManagerExtensionItem item = new CentrasiteManagerExtensionItem( element );
				// The map is keyed by each item's id, so a later element with the same id replaces
				// an earlier one.
				centrasiteManagerExtensionItems.put(item.getID(), item);
			}
			catch (Throwable e)
			{
				// The item constructor throws when an element's implementation class attribute is
				// blank; that element is printed and skipped so the rest still register.
				e.printStackTrace();
			}
		}
	}

	public synchronized static CentrasiteManagerExtensionItem getCentrasiteManagerExtensionPoint(String id) {
		if( centrasiteManagerExtensionItems == null ) {
			init();
		}
		return centrasiteManagerExtensionItems.get(id);
	}
	
	/**
	*	Gets the extension points.
	*
	*	@return	The sorted collection of extension points.
	*
	*/
	public synchronized static CentrasiteManagerExtensionItem [] getExtensionPoints()
	{
		if( centrasiteManagerExtensionItems == null )
		{
			init();
		}

		Collection<CentrasiteManagerExtensionItem> collection = centrasiteManagerExtensionItems.values();
		CentrasiteManagerExtensionItem [] result = collection.toArray(new CentrasiteManagerExtensionItem[collection.size()]);
		// Sorting uses the items' compareTo, which compares their version strings, not their ids
		// or names.
		Arrays.sort(result);
		return result;
	}

}
