// Stand-in for the host application's look-and-feel preferences: the standard UI fonts.
package com.talnoro.common.laf;

import java.awt.Font;

import javax.swing.UIManager;

public final class LookAndFeelPreferences {

	private LookAndFeelPreferences() {
	}

	/** @return the look and feel's label font, the UI's standard proportional font */
	public static Font getProportionalFont() {
		return UIManager.getFont("Label.font");
	}
}
