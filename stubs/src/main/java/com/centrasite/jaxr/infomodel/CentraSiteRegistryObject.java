// Stand-in for the CentraSite 8.0 client: a registry object of CentraSite, which may have a virtual
// (asset) type besides its JAXR object type.
package com.centrasite.jaxr.infomodel;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public interface CentraSiteRegistryObject extends RegistryObject {

	Concept getVirtualObjectType() throws JAXRException;
}
