/*
 * Contract for an editor panel that exposes its component, applies edits, validates and reports
 * changes to observers.
 */
package com.talnoro.registry.centrasite.ui;

import java.util.List;
import java.util.Observer;

import javax.swing.JPanel;

public interface IEditablePanel {

	JPanel getPanel();

	void applyChanges();
	public boolean isContentValid(List<? super String> errors);
	
	public void addObserver(Observer o);
}
