// Stand-in for the host application's password panel: a password field whose text may also be a
// tag reference (%%name%%), resolved by whoever uses the password.
package com.talnoro.utils.genericGUI;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

@SuppressWarnings("serial")
public class PasswordWithTagAwarePanel extends JPanel {

	private final JPasswordField m_field = new JPasswordField();

	public PasswordWithTagAwarePanel() {
		super(new BorderLayout());
		add(m_field, BorderLayout.CENTER);
	}

	public void setText(String text) {
		m_field.setText(text);
	}

	public char[] getPassword() {
		return m_field.getPassword();
	}

	public JPasswordField getPasswordField() {
		return m_field;
	}
}
