// Stand-in for the CentraSite 8.0 client: the registry service of a CentraSite JAXR connection.
package com.centrasite.jaxr;

import javax.xml.registry.RegistryService;

public interface CentraSiteRegistryService extends RegistryService {
}
