// Stand-in for the host application's generic dialog: a JDialog with an OK/Cancel bar at SOUTH;
// subclasses put their content at CENTER. OK closes only when isDialogContentValid() agrees.
package com.talnoro.utils.genericGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class GHGenericDialog extends JDialog {

	private boolean m_cancelled = true;

	/**
	 * @param buttons the button set; 0 (the only one used) is OK and Cancel
	 */
	public GHGenericDialog(Frame parent, String title, int buttons, boolean modal) {
		super(parent, title, modal);
		X_init();
	}

	/** A modal dialog; see {@link #GHGenericDialog(Frame, String, int, boolean)}. */
	public GHGenericDialog(Dialog parent, String title, int buttons) {
		super(parent, title, true);
		X_init();
	}

	private void X_init() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		final JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
		final JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (isDialogContentValid()) {
					m_cancelled = false;
					dispose();
				}
			}
		});
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			m_cancelled = true;
		}
		super.setVisible(visible);
	}

	/** @return whether OK may close the dialog; true unless overridden */
	protected boolean isDialogContentValid() {
		return true;
	}

	/** @return true unless the dialog was last closed with OK */
	public boolean wasCancelled() {
		return m_cancelled;
	}
}
