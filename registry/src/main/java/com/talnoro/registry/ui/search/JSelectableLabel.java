package com.talnoro.registry.ui.search;

import com.talnoro.common.laf.LookAndFeelPreferences;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A read-only, borderless text field styled as a label, so its text can be selected and copied.
 */
public class JSelectableLabel extends JPanel {

    private static final long serialVersionUID = 1L;
    JTextField f;

    public JSelectableLabel() {
        super();
        setLayout(new BorderLayout());
        f = new JTextField();
        f.setEditable(false);
        // The border is removed and label colours and font are used so the field looks like a
        // JLabel.
        f.setBorder(null);
        f.setForeground(UIManager.getColor("Label.foreground"));
        f.setBackground(UIManager.getColor("Label.background"));
        f.setFont(LookAndFeelPreferences.getProportionalFont());
        add(f, BorderLayout.CENTER);
    }
    
    public JSelectableLabel(String text) {
        this();
        setText(text);
    }
    
    public void setText(String text) {
        f.setText(text);
    }
    
    public String getText() {
        return f.getText();
    }
}
