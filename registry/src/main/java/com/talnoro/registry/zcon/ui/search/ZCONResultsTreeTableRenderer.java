/*
 * Draws each cell of the results tree with an icon chosen by the node's type (root, service or
 * swagger document) and the node's name as its text. Every cell is black on white.
 */
package com.talnoro.registry.zcon.ui.search;

import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer for the Results tree
 */
public class ZCONResultsTreeTableRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final ImageIcon RESULTS_ICON = GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/results.png");
	private static final ImageIcon SERVICE_ICON = GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/service.png");
	private static final ImageIcon SWAGGER_ICON = GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/swaggerdoc.png");
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The superclass sets the default label, icon and colours first; the lines below then
		// override them.
		Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if (value instanceof ZCONResultsTreeTableModel.ZCONNode) {
			ZCONResultsTreeTableModel.ZCONNode node = (ZCONResultsTreeTableModel.ZCONNode)value;
			
			switch(node.getType()) {
				case Root:
					setIcon(RESULTS_ICON);
					break;
				 case Service:
					 setIcon(SERVICE_ICON);
					 break;
				 case SwaggerDocument:
					 setIcon(SWAGGER_ICON);
					 break;
			}
			
			setText(node.getName());
		}
		
		// These colours are set regardless of sel, so this renderer gives selected rows no
		// highlight of their own.
		setForeground(Color.black);
		setBackground(Color.white);
		
		return c;
	}
}
