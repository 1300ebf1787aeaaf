/*
 * Appends rows to a panel laid out by TableLayout. Each call inserts a row at the current end of
 * the layout, and addRow places its components one per column in that row, so the layout needs at
 * least as many columns as components passed.
 */
package com.talnoro.registry.ui;

import info.clearthought.layout.TableLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LayoutHelper {

	public static LayoutHelper getInstance(JPanel panel, TableLayout layout) {
		return new LayoutHelper(panel, layout);
	}
	
	private JPanel panel;
	private TableLayout layout;
	

	private LayoutHelper(JPanel panel, TableLayout layout) {
		super();
		this.layout = layout;
		this.panel = panel;
	}

	public void addSpacerRow(double height) {
		layout.insertRow(layout.getNumRow(), height);
	}
	
	public void addRow(JComponent... columns) {
		int row = layout.getNumRow();
		layout.insertRow(row, TableLayout.PREFERRED);
		for (int i = 0; i < columns.length; i++) {
			// The constraint is "column,row"; for example, the third component in row 4 gets
			// "2,4".
			panel.add(columns[i], "" + i + "," + row);
		}
	}
	
}
