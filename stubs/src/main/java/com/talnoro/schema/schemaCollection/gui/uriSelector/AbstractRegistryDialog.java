// Stand-in for the host application's registry browse dialog: a modal dialog (BorderLayout content, OK/Cancel
// at the bottom) for picking a schema of m_schemaType; OK runs onOK(), which closes it.
package com.talnoro.schema.schemaCollection.gui.uriSelector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public abstract class AbstractRegistryDialog extends JDialog {

	protected String m_schemaType;

	private final JButton m_okButton = new JButton("OK");

	public AbstractRegistryDialog(Component parent, String schemaType) throws HeadlessException {
		super(parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent), ModalityType.APPLICATION_MODAL);
		m_schemaType = schemaType;

		final JButton cancelButton = new JButton("Cancel");
		m_okButton.addActionListener(e -> onOK());
		cancelButton.addActionListener(e -> setVisible(false));
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public JButton getOKButton() {
		return m_okButton;
	}

	protected void onOK() {
		setVisible(false);
	}

	/** The picked document's URL, which the host reads once the dialog is closed. */
	public abstract String getResourceURL();
}
