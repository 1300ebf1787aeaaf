// Stand-in for the host application's file schema panel: picks a schema by its URL, kept in a text field;
// saveState writes the URL under "uri". Subclasses lay the panel out.
package com.talnoro.schema.schemaCollection.gui.uriSelector;

import com.talnoro.config.Config;
import com.talnoro.tags.TagSupport;

import java.awt.Component;

import javax.swing.JTextField;

@SuppressWarnings("serial")
public class FileSchemaPanel extends SchemaSelectorPanel {

	private final JTextField m_urlTF = new JTextField();

	public FileSchemaPanel(TagSupport tagSupport, String identityLabel, Component identityComponent) {
		setupIdentityComponent();
	}

	protected JTextField getURLTF() {
		return m_urlTF;
	}

	public void setSchemaURI(String uri) {
		m_urlTF.setText(uri);
	}

	/**
	 * Places the identity component; the base has none.
	 */
	protected void setupIdentityComponent() {
	}

	@Override
	public String getPanelName() {
		return "File";
	}

	@Override
	public void saveState(Config config) {
		config.set("uri", m_urlTF.getText());
	}
}
