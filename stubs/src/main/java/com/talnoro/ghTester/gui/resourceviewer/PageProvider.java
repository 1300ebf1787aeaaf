// Stand-in for the host application's editor page: a named component whose edits are applied to the resource.
package com.talnoro.ghTester.gui.resourceviewer;

import javax.swing.JComponent;

public interface PageProvider {

	String getName();

	JComponent getComponent();

	/**
	 * Writes the page into the resource; throws a RuntimeException with the messages when the page is invalid.
	 */
	void applyChanges();
}
