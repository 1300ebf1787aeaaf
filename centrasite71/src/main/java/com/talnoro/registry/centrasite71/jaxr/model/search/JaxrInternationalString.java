/*
 * Adapts one plain string to the JAXR InternationalString interface by wrapping it in a single
 * JaxrLocalizedString. All value reads and writes go to that one entry, and locale arguments are
 * ignored. Calls to add or remove localized strings do nothing, so the wrapped entry is the only
 * one ever held.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;

public class JaxrInternationalString implements InternationalString {
	/**
	 * Created in the constructor and never replaced, so each setValue call changes this same
	 * object in place.
	 */
	private LocalizedString val;

	public JaxrInternationalString(String string)
	{
		val = new JaxrLocalizedString(string);
	}

	@Override
	public void setValue(String value) throws JAXRException {
		val.setValue(value);
	}

	@Override
	public void setValue(Locale locale, String value) throws JAXRException {
		val.setValue(value);
	}

	@Override
	public String getValue() throws JAXRException {
		return val.getValue();
	}

	@Override
	public String getValue(Locale locale) throws JAXRException {
		return val.getValue();
	}

	@Override
	public void addLocalizedString(LocalizedString ls) throws JAXRException {
		//does nothing in this implementation
	}

	@Override
	public void addLocalizedStrings(Collection ls) throws JAXRException {
		//does nothing in this implementation
	}

	@Override
	public LocalizedString getLocalizedString(Locale locale, String charset)
			throws JAXRException {
		// Returns the shared entry itself for any locale or charset, so a caller's setValue on it
		// changes this string too.
		return val;
	}

	@Override
	public Collection getLocalizedStrings() throws JAXRException {
		// Builds a new one-element list on each call, so changes to the returned list do not
		// affect this object.
		ArrayList vals = new ArrayList();
		vals.add(val);
		return vals;
	}

	@Override
	public void removeLocalizedString(LocalizedString ls) throws JAXRException {
		//does nothing in this implementation
	}

	@Override
	public void removeLocalizedStrings(Collection ls) throws JAXRException {
		//does nothing in this implementation
	}
}
