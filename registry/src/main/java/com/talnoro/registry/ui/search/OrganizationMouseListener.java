/*
 * Opens the popup menu that the organization tree table supplies for the cell under the mouse. It
 * checks both press and release because platforms differ in which one is the popup trigger.
 */
package com.talnoro.registry.ui.search;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup menu of the clicked cell of an organization tree table.
 */
public class OrganizationMouseListener extends MouseAdapter
{
	private final OrganizationTreeTable m_table;

	public OrganizationMouseListener(OrganizationTreeTable table)
	{
		m_table = table;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		X_showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		X_showPopup(e);
	}

	private void X_showPopup(MouseEvent e)
	{
		int row = m_table.rowAtPoint(e.getPoint());
		// A point below the last row gives -1, and nothing is shown.
		if (e.isPopupTrigger() && row >= 0) {
			JPopupMenu menu = m_table.getPopupMenu(row, m_table.columnAtPoint(e.getPoint()));
			if (menu != null) {
				menu.show(m_table, e.getX(), e.getY());
			}
		}
	}
}
