// Stand-in for the host application's SSL settings editor: a "use SSL" check box. It takes the
// identity manager and editor launcher (for client identities) and does not use them: this
// stand-in edits no identities.
package com.talnoro.ssl.gui;

import com.talnoro.ghTester.utils.EditorLauncher;
import com.talnoro.identity.AuthenticationManager;
import com.talnoro.ssl.SslSettings;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SslPanel {

	/** Which side's options the panel shows. */
	public enum Visible {
		CLIENT
	}

	private final JPanel m_editor = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JCheckBox m_useSsl = new JCheckBox("Use SSL");

	public SslPanel(Visible visible) {
		m_editor.setBorder(BorderFactory.createTitledBorder("SSL"));
		m_editor.add(m_useSsl);
	}

	public void setAuthenticationManager(AuthenticationManager authenticationManager) {
	}

	public void setEditorLauncher(EditorLauncher editorLauncher) {
	}

	public void setValue(SslSettings settings) {
		m_useSsl.setSelected(settings != null && settings.isUseSsl());
	}

	public SslSettings getValue() {
		final SslSettings settings = new SslSettings();
		settings.setUseSsl(m_useSsl.isSelected());
		return settings;
	}

	public JComponent getEditor() {
		return m_editor;
	}
}
