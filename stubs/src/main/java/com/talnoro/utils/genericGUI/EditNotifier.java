// Stand-in for the host application's edit notifier: reports any change in the editable
// components inside a component (text, toggle buttons, combo boxes).
package com.talnoro.utils.genericGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public final class EditNotifier {

	public interface OnEditHandler {
		void onEdit();
	}

	private EditNotifier() {
	}

	/** Calls handler.onEdit() on each edit of c or of any component it holds now. */
	public static void create(final OnEditHandler handler, Component c) {
		final X_Listener listener = new X_Listener(handler);
		X_attach(listener, c);
	}

	private static void X_attach(X_Listener listener, Component c) {
		if (c instanceof JTextComponent) {
			((JTextComponent) c).getDocument().addDocumentListener(listener);
		} else if (c instanceof AbstractButton) {
			((AbstractButton) c).addItemListener(listener);
		} else if (c instanceof JComboBox) {
			((JComboBox<?>) c).addItemListener(listener);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				X_attach(listener, child);
			}
		}
	}

	private static final class X_Listener implements DocumentListener, ItemListener {
		private final OnEditHandler m_handler;

		X_Listener(OnEditHandler handler) {
			m_handler = handler;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			m_handler.onEdit();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			m_handler.onEdit();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			m_handler.onEdit();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			m_handler.onEdit();
		}
	}
}
