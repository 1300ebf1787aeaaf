package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.centrasite.CentrasiteException;
import com.talnoro.registry.centrasite.model.CentrasiteResource;

public class RegistryConnectionFactoryCreator {

	public static IRegistryConnectionFactory getInstance(
			IRegistryResource resource) {

		// Unwrap a forwarding resource first so the instanceof check sees the underlying resource.
		if(resource instanceof IRegistryResource.ForwardingRegistryResource){
			resource=((IRegistryResource.ForwardingRegistryResource) resource).delegate();
		}
		// Only Centrasite resources have a factory; any other type gives null, and a failure getting
		// the manager reaches the caller.
		if (resource instanceof CentrasiteResource) {
			try {
				return ((CentrasiteResource) resource).getCentrasiteManager().getConnectionFactory();
				
			}catch(CentrasiteException e){
				e.printStackTrace();
				throw e;
			}
		}
		return null;
	}
}
