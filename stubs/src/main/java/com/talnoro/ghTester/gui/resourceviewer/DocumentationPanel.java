// Stand-in for the host application's documentation page of a resource editor: a plain text area for notes.
package com.talnoro.ghTester.gui.resourceviewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
public class DocumentationPanel extends JPanel {

	public static final String TAB_NAME = "Documentation";

	public DocumentationPanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JTextArea()), BorderLayout.CENTER);
	}
}
