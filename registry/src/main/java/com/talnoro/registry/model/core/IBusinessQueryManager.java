package com.talnoro.registry.model.core;

import java.util.Collection;

/**
 * Query operations against a registry. RegistrySearch treats a returned response with a non-empty
 * exception collection as a failed search, and a null response as no result.
 */
public interface IBusinessQueryManager
{
    /**
     * Perform a find-organizations search.
     * 
     * @param qualifiers
     *            The list of find qualifiers to be used when searching for the
     *            organizations.
     * @param namePatterns
     *            The list of name patterns to search upon.
     * @param classifications
     *            The classifications defined as a collection
     * @return An IBulkResponse representing the found collection of
     *         Organization objects.
     */
    IBulkResponse findOrganizations(Collection<String> qualifiers,
            Collection<String> namePatterns,
            Collection<Classification> classifications);

    /**
     * Perform a find-services search.
     * 
     * @param findQualifiers
     *            The list of find qualifiers to be used when searching for the
     *            services.
     * @param criteriaNames
     *            The list of name patterns to search upon.
     * @param classifications
     *            The classifications defined as a collection
     * @return An IBulkResponse representing the found collection of Services.
     */
    IBulkResponse findServices(Collection<String> findQualifiers,
            Collection<String> criteriaNames,
            Collection<Classification> classifications);

    /**
     * Fetch one object by id. The detail searches pass IBusinessLifeCycleManager.SERVICE or
     * CONCEPT as objectType, and RegistryDetailSearch reports a null return as "not found".
     */
    RegistryObject getRegistryObject(String id, String objectType);

    /**
     * Find all Classification Schemes that match the specified names.
     * 
     * @param qualifiers
     *            The list of name criteria to search upon.
     * @return The collection of Classification Schemes found.
     */
    IBulkResponse findClassificationSchemes(Collection<String> qualifiers);

    /**
     * Find the organizations that the organization with the given id is associated with.
     * 
     * @param organizationId
     *            The id of the organization.
     * @return An IBulkResponse representing the found collection of
     *         Organization objects.
     */
    IBulkResponse findRelatedOrganizations(String organizationId);
    
    
    Collection<String> findWSDLForService(String serviceKey, String externalLinkKey);
    
}
