// Stand-in for the host application's registry resource manager: the project-wide map from id to registry
// resource that the schema browser reads.
package com.talnoro.ghTester.resources.registry;

import com.talnoro.schema.schemaCollection.gui.uriSelector.ISchemaSelectorExtension;
import com.talnoro.utils.throwable.GHException;

import java.util.Iterator;

public interface IRegistryResourceManager {

	IRegistryResource getRegistryResourceFromDescription(String description);

	/**
	 * @return the registry resource with that id, or null
	 */
	IRegistryResource getRegistryResource(String id);

	Iterator<IRegistryResource> getRegistryResources();

	void removeRegistryResource(String id);

	void setRegistryResource(String id, IRegistryResource resource);

	ISchemaSelectorExtension getSchemaSelectorExtension();

	/**
	 * @return whether the WSDL picked from the registry for that service still exists there
	 */
	boolean syncWSDLServiceInRegistry(IRegistryResource resource, String serviceKey, String externalLinkKey, String wsdl) throws GHException;
}
