// Stand-in for the host application's exception dialog: a message with its details below in a
// scrolling text area, shown as an error or (after info()) as information.
package com.talnoro.utils.genericGUI.exception;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public final class GHExceptionDialog {

	public static class Builder {
		private final String m_message;
		private int m_type = JOptionPane.ERROR_MESSAGE;
		private String m_title;
		private String m_details;
		private boolean m_detailsLineWrapped = true;

		public Builder(String message) {
			m_message = message;
		}

		public Builder info() {
			m_type = JOptionPane.INFORMATION_MESSAGE;
			return this;
		}

		public Builder title(String title) {
			m_title = title;
			return this;
		}

		public Builder detailedMessage(String details) {
			m_details = details;
			return this;
		}

		public Builder detailsLineWrapped(boolean wrapped) {
			m_detailsLineWrapped = wrapped;
			return this;
		}
	}

	private GHExceptionDialog() {
	}

	public static void showDialog(Builder b) {
		final JPanel content = new JPanel(new BorderLayout(0, 8));
		content.add(new JLabel(b.m_message), BorderLayout.NORTH);
		if (b.m_details != null && !b.m_details.isEmpty()) {
			final JTextArea details = new JTextArea(b.m_details);
			details.setEditable(false);
			details.setLineWrap(b.m_detailsLineWrapped);
			details.setWrapStyleWord(true);
			final JScrollPane scroller = new JScrollPane(details);
			scroller.setPreferredSize(new Dimension(450, 200));
			content.add(scroller, BorderLayout.CENTER);
		}
		JOptionPane.showMessageDialog(null, content,
				b.m_title != null ? b.m_title : UIManager.getString("OptionPane.messageDialogTitle"), b.m_type);
	}
}
