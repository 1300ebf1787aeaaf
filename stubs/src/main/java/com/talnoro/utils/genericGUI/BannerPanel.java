// Stand-in for the host application's banner: a header strip with a bold title over a description.
package com.talnoro.utils.genericGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class BannerPanel extends JPanel {

	public BannerPanel(String title, String description) {
		super(new BorderLayout(0, 4));
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
				BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		final JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		add(titleLabel, BorderLayout.NORTH);
		add(new JLabel(description), BorderLayout.CENTER);
	}
}
