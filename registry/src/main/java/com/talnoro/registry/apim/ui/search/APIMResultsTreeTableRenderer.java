/*
 * Renders each results tree cell with the default tree renderer, then swaps in an icon chosen by
 * the node's ResourceType and uses the node's resource name as its text. The icons are loaded once
 * into static fields and shared by every cell.
 */
package com.talnoro.registry.apim.ui.search;

import com.talnoro.registry.apim.ui.search.APIMResultsTreeTableModel.APIMNode;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class provides the cell renderer for the table results
 * 
 *
 */
public class APIMResultsTreeTableRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
	private static final ImageIcon RESULTS_ICON	= GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/results.png"); //$NON-NLS-1$
	private static final ImageIcon SERVICE_ICON	= GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/service.png"); //$NON-NLS-1$
	private static final ImageIcon WSDL_ICON		= GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/wsdldoc.png"); //$NON-NLS-1$
	private static final ImageIcon SWAGGER_ICON		= GeneralGUIUtils.getIcon("com.talnoro.registry", "com/talnoro/ghTester/images/swaggerdoc.png"); //$NON-NLS-1$
	
	/**
	 * @see DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The super call sets the selection and focus look first; the icon and text set below
		// override what it chose.
		Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		if (value instanceof APIMNode) {
			APIMNode node = (APIMNode)value;
			
			switch (node.getType()) {
			case Root:
				setIcon(RESULTS_ICON);
				break;
			case Service:
				setIcon(SERVICE_ICON);
				break;
			case WSDLDocument:
				setIcon(WSDL_ICON);
				break;
			case SwaggerDocument:
				setIcon(SWAGGER_ICON);
				break;
			default:
				// Do nothing
			}

			// Replaces the default text, which would come from the node's toString, with the
			// resource name.
			setText(node.getName());
		}

		// Colours are forced to black on white for every cell, selected or not, including values
		// that are not APIMNode.
		setForeground(Color.black);
		setBackground(Color.white);
		
		return c;
	}
}
