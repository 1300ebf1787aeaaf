/*
 * Tree table of organizations that starts from an empty model. getPopupMenu offers two actions for
 * an organization row in column 0. The first runs a related-organization search on its own thread
 * and swaps in a model built from the results. The second opens OrganizationPropertiesDialog for
 * that organization. Tooltips show the text of the hovered cell, and the registry resource is
 * always read from the current model through its adapter.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.search.RegistryFindRelatedOrganizationSearch;
import com.talnoro.registry.nls.GHMessages;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class OrganizationTreeTable
	extends JTreeTable
{
	private static final long	serialVersionUID	= 1L;
	
	public OrganizationTreeTable()
	{
		// The placeholder model has no organizations and no resource until a later setModel
		// replaces it.
		super(new OrganizationTreeTableModel(null, null));
        addMouseListener( new OrganizationMouseListener(this));
	}
	
	@Override
	public TreeTableNavigator createTreeTableNavigator(TreeTableModel model)
	{
		// The cast assumes every model given to this table is an ArtifactTreeTableModel.
		ArtifactTreeTableModel artifactModel = (ArtifactTreeTableModel)model;
		return new OrganizationTreeTableNavigator(this, artifactModel);
	}
	
	@Override
	public String getToolTipText(MouseEvent event)
	{
		try
		{
			Point p = event.getPoint();
			// Off any row or column these return -1; any resulting exception, or a null value, is
			// caught and returns null, which Swing treats as no tooltip.
			int rowIndex = rowAtPoint(p);
			int colIndex = columnAtPoint(p);
			// Converts the view index to the model index so the tooltip stays correct after
			// columns are reordered.
			int realColumnIndex = convertColumnIndexToModel(colIndex);
			TableModel model = getModel();
			Object value = model.getValueAt(rowIndex, realColumnIndex);
			return value.toString();
		}
		catch (Throwable e)
		{
			return null;
		}
	}

	public IRegistryResource getRegistryResource()
	{
		// getModel returns the adapter that wraps the tree model; both casts rely on that wiring.
		TreeTableModelAdapter modelAdapter = (TreeTableModelAdapter)getModel();
		ArtifactTreeTableModel model = (ArtifactTreeTableModel)modelAdapter.getTreeTableModel();
		return model.getRegistryResource();
	}
	
	/**
	 * Returns null, meaning no menu, for any column other than 0 or for a row whose node is not an
	 * OrganizationTreeNode.
	 */
	public JPopupMenu getPopupMenu(int row, int column) 
    {
        JPopupMenu menu = null;

        if( column == 0   ) 
        {
        	TreeTableModelAdapter modelAdapter = (TreeTableModelAdapter)getModel();
        	RegistryTreeNode node = (RegistryTreeNode)modelAdapter.nodeForRow(row);
        	
        	if( node instanceof OrganizationTreeNode )
        	{
        		OrganizationTreeNode orgNode = (OrganizationTreeNode)node;
        		
        		menu = new JPopupMenu();

        		// The resource is captured when the menu is built and is later used to build the
        		// result model.
        		FindRelatedBusinessesAction findRelatedBusinessesAction = new FindRelatedBusinessesAction(orgNode.getOrganization(), this.getRegistryResource());
        		menu.add(new JMenuItem( findRelatedBusinessesAction));
        		menu.add(new JMenuItem(new ShowContactsAction(orgNode.getOrganization())));
        	}
        }

        return menu;
    }
	
	class FindRelatedBusinessesAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		
		Organization org;
		IRegistryResource resource;
		
        public FindRelatedBusinessesAction( final Organization organization, IRegistryResource resource )
        {
            org = organization;
            this.resource = resource;
            putValue(NAME, GHMessages.OrganizationTreeTable_openRelatedOrganizations);
            putValue(MNEMONIC_KEY, KeyEvent.VK_R);
            putValue(SMALL_ICON, ImageUtil.getIcon("branch_find.png")); //$NON-NLS-1$
        }

        @Override
		public void actionPerformed( ActionEvent e )
        {
        	// The search runs on its own thread so the UI stays responsive. Every Swing change is
        	// posted back with invokeLater, so the event thread sees disable, new model, re-enable
        	// in that order. Disabling the action stops a second search from starting while one is
        	// running; it is disabled here at once, so a second trigger cannot slip in before then.
        	setEnabled(false);
        	new Thread( new Runnable()
        	{
				@Override
				public void run() 
				{
					SwingUtilities.invokeLater( new Runnable()
					{
						@Override
						public void run()
						{
							FindRelatedBusinessesAction.this.setEnabled(false);
							OrganizationTreeTable.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						}
					});
					try 
					{
						// getRegistryResource here is the table's own method, so the search uses
						// the resource of whichever model is current when the thread runs.
						RegistryFindRelatedOrganizationSearch search = new RegistryFindRelatedOrganizationSearch( getRegistryResource() );
						search.setOrganizationId(org.getId());
						search.execute();
						
						// On success the current model is replaced; on failure it is left in place
						// and only an error is shown.
						if( search.isSuccessful() )
						{
							final ArtifactTreeTableModel newModel = new OrganizationTreeTableModel(search.getOrganizations(), resource);
							SwingUtilities.invokeLater( new Runnable()
							{
								@Override
								public void run() 
								{
									setModel(newModel);
								}
							});
						}
						else
						{
							error(search.getErrorSummary(), search.getErrors());
						}
					} 
					catch (Exception e)
					{
						// Wraps the single exception as a one-element list to fit error's
						// signature.
						error(e.getMessage(), Arrays.asList(e));
					} 
					finally 
					{
						// Runs after success, failure or an exception, and is queued after any
						// setModel post, so the cursor and the action are restored only once the
						// new model is in place.
						SwingUtilities.invokeLater( new Runnable()
						{
							@Override
							public void run()
							{
								OrganizationTreeTable.this.setCursor(Cursor.getDefaultCursor());
								FindRelatedBusinessesAction.this.setEnabled(true);
							}
						});
					}
				}
			}, GHMessages.OrganizationTreeTable_findRelatedOrganizations).start();
        }
	}
	
	/**
	 * Only the summary string reaches the message box.
	 */
	protected void error(String summary, Collection<Exception> errors) {
		// Called from the search thread, so the message is posted to the event thread.
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, summary, GHMessages.OrganizationTreeTable_relatedOrganizationSearchError, JOptionPane.ERROR_MESSAGE));

	}

	class ShowContactsAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		
		Organization org;
		
        public ShowContactsAction( Organization organization )
        {
            org = organization;
            putValue(NAME, GHMessages.OrganizationTreeTable_properties);
            putValue(MNEMONIC_KEY, KeyEvent.VK_C);
            putValue(SMALL_ICON, ImageUtil.getIcon("actors.png")); //$NON-NLS-1$
        }

        @Override
        public void actionPerformed( ActionEvent e )
        {
        	// Any window that is not a Frame is cast to Dialog, so this table must sit inside a
        	// Frame or a Dialog.
        	Window window = SwingUtilities.windowForComponent(OrganizationTreeTable.this);
        	OrganizationPropertiesDialog dlg;
        	if( window instanceof Frame )
        		dlg = new OrganizationPropertiesDialog((Frame)window, org);
        	else
        		dlg = new OrganizationPropertiesDialog((Dialog)window, org);
        	dlg.setLocationRelativeTo(window);
        	dlg.setVisible(true);
        }
	}
}
