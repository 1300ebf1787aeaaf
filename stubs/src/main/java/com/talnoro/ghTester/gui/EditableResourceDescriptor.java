// Stand-in for the host application's resource descriptor: a resource that describes itself for display.
package com.talnoro.ghTester.gui;

public interface EditableResourceDescriptor {

	String getDisplayDescription();
}
