package com.talnoro.registry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Finds the components of a window and presses its buttons as a user would, closing the message it shows. */
public final class SwingUser {

	/** The components of the type under c, depth first. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The first component of the type under c. */
	public static <T> T first(Container c, Class<T> type) {
		return all(c, type).get(0);
	}

	/** The button with the text under c. */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Presses the button on the event thread; returns the title and message of the message dialog it shows (closing it), nulls if none. */
	public static String[] press(Container c, String text) throws Exception {
		final AbstractButton button = button(c, text);
		final String[] seen = new String[2];
		final Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = all(w, JOptionPane.class);
				if (w instanceof JDialog && w.isShowing() && !panes.isEmpty()) {
					seen[0] = ((JDialog) w).getTitle();
					seen[1] = String.valueOf(panes.get(0).getMessage());
					timer.stop();
					w.dispose();
				}
			}
		});
		SwingUtilities.invokeAndWait(() -> {
			timer.start();
			button.doClick();
		});
		timer.stop();
		return seen;
	}
}
