/*
 * Reads a resource's host from HostName under resourceConfig in its saved XML state, returning an
 * empty string when that section is missing.
 */
package com.talnoro.registry.zcon.physical;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

public class ZCONPhysicalHostTranslator implements EditableResourcePhysicalHostTranslator {
	public String getHost(EditableResource editableResource) {
		Config config = new SimpleXMLConfig();
		editableResource.saveState(config);
		Config child = config.getChild("resourceConfig");
		if(child == null) {
			return "";
		}
		String host = child.getString("HostName", "");
		// Cuts at the first colon, so "db1:5040" gives "db1"; a leading colon leaves the value
		// whole.
		if (host.indexOf(":")>0) {
			return host.substring(0, host.indexOf(":"));
		}
		return host;
	}
}
