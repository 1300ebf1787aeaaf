/*
 * Holds the raw OpenUDDI services from a query and maps them to Service objects only when
 * processResults is called; a null array maps to an empty collection.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.registry.model.core.BulkResponse;

import dk.itst.uddi.client.types.core.BusinessService;

import java.util.Collection;

@SuppressWarnings("nls")
public class ServiceBulkResponse extends BulkResponse {

    private BusinessService[] services;

    public ServiceBulkResponse(BusinessService[] services) {
        this.services = services;
    }

    @Override
    public Collection<?> processResults() {
        return OpenUDDIMapper.mapOpenUDDIBusinessServicesTo(services);
    }
}
