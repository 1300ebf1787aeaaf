/*
 * Builds a dialog that lists each asset type row as a check box, labelled by the row's first
 * element, inside a titled scroll pane, and reports which rows are ticked. The boxes and rows
 * share one index, so getSelection maps box i back to row i. isDialogContentValid reuses
 * getSelection to refuse an empty choice with a warning.
 */
package com.talnoro.registry.centrasite.ui;

import com.talnoro.registry.nls.GHMessages;
import com.talnoro.utils.genericGUI.GHGenericDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user tick the asset types to work on. Each asset type row shows its first element
 * (the type name); getSelection returns the ticked rows as given.
 */
public class CentraSiteAttributesDialog extends GHGenericDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Same order as m_checkBoxes: box i stands for row i.
	 */
	private final List<String[]> m_assetTypes;
	private final List<JCheckBox> m_checkBoxes = new ArrayList<JCheckBox>();

	public CentraSiteAttributesDialog(Window owner, String title, List<String[]> assetTypes) {
		super(JOptionPane.getFrameForComponent(owner), title, 0, true);
		m_assetTypes = assetTypes;

		// One column with one line per type; an empty list gives an empty panel that can never
		// pass isDialogContentValid.
		JPanel typesPanel = new JPanel(new GridLayout(0, 1));
		for (String[] assetType : assetTypes) {
			// Only element 0 is shown; an empty row array throws ArrayIndexOutOfBoundsException
			// here.
			JCheckBox checkBox = new JCheckBox(assetType[0]);
			m_checkBoxes.add(checkBox);
			typesPanel.add(checkBox);
		}
		JScrollPane scroller = new JScrollPane(typesPanel);
		scroller.setPreferredSize(new Dimension(350, 250));
		scroller.setBorder(BorderFactory.createTitledBorder(GHMessages.CentraSiteAttributesDialog_centrasiteAssetTypes));
		add(scroller, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(owner);
	}

	public List<String[]> getSelection() {
		List<String[]> selection = new ArrayList<String[]>();
		// Builds a fresh list each call, in the original row order; rows A, B, C with B and C
		// ticked give [B, C].
		for (int i = 0; i < m_checkBoxes.size(); i++) {
			if (m_checkBoxes.get(i).isSelected()) {
				selection.add(m_assetTypes.get(i));
			}
		}
		return selection;
	}

	@Override
	protected boolean isDialogContentValid() {
		// Nothing ticked shows a warning and returns false.
		if (getSelection().isEmpty()) {
			JOptionPane.showMessageDialog(this, GHMessages.CentraSiteAttributesDialog_selectAtLeastOneAssetType, GHMessages.CentraSiteAttributesDialog_inputError, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
}
