/*
 * Minimal JAXR LocalizedString that keeps only a text value; locale and charset always read as
 * null and their setters store nothing.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.LocalizedString;

public class JaxrLocalizedString implements LocalizedString {
    /**
     * May be null; getValue then returns null, and InternationalStringUtil passes that null on.
     */
    private String string;

    public JaxrLocalizedString(String string) {
        this.string = string;
    }
  
    @Override
    public String getCharsetName() throws JAXRException {
        return null;
    }

    @Override
    public Locale getLocale() throws JAXRException {
        return null;
    }

    @Override
    public String getValue() throws JAXRException {
        return string;
    }

    @Override
    public void setCharsetName(String charsetName) throws JAXRException {
    }

    @Override
    public void setLocale(Locale locale) throws JAXRException {
    }

    @Override
    public void setValue(String value) throws JAXRException {
        string = value;
    }

}
