// Stand-in for the host application's password provider field: a password field whose value is
// exchanged as a "password config" string. Here that string is the clear text; an encrypted value
// given to setPasswordConfig is decrypted first.
package com.talnoro.password.provider;

import com.talnoro.utils.password.InvalidPasswordException;
import com.talnoro.utils.password.Password;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class JPasswordProviderField extends JPanel {

	private final JPasswordField m_field = new JPasswordField();

	public JPasswordProviderField() {
		super(new BorderLayout());
		add(m_field, BorderLayout.CENTER);
	}

	/** @param config clear text or an encrypted password; one that cannot be decrypted shows empty */
	public void setPasswordConfig(String config) {
		String clear = config;
		if (Password.isEncrypted(config)) {
			try {
				clear = Password.safeDecrypt(config);
			} catch (InvalidPasswordException e) {
				clear = null;
			}
		}
		m_field.setText(clear);
	}

	/** @return the clear text */
	public String getPasswordConfig() {
		return new String(m_field.getPassword());
	}

	public void addDocumentListener(DocumentListener listener) {
		m_field.getDocument().addDocumentListener(listener);
	}
}
