// Stand-in for the CentraSite 8.0 client: the business query manager of a CentraSite JAXR connection,
// which can also find the objects of an asset type.
package com.centrasite.jaxr;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;

public interface CentraSiteQueryManager extends BusinessQueryManager {

	/**
	 * The registry objects whose object type is the asset type with the given key and whose
	 * name matches one of the patterns; external identifiers, external links and the last argument
	 * are not used by the callers (null).
	 */
	BulkResponse findObjects(Collection<?> findQualifiers, String objectType, Collection<?> namePatterns, Collection<?> classifications,
			Collection<?> externalIdentifiers, Collection<?> externalLinks, Object extra) throws JAXRException;
}
