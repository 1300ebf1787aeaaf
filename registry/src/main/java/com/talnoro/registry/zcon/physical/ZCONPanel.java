/*
 * Builds the Swing form for a ZCON resource's connection and SSL settings and reports edits to
 * observers. The constructor fills the fields from the resource's registry object. It then wires
 * listeners so that each text change or SSL edit calls setChanged and notifyObservers, and
 * ZCONResourceEditor observes this to mark itself dirty. Nothing is written back until
 * applyChanges copies the field values into the registry resource and clears the changed flag. The
 * Test button validates the fields, applies them, and queries the tag-resolved resource, then
 * shows either a success message or the exception's message.
 */
package com.talnoro.registry.zcon.physical;

import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.utils.EditorLaunchers;
import com.talnoro.identity.AuthenticationManager;
import com.talnoro.password.provider.JPasswordProviderField;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.zcon.model.ZCONQueryManager;
import com.talnoro.registry.zcon.model.ZCONRegistryResource;
import com.talnoro.ssl.SslSettings;
import com.talnoro.ssl.gui.SslPanel;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.EditNotifier;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A panel to edit/view a ZCon.
 */
public class ZCONPanel extends Observable
{
	/**
	 * Built once in X_initUI and returned by getPanel; it stays null until the constructor has
	 * run.
	 */
	private JPanel panel;
  
	private ScrollingTagAwareTextField hostname;
	private ScrollingTagAwareTextField port;
	private ScrollingTagAwareTextField userName;
	private JPasswordProviderField password;
	
	private final SslPanel sslPanel = new SslPanel(SslPanel.Visible.CLIENT); 
	
	private final JButton jbTest = new JButton(GHMessages.ZCONPanelTest);
	
	private final ZCONEditableResource resource;
	
    public ZCONPanel( ZCONEditableResource  resource)
    {
		this.resource = resource;
		// The authentication manager and editor launcher are set before X_initUI places the SSL
		// editor in the form.
		this.sslPanel.setAuthenticationManager(AuthenticationManager.getInstance());
		this.sslPanel.setEditorLauncher( 
				EditorLaunchers.newPhysicalResourceEditorLauncher( resource.getProject() ) );
			
		// Listeners are registered only after the fields are filled, so loading the stored values
		// does not notify observers or mark the editor dirty.
		X_initUI(resource);
		registerListeners();
    }
    
    private void X_initUI( ZCONEditableResource  resource)
    {
		// The cast relies on ZCONEditableResource always holding a ZCONRegistryResource.
		ZCONRegistryResource zosConn = (ZCONRegistryResource)resource.getRegistryResource();
		ProjectTagDataStore tds = new ProjectTagDataStore(resource.getProject());
		// The text fields are tag-aware, so a value may contain project tags; they are resolved
		// only when testing, through getTagResolvedRegistryResource.
		hostname	 = new ScrollingTagAwareTextField(tds);
		port		 = new ScrollingTagAwareTextField(tds);
		userName	 = new ScrollingTagAwareTextField(tds);
		password = new JPasswordProviderField();
		password.setPasswordConfig( zosConn.getPassword() );
		hostname	 .setText( zosConn.getHostName() );
		port		 .setText( zosConn.getPort() );
		userName	 .setText( zosConn.getUsername() );
		
		// Columns are label, a 5px gap, then a field that fills the width. The rows are four
		// preferred-height rows separated by 5px gaps. Content therefore sits in rows 0, 2, 4 and
		// 6. For example, "2,4" puts the user name field in column 2, row 4, beside its label at
		// "0,4".
		double gridSizes[][] = new double[][] {	 {TableLayout.PREFERRED, 5,     TableLayout.FILL			    },
												 {TableLayout.PREFERRED, 5,     TableLayout.PREFERRED,      5,     TableLayout.PREFERRED, 5, TableLayout.PREFERRED }
											};
		
		JPanel connectionPanel = new JPanel(new TableLayout(gridSizes));
		
		connectionPanel.setBorder(new CompoundBorder(
				BorderFactory.createEtchedBorder(), 
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
								
		connectionPanel.add(new JLabel(GHMessages.ZCONHostname), "0,0"); //$NON-NLS-1$
		connectionPanel.add(hostname				, "2,0"); //$NON-NLS-1$
		
		connectionPanel.add(new JLabel(GHMessages.ZCONPort), "0,2"); //$NON-NLS-1$
		connectionPanel.add(port						    , "2,2"); //$NON-NLS-1$
		
		connectionPanel.add(new JLabel(GHMessages.ZCONPanelUsername ), "0,4"); //$NON-NLS-1$
		connectionPanel.add(userName			    , "2,4"); //$NON-NLS-1$
		connectionPanel.add(new JLabel(GHMessages.ZCONPanelPassword ), "0,6"); //$NON-NLS-1$
		connectionPanel.add(password			    , "2,6"); //$NON-NLS-1$
		
		// Loads the stored SSL settings into the SSL editor. applyChanges reads them back with
		// getValue.
		sslPanel.setValue(zosConn.getSSL());
	
		JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		testPanel.add(jbTest);
				
		// One full-width column holding three stacked sections with 10px gaps: connection fields
		// at "0,0", the SSL editor at "0,2" and the Test button at "0,4".
		double layout [][] = new double[][] { { TableLayout.FILL},
			     { TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED}
		};
		panel = new JPanel(new TableLayout(layout));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		
		panel.add(connectionPanel, "0,0");
		panel.add(sslPanel.getEditor(), "0,2");
		panel.add(testPanel, "0,4");

   	}
    
    private void registerListeners()
    {
    	// One listener is shared by all four fields, so every insert, removal or attribute change
    	// gives the same notification.
    	DocumentListener doclist = new DocumentListener() 
    	{
			public void changedUpdate(DocumentEvent e) 
			{
				X_update();
			}
			public void insertUpdate(DocumentEvent e) 
			{
				X_update();
			}
			public void removeUpdate(DocumentEvent e) 
			{
				X_update();				
			}
			
			private void X_update()
			{
				// setChanged is required because Observable.notifyObservers does nothing unless
				// the changed flag is set.
				ZCONPanel.this.setChanged();
				ZCONPanel.this.notifyObservers();
			}
    	};

		this.jbTest.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) 
			{
				X_testConnection();				
			}
		});
    	
		hostname .getDocument().addDocumentListener(doclist);
		port	 .getDocument().addDocumentListener(doclist);
		userName .getDocument().addDocumentListener(doclist);
		password .addDocumentListener(doclist);
		
		EditNotifier.OnEditHandler handler = new EditNotifier.OnEditHandler() 
		{
			public void onEdit() 
			{
				ZCONPanel.this.setChanged();
				ZCONPanel.this.notifyObservers();
				
			}
		};
		// Edits inside the SSL editor raise the same change notification as the text fields.
		EditNotifier.create(handler, this.sslPanel.getEditor());
    }
    
    private void X_testConnection()
    {
		List<String> errors = new ArrayList<String>();
		// When validation fails, the errors are shown one per line and the method returns before
		// the cursor changes or any connection is tried.
		if (!isContentValid(errors)) {
			StringBuilder sb = new StringBuilder();
			for (String error : errors) {
				sb.append(error);
				sb.append("\n");
			}
			JOptionPane.showMessageDialog(panel, sb.toString(), GHMessages.ZCONPanelInvalidData, JOptionPane.ERROR_MESSAGE);
			return;
		}
        try 
        { 
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Commits the fields to the resource before testing. Test therefore also stores the
            // edits and clears the changed flag, even when the connection then fails.
            applyChanges();
                        
            // Queries with the tag-resolved registry resource, not the raw one, so tags in the
            // fields are substituted before connecting.
            ZCONRegistryResource regRes = (ZCONRegistryResource) resource.getTagResolvedRegistryResource();
            
            ZCONQueryManager queryMgr = new ZCONQueryManager(regRes);
            
            boolean bResult = queryMgr.queryServices();
            
            if (bResult) {
            	GeneralGUIUtils.showInfoWithTitle(
            			MessageFormat.format(GHMessages.ZCONPanelTestConnectionSuccess, hostname.getText(), port.getText()), GHMessages.ZCONPanelTest, panel);
            }
         }
         catch( Exception e )
         {
            GeneralGUIUtils.showErrorWithTitle(MessageFormat.format(GHMessages.ZCONPanelTestConnectionFailure, hostname.getText(), port.getText(), e.getLocalizedMessage()), GHMessages.ZCONResource, panel);
         }
         finally
         {
            // Restores the normal cursor after success or failure.
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         } 
    }
    
    public JComponent getPanel()
    {
        return panel;
    }
    
    /**
     * Public so that the editor's configuration page can commit the form. It overwrites every
     * connection field and the SSL settings on the registry resource.
     */
    public void applyChanges()
    {
    	final ZCONRegistryResource zConnRes = (ZCONRegistryResource)this.resource.getRegistryResource();
    	
    	zConnRes.setHostName  ( hostname.getText ());
    	zConnRes.setPort      ( port.getText     ());
    	zConnRes.setUsername  ( userName.getText  ());
		zConnRes.setPassword  ( password.getPasswordConfig());
		
		SslSettings sslCfg = this.sslPanel.getValue();
		zConnRes.setSSL(sslCfg);
    	
		// Resets the Observable changed flag now that the resource matches the form.
		clearChanged();
    }
    
    /**
     * Determine if the current values for this panel are valid.
     * @param errors When invalid, each error that should appear is added to this list.
     * @return <code>true</code> if the values for this panel are valid.
     */
	public boolean isContentValid( List<String> errors ) 
	{
        // Both checks always run. A blank host and a port of "   " therefore add two errors, host
        // first, and return false.
        boolean rv = true;
                
        //check for host name.
        String host = hostname.getText().trim();
        // The host text is trimmed first, so whitespace alone counts as missing. Only blankness is
        // checked.
        if( host.length() == 0 )
        {
            errors.add( GHMessages.ZCONPanelNoHostSpecified );
            rv = false;
        }
        
        // check for Port Specification
        String strPort = port.getText().trim();
        if( strPort.length() == 0 )
        {
           	errors.add( GHMessages.ZCONPanelNoPortSpecified );
           	rv = false;
        }        
        
        return rv;
	}
    
}
