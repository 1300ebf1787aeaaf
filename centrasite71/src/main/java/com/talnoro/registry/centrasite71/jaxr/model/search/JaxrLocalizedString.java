/*
 * Holds one mutable string as a JAXR LocalizedString, keeping only the value and storing neither
 * locale nor charset.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.LocalizedString;

public class JaxrLocalizedString implements LocalizedString {

	private String string = null;

	public JaxrLocalizedString(String string) {
		this.string = string;
	}

	@Override
	public String getValue() throws JAXRException {
		return string;
	}

	@Override
	public void setValue(String value) throws JAXRException {
		this.string = value;
	}

	@Override
	public String getCharsetName() throws JAXRException {
		// Returns null whatever setCharsetName was given, so callers must handle a missing
		// charset.
		return null;
	}

	@Override
	public Locale getLocale() throws JAXRException {
		// Returns null even after setLocale, because the locale is never stored.
		return null;
	}

	@Override
	public void setCharsetName(String charsetName) throws JAXRException {
		//does nothing in this implementation
	}

	@Override
	public void setLocale(Locale locale) throws JAXRException {
		//does nothing in this implementation
	}


}
