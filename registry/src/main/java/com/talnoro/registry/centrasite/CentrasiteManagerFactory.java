/*
 * Creates the manager plug-in chosen for a CentraSite resource. It returns null when the resource
 * has no extension item, or when creating the plug-in fails, in which case the failure is logged.
 */
package com.talnoro.registry.centrasite;

import com.talnoro.registry.centrasite.model.CentrasiteResource;

import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.CoreException;

public class CentrasiteManagerFactory {

	static public ICentrasiteManager getManager(CentrasiteResource resource) {
	
		try {
			CentrasiteManagerExtensionItem extItem = resource.getCentrasiteManagerExtensionItem();
			if( extItem != null ) {
				return extItem.getPluginInstance(resource);
			}
		} catch( CoreException e) {
			e.printStackTrace();
			LogFactory.getLog(CentrasiteManagerFactory.class).error( "Error obtaining a Centrasite Manager.", e); //$NON-NLS-1$
		}
		
		return null;
	}
}
