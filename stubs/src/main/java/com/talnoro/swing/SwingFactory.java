// Stand-in for the host application's Swing factory: widgets with mnemonics.
package com.talnoro.swing;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public final class SwingFactory {

	private SwingFactory() {
	}

	public static JLabel createLabel(String text, Component labelFor, char mnemonic) {
		final JLabel label = new JLabel(text);
		label.setLabelFor(labelFor);
		label.setDisplayedMnemonic(mnemonic);
		return label;
	}

	public static JCheckBox createCheckBox(String text, boolean selected, char mnemonic) {
		final JCheckBox box = new JCheckBox(text, selected);
		box.setMnemonic(mnemonic);
		return box;
	}

	public static JButton createButton(String text, char mnemonic) {
		final JButton button = new JButton(text);
		button.setMnemonic(mnemonic);
		return button;
	}
}
