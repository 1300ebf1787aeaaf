package com.talnoro.registry.wsrr.model;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

public class WSRRPhysicalHostTranslator implements EditableResourcePhysicalHostTranslator {
	public String getHost(EditableResource editableResource) {
		// Saved state is read back as XML config; without a hostname entry (state saves the server
		// URL) the host is the one of the resource's server URL.
		Config config = new SimpleXMLConfig();
		editableResource.saveState(config);
		Config child = config.getChild("resourceConfig");
		return child.getString(WSRREditableResource.HOSTNAME, ((WSRREditableResource)editableResource).getRegistryResource().getHostName());
	}
}
