// Stand-in for the host application's schema-selector panel: a panel that picks a schema and saves the choice.
package com.talnoro.schema.schemaCollection.gui.uriSelector;

import com.talnoro.config.Config;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class SchemaSelectorPanel extends JPanel {

	public abstract String getPanelName();

	public abstract void saveState(Config config);
}
