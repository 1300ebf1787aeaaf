/*
 * A single-value JAXR InternationalString built from one plain string, used where the JAXR API
 * needs an InternationalString, such as a classification scheme name. It holds exactly one
 * JaxrLocalizedString and ignores locale and charset, so every lookup returns that one value and
 * every setter overwrites it.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;

public class JaxrInternationalString implements InternationalString  {

    /**
     * Never null after construction; all reads and writes go through it.
     */
    private LocalizedString value;

    public JaxrInternationalString(String value) {
        this.value = new JaxrLocalizedString(value);
    }
    
    /**
     * Adding or removing localized strings has no effect, so the one-entry view never grows or
     * shrinks.
     */
    @Override
    public void addLocalizedString(LocalizedString localizedString) throws JAXRException {
    }

    @Override
    public void addLocalizedStrings(Collection localizedStrings) throws JAXRException {
    }

    @Override
    public LocalizedString getLocalizedString(Locale locale, String charsetName) throws JAXRException {
        return value;
    }

    @Override
    public Collection getLocalizedStrings() throws JAXRException {
        ArrayList vals = new ArrayList();
        vals.add(value);
        return vals;
    }

    @Override
    public String getValue() throws JAXRException {
        return value.getValue();
    }

    @Override
    public String getValue(Locale locale) throws JAXRException {
        return value.getValue();
    }

    @Override
    public void removeLocalizedString(LocalizedString localizedString) throws JAXRException {
    }

    @Override
    public void removeLocalizedStrings(Collection localizedStrings) throws JAXRException {
    }

    @Override
    public void setValue(String value) throws JAXRException {
        this.value.setValue(value);
    }

    @Override
    public void setValue(Locale locale, String value) throws JAXRException {
        this.value.setValue(value);
    }

}
