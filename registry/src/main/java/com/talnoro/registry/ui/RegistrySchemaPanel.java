/*
 * A schema-source panel whose read-only URL field is filled by browsing a service registry. The
 * Browse button opens a RegistryBrowseDialog over the given resource manager; the dialog is
 * created on first use and then reused. The URL it returns is written to the field and set as the
 * schema URI. saveState appends the dialog's last registry selection after the superclass state.
 * An optional identity component fills the second row.
 */
package com.talnoro.registry.ui;

import com.talnoro.config.Config;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.search.RegistryBrowseDialog;
import com.talnoro.schema.schemaCollection.gui.uriSelector.FileSchemaPanel;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

public class RegistrySchemaPanel extends FileSchemaPanel {

	private static final String SERVICE_REGISTRY = GHMessages.RegistrySchemaPanel_ServiceRegistry;

	private final IRegistryResourceManager m_resourceManager;
	private RegistryBrowseDialog m_browseDialog;
	private final String m_identityLabel;
	private final Component m_identityEditingComponent;

	public RegistrySchemaPanel(TagSupport tagSupport, IRegistryResourceManager resourceManager, String identityLabel, Component identityComponent) {
		super(tagSupport, null, null);
		m_resourceManager = resourceManager;
		m_identityLabel = identityLabel;
		m_identityEditingComponent = identityComponent;
		
		// Because the field is not editable, its value comes from the browse dialog rather than
		// from typing.
		getURLTF().setEditable(false);
		X_build();
	}

	private void X_build() {
		// Columns are label, 5-pixel gap, stretching URL field, gap, button. Rows are the URL row,
		// a gap, the identity row and 40 pixels of bottom space.
		this.setLayout( new TableLayout( new double[][]{
				{TableLayout.PREFERRED,5,TableLayout.FILL,5,TableLayout.PREFERRED},
				{TableLayout.PREFERRED,5,TableLayout.PREFERRED,40}} ) );
		this.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

		this.add( new JLabel( SERVICE_REGISTRY ), "0,0" );
		this.add( getURLTF(), "2,0" );
		this.add( X_buildBrowseBT(), "4,0" );
		
		if (m_identityEditingComponent != null) {
			this.add(new JLabel(m_identityLabel), "0,2");
			// "2,2,4,2" spans columns 2 to 4 of row 2, covering the field and button columns.
			this.add(m_identityEditingComponent, "2,2,4,2");
		}
	}
	
	@Override
	protected void setupIdentityComponent() {
		if (m_identityEditingComponent != null) {
			// Uses the same cell as X_build, so the identity component keeps its position.
			this.add(m_identityEditingComponent, "2,2,4,2");
		}
	}

	@Override
	public String getPanelName() {
		return SERVICE_REGISTRY;
	}

	private JButton X_buildBrowseBT() {
		JButton ret = new JButton( GHMessages.RegistrySchemaPanel_browse );
		// The first character of the localised text becomes the mnemonic.
		ret.setMnemonic( GHMessages.RegistrySchemaPanel_browse_mnemonic.charAt( 0 ) );
		ret.addActionListener( new ActionListener() {
			public void actionPerformed( final ActionEvent event ) {
				X_showBrowser( RegistrySchemaPanel.this );
			}
		} );

		return ret;
	}

	@Override
	public void saveState(Config config) {
		super.saveState( config );

		// Only the superclass state is saved unless the dialog has been opened and holds a
		// registry resource ID.
		if ( m_browseDialog != null && m_browseDialog.getRegistryResourceID() != null )  {
			config.set( "registryResource", m_browseDialog.getRegistryResourceID() );
			config.set( "registryServiceKey", m_browseDialog.getRegistryServiceKey() );
			config.set( "registryExternalLinkKey", m_browseDialog.getRegistryExternalLinkKey() );
			config.set( "registryUsername", m_browseDialog.getRegistryUsername() );
			config.set( "registryPassword", m_browseDialog.getRegistryPassword() );
			config.set( "registryExternalLinkKey", m_browseDialog.getRegistryExternalLinkKey() );
			config.set( "registryExternalLinkKey", m_browseDialog.getRegistryExternalLinkKey() );
			config.set( "registryHeader1", m_browseDialog.getRegistryHeader1() );
			config.set( "registryHeader2", m_browseDialog.getRegistryHeader2() );
		}
	}

	private void X_showBrowser( final Component parent ) {
		String wsdl = getURLTF().getText();
		
		// The dialog is created on the first browse and then reused, so saveState can read its
		// most recent selection.
		if ( m_browseDialog == null ) {
			m_browseDialog = new RegistryBrowseDialog( GeneralGUIUtils.getWindowForParent( parent ), m_resourceManager, "wsdl" );
		}

		GeneralGUIUtils.centreOnScreen(m_browseDialog);
		m_browseDialog.setVisible( true );
		wsdl = m_browseDialog.getResourceURL();

		// A null URL leaves both the field and the schema URI unchanged.
		if ( wsdl != null ) {
			getURLTF().setText( wsdl );
			setSchemaURI( wsdl );
		}
	}
}
