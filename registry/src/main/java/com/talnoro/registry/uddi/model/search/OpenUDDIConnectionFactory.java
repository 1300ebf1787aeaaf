/*
 * Turns a registry resource into an OpenUDDI client connection and builds query and life-cycle
 * managers on top of it. createConnection must run first, since both manager methods cast the
 * connection it returns to OpenUDDIConnection and take the client's inquiry endpoint from it.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;
import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;
import com.talnoro.registry.model.search.RegistryException;
import com.talnoro.registry.uddi.model.UDDIRegistryResource;

import dk.itst.uddi.client.ConnectionInfo;
import dk.itst.uddi.client.UDDIClient;

public class OpenUDDIConnectionFactory implements IRegistryConnectionFactory {

    @Override
    public IRegistryConnection createConnection(final IRegistryResource resource) throws RegistryException {
        // Declared outside the try so the client built inside can be wrapped once the try
        // completes.
        UDDIClient client = null;
        try {
            ConnectionInfo ci = new ConnectionInfo();
            ci.setInquiry(((UDDIRegistryResource) resource).getInquiryURL());
            ci.setSecurity(((UDDIRegistryResource) resource).getSecurityURL());
            client = new UDDIClient(resource.getUsername(), resource.getPassword(), ci);

        } catch (Exception ex) {
            // Any failure while building the client, including a resource that is not a
            // UDDIRegistryResource, surfaces as a RegistryException that carries only the cause's
            // message.
            throw new RegistryException(new StringBuilder("Error Connecting to UDDI Server : inquiryUrl =  ").append(ex.getMessage()).toString());
        }
        return new OpenUDDIConnection(client);
    }

    @Override
    public IBusinessQueryManager createQueryManager(final IRegistryConnection connection) {
        return new OpenUDDIBusinessQueryManager(((OpenUDDIConnection) connection).getClient().getInquiry());
    }

    @Override
    public IBusinessLifeCycleManager createBusinessLifeCyleManager(final IRegistryConnection connection) {
        // Like the query manager, this one is built on the client's inquiry endpoint.
        return new OpenUDDIBusinessLifeCycleManager(((OpenUDDIConnection) connection).getClient().getInquiry());
    }
}
