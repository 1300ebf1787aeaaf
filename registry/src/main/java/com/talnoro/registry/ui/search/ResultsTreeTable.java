/*
 * Tree table for registry search results that installs the given renderer on its tree and uses
 * each cell's value as that cell's tooltip.
 */
package com.talnoro.registry.ui.search;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ResultsTreeTable extends com.talnoro.utils.genericGUI.jtreetable.JTreeTable
{
    private static final long serialVersionUID = 1L;

    /**
     * @param treeTableModel the model used for the results
     * @param renderer the tree node renderer
     */
    public ResultsTreeTable(com.talnoro.utils.genericGUI.jtreetable.TreeTableModel treeTableModel, DefaultTreeCellRenderer renderer)
    {
        super(treeTableModel);
        getTree().setCellRenderer(renderer);
    }

    @Override
    public String getToolTipText(MouseEvent event)
    {
        try
        {
            Point p = event.getPoint();

            int rowIndex = this.rowAtPoint(p);
            int colIndex = this.columnAtPoint(p);
            // Columns may be reordered in the view, so the view index is mapped to the model
            // column before the value is read.
            int realColumnIndex = convertColumnIndexToModel(colIndex);
            TableModel model = this.getModel();
            Object value = model.getValueAt(rowIndex, realColumnIndex);

            return value.toString();
        }
        catch(Throwable e)
        {
            return null;
        }
    }
}
