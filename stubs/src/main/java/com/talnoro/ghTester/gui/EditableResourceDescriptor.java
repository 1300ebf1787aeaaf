// Stand-in for the host application's resource descriptor type (a marker: the description shown is
// EditableResource.getDisplayDescription).
package com.talnoro.ghTester.gui;

public interface EditableResourceDescriptor {
}
