/*
 * Draws each results tree cell with an icon chosen by the node's type and with the node's name as
 * its text, keeping the rest of the default renderer's setup. Colours are then forced to black on
 * white, so selection does not change them here.
 */
package com.talnoro.registry.wsrr.ui.search;

import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class WSRResultsTreeTableRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;
    /**
     * Icons are loaded once for the class from the com.talnoro.registry bundle.
     */
    private static final ImageIcon RESULTS_ICON = GeneralGUIUtils.getIcon("com.talnoro.registry","com/talnoro/ghTester/images/results.png");
    private static final ImageIcon SERVICE_ICON = GeneralGUIUtils.getIcon("com.talnoro.registry","com/talnoro/ghTester/images/service.png");
    private static final ImageIcon WSDL_ICON = GeneralGUIUtils.getIcon("com.talnoro.registry","com/talnoro/ghTester/images/wsdldoc.png");

    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        // The base call sets the text, the selection state and the default icons; the code below
        // replaces the icon and text for results nodes.
        Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if(value instanceof WSRRResultsTreeTableModel.WSRRNode) {
            final WSRRResultsTreeTableModel.WSRRNode node = (WSRRResultsTreeTableModel.WSRRNode) value;
            switch(node.getType()) {
            case Root:
                setIcon(RESULTS_ICON);
                break;
            case Service:
                setIcon(SERVICE_ICON);
                break;
            case WSDLDocument:
                setIcon(WSDL_ICON);
                break;
            default:
                break;
            }
            // The node name replaces the base class's toString text; when the name property is
            // missing, the text is null.
            setText(node.getName());
        }
        // These are set after the base call so they override its selection colours. Objects that
        // are not results nodes also get these colours but keep the base icon.
        setForeground(Color.black);
        setBackground(Color.white);
        return c;
    }
}
