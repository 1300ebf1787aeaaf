// Stand-in for the host application's component page: a page made of one Swing component; applying does nothing by default.
package com.talnoro.ghTester.gui.resourceviewer;

import javax.swing.JComponent;

public class ComponentPageProvider implements PageProvider {

	private final String m_name;
	private final JComponent m_component;

	public ComponentPageProvider(String name, JComponent component) {
		m_name = name;
		m_component = component;
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public JComponent getComponent() {
		return m_component;
	}

	@Override
	public void applyChanges() {
	}
}
