/*
 * Label look-alike built from a read-only, borderless text field so its text can be selected.
 * setText and getText pass straight through to that field.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.common.laf.LookAndFeelPreferences;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class JSelectableLabel extends JPanel {

    private static final long serialVersionUID = 1L;
    JTextField textField;

    public JSelectableLabel() {
        super();
        setLayout(new BorderLayout());
        textField = new JTextField();
        textField.setEditable(false);
        textField.setBorder(null);
        // Label colours from the look and feel make the field look like a JLabel rather than an
        // input box.
        textField.setForeground(UIManager.getColor("Label.foreground"));
        textField.setBackground(UIManager.getColor("Label.background"));
        textField.setFont(LookAndFeelPreferences.getProportionalFont());
        add(textField, BorderLayout.CENTER);
    }
    
    public JSelectableLabel(String text) {
        this();
        setText(text);
    }
    
    public void setText(String text) {
        textField.setText(text);
    }
    
    public String getText() {
        return textField.getText();
    }
}
