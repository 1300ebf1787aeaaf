// Stand-in for the host application's network model translator: gives the host a resource connects to.
package com.talnoro.ghTester.network.model;

import com.talnoro.ghTester.gui.EditableResource;

public interface EditableResourcePhysicalHostTranslator {

	String getHost(EditableResource editableResource);
}
