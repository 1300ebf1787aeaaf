// Stand-in for the host application's factory of password fields that may hold a tag reference.
package com.talnoro.tags.gui.components;

import com.talnoro.tags.TagDataStore;
import com.talnoro.utils.genericGUI.PasswordWithTagAwarePanel;

public final class PasswordWithTagAwarePanelFactory {

	private PasswordWithTagAwarePanelFactory() {
	}

	/** The tag is resolved where the password is used, so the panel itself needs no store. */
	public static PasswordWithTagAwarePanel create(TagDataStore tds) {
		return new PasswordWithTagAwarePanel();
	}
}
