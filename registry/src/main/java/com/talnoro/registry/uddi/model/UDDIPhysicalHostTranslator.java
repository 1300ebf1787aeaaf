/*
 * Finds the host of an editable resource by saving its whole state into a scratch XML config. It
 * then reads the host name property from the resourceConfig child, falling back to localhost when
 * that property is absent.
 */
package com.talnoro.registry.uddi.model;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

public class UDDIPhysicalHostTranslator implements EditableResourcePhysicalHostTranslator {
	
	@Override
	public String getHost(EditableResource editableResource)  {
		final Config cfg = new SimpleXMLConfig();
		editableResource.saveState(cfg);
		final Config child = cfg.getChild("resourceConfig");
		return child.getString(UDDIEditableResource.HOST_NAME, "localhost");
	}

}
