/*
 * Reads a Centrasite resource's host from the hostname entry under resourceConfig in its saved XML
 * state, falling back to localhost.
 */
package com.talnoro.registry.centrasite;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResource;

public class CentrasitePhysicalHostTranslator implements EditableResourcePhysicalHostTranslator {
	@Override
	public String getHost(EditableResource editableResource) {
		Config config = new SimpleXMLConfig();
		((CentrasiteEditableResource)editableResource).saveState(config);
		Config child = config.getChild("resourceConfig");
		return child.getString("hostname", "localhost");
	}
}
