// Stand-in for the host application's general GUI helpers: icons from the classpath, message
// dialogs, window lookup and placement, banners.
package com.talnoro.utils.genericGUI;

import java.awt.Component;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class GeneralGUIUtils {

	private GeneralGUIUtils() {
	}

	/**
	 * @param bundleId the owning plug-in; all plug-ins share the classpath here, so it is not used
	 * @return the image at path on the classpath, or null when there is none
	 */
	public static ImageIcon getIcon(String bundleId, String path) {
		final URL url = GeneralGUIUtils.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}

	public static void showInfoWithTitle(String msg, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showErrorWithTitle(String msg, String title, Component parent) {
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(String msg, Component parent) {
		showErrorWithTitle(msg, UIManager.getString("OptionPane.messageDialogTitle"), parent);
	}

	/** @return c itself when it is a window, else the window that holds it (null if none) */
	public static Window getWindowForParent(Component c) {
		return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
	}

	public static void centreOnScreen(Window w) {
		w.setLocationRelativeTo(null);
	}

	public static BannerPanel createBannerPanel(String title, String description) {
		return new BannerPanel(title, description);
	}
}
