// Stand-in for the host application's message identifier decorator: prefixes each NLS message field
// with the message id that a second bundle (key = field name, value = id) gives for it.
package com.talnoro.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class GHMessageIdDecorator {

	private GHMessageIdDecorator() {
	}

	/**
	 * Turns each public static String field of nlsClass that has a key in the bundle into
	 * "ID: text". Does nothing when the bundle is missing.
	 */
	public static void decorate(String msgIdBundleBaseName, Class<?> nlsClass) {
		final ResourceBundle ids;
		try {
			ids = ResourceBundle.getBundle(msgIdBundleBaseName, Locale.getDefault(), nlsClass.getClassLoader());
		} catch (MissingResourceException e) {
			return;
		}
		for (Field field : nlsClass.getDeclaredFields()) {
			final int mod = field.getModifiers();
			if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType() != String.class
					|| !ids.containsKey(field.getName())) {
				continue;
			}
			try {
				final String text = (String) field.get(null);
				if (text != null) {
					field.set(null, ids.getString(field.getName()) + ": " + text);
				}
			} catch (IllegalAccessException e) {
				// public fields are always accessible
			}
		}
	}
}
