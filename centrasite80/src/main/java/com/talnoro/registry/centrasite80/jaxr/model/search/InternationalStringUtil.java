/*
 * Reads one display string out of a JAXR InternationalString, returning null for null input.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.centrasite.jaxr.infomodel.CentraSiteInternationalString;

import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;

public class InternationalStringUtil {

    public static String getValue(InternationalString istring) throws JAXRException {
        if (istring == null) {
            return null;
        }

        if (istring instanceof CentraSiteInternationalString) {
            // CentraSite strings are looked up for the JVM default locale.
            return ((CentraSiteInternationalString)istring).getLocalStringValue(Locale.getDefault());
        } else {
            // For other implementations the plain value comes first, then the first localized
            // string in iteration order, and otherwise null.
            String value = istring.getValue();
            if (value != null) {
                return value;
            } else {
                Collection<LocalizedString> localStrings = istring.getLocalizedStrings();
                // getLocalizedStrings must return a non-null collection here, or this call throws
                // a NullPointerException.
                if(localStrings.size() > 0) {
                    LocalizedString localString = localStrings.iterator().next();
                    return localString == null ? null : localString.getValue();
                } else {
                    return null;
                }
            }
        }
    }

}
