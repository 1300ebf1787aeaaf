// Stand-in for the CentraSite 8.0 client: an international string that resolves its value for a locale.
package com.centrasite.jaxr.infomodel;

import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;

public interface CentraSiteInternationalString extends InternationalString {

	String getLocalStringValue(Locale locale) throws JAXRException;
}
