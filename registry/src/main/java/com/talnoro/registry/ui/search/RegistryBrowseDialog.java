/*
 * A dialog for picking a registry from a combo box, with that registry's query control shown
 * beneath it; on OK it copies the chosen service's details out of the control into its own fields,
 * which callers read through the getters. The combo box is filled once, at construction, from the
 * resource manager and filtered by schema type. Each change of selection runs X_setSearchControl,
 * which swaps in a new control and ties the OK button to that control's "serviceUrl" property.
 * Until onOK runs, the getters return null, except getResourceName, which returns "".
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.schema.schemaCollection.gui.uriSelector.AbstractRegistryDialog;
import com.talnoro.swing.SwingFactory;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.password.Password;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RegistryBrowseDialog extends AbstractRegistryDialog{

	// content types that are filtered by a registry's supported content types
	private static Collection<String> allTypes = Arrays.asList("swagger", "wsdl", "wadl", "csdl");

	private String m_resourceURL = null;
    private String m_registryServiceKey = null;
    private String m_registryHeader1 = null;
    private String m_registryHeader2 = null;
    private String m_registryExternalLinkKey = null;
    private String m_registryResourceID;
    private String m_registryUsername = null;
    /**
     * Assigned only in onOK, and then to the encrypted form of the registry password.
     */
    private String m_registryPassword = null;

	private JComboBox<String> registries;
	/**
	 * Replaced on each selection that maps to a registry resource; when a selection maps to none,
	 * the previous control stays in place.
	 */
	private RegistryQueryControlBase m_control;
	private JPanel m_container;
	private String m_resourceName = "";
	private final IRegistryResourceManager m_resourceManager;

	/**
	 * m_resourceManager must be assigned before X_initUI runs, because X_initUI reads it to fill
	 * the combo box and to build the first control.
	 */
	public RegistryBrowseDialog(Component parent, IRegistryResourceManager resourceManager, String type) throws HeadlessException {
		super(parent, type);
		m_resourceManager = resourceManager;
		X_initUI();
		setSize(720,720);
	}

	protected void X_initUI(){

		registries = new JComboBox<String>();
		registries.setEditable(false);
		// Items are added before the listener is attached, so the initial fill does not trigger
		// X_setSearchControl; the explicit call below builds the first control.
		addRegistryPhysicalResourcesToCB(registries);
		registries.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				X_setSearchControl();
			}
		});



		// == build the main panel
		JPanel main = new JPanel(new TableLayout(new double[][]{
				{ 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5 },
				{ 5, TableLayout.PREFERRED, 5, TableLayout.FILL } }));

		m_container = new JPanel(new BorderLayout());

		// add the main components into the main panel
		main.add(SwingFactory.createLabel(GHMessages.RegistryQueryControl_uDDIInquiryURL,  registries, 'U'), "1,1");
		main.add(registries, "3,1");
		main.add(m_container, "1,3,3,3");

		// Builds the control for the item the combo selected when it was filled, which is the
		// first item added, or for no selection if the combo is empty.
		X_setSearchControl();
		// Runs after X_setSearchControl, overriding the state it just set, so OK always starts
		// disabled until the control reports a service URL.
		getOKButton().setEnabled(false);
		add(X_buildBannerPanel(), BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane();
		scroll.getViewport().add(main);
		add(scroll, BorderLayout.CENTER);
	}

	private void X_setSearchControl(){
		IRegistryResource resource = X_getSelectedRegistryResource();
		if (resource != null) {
			// Each selection builds a new control and attaches a new listener, and OK is then
			// enabled or disabled only by that control's URL, starting with the URL it holds now.
			m_control = (RegistryQueryControlBase)resource.getControl(m_resourceManager, (String)registries.getSelectedItem(), m_schemaType);
			getOKButton().setEnabled(m_control.getServiceUrl() != null);
			m_control.addPropertyChangeListener("serviceUrl", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					getOKButton().setEnabled(m_control.getServiceUrl() != null);
				}
			});
		}

		// Reached with a null m_control only when the first selection maps to no resource, for
		// example an empty combo; the fallback control's provider reads the combo selection each
		// time it is asked.
		if (m_control == null) {
			m_control = new RegistryQueryControlBase(m_resourceManager, X_createResourceDescriptionProvider(), m_schemaType);
		}
		// The old control is removed first so that the container holds exactly one control.
		m_container.removeAll();
		m_container.add(m_control, BorderLayout.CENTER);
		m_container.revalidate();
	}

	/**
	 * Maps the displayed description back to its resource; the combo items are the registries'
	 * self-describing descriptions.
	 */
	private IRegistryResource X_getSelectedRegistryResource() {
		return m_resourceManager.getRegistryResourceFromDescription(X_getSelectedResourceDescription());
	}

	private String X_getSelectedResourceDescription() {
		return (String)registries.getSelectedItem();
	}

	private RegistryQueryControlBase.ResourceDescriptionProvider X_createResourceDescriptionProvider() {
		return new RegistryQueryControlBase.ResourceDescriptionProvider() {
			@Override
			public String getResourceDescription() {
				return (String)registries.getSelectedItem();
			}
		};
	}

	/**
	 * Lists a registry when it supports the dialog's schema type, or lists every registry when
	 * that type is not in allTypes. For example, "wsdl" keeps only registries whose supported
	 * types contain "wsdl", while a type such as "xsd" keeps them all.
	 */
	private void addRegistryPhysicalResourcesToCB(JComboBox<String> registriesCB) {
		Iterator<IRegistryResource> resources = m_resourceManager.getRegistryResources();

		while (resources.hasNext()) {
			IRegistryResource registry = resources.next();
			if(registry.getSupportedContentTypes().contains(m_schemaType) || !allTypes.contains(m_schemaType)) {
				registriesCB.addItem(registry.getSelfDescribingDescription());
			}
		}
	}

	private Component X_buildBannerPanel() {
		return GeneralGUIUtils.createBannerPanel(GHMessages.RegistryBrowseDialog_browseAUDDIRegistry, GHMessages.RegistryBrowseDialog_searchDetails);
	}

	@Override
	protected void onOK() {
		// All of these values must be copied before super.onOK() runs, so that they are in place
		// once the dialog completes.
		m_resourceURL = m_control.getServiceUrl();
		m_resourceName = m_control.getServiceName();
		m_registryServiceKey = m_control.getRegistryServiceKey();
		setRegistryExternalLinkKey(m_control.getRegistryExternalLinkKey());
		m_registryHeader1 = m_control.getRegistryHeader1();
		m_registryHeader2 = m_control.getRegistryHeader2();
		m_registryResourceID = m_control.getRegistryResource().getID();
		m_registryUsername = m_control.getRegistryResource().getUsername();
		String pwd = m_control.getRegistryResource().getPassword();
		Password p = new Password();
		// A null password is stored as the encryption of an empty string, so m_registryPassword
		// holds a value after onOK.
		p.setPassword(pwd != null ? pwd : "");
		m_registryPassword = p.getEncryptedPassword();
		super.onOK();
	}

	public String getResourceURL(){
		return m_resourceURL;
	}

	public String getRegistryResourceID() {
		return m_registryResourceID;
	}

	public String getRegistryHeader2() {
		return m_registryHeader2;
	}

	public String getRegistryHeader1() {
		return m_registryHeader1;
	}

	public void setRegistryServiceKey(String registryServiceKey) {
		m_registryServiceKey = registryServiceKey;
	}

	public String getRegistryServiceKey() {
		return m_registryServiceKey;
	}

	public void setRegistryExternalLinkKey(String registryExternalLinkKey) {
		m_registryExternalLinkKey = registryExternalLinkKey;
	}

	public String getRegistryExternalLinkKey() {
		return m_registryExternalLinkKey;
	}

	public String getRegistryUsername() {
		return m_registryUsername;
	}

	public String getRegistryPassword() {
		return m_registryPassword;
	}

	public String getResourceName() {
		return m_resourceName;
	}

	/**
	 * Returns the same ID as getRegistryResourceID.
	 */
	public String getRegistryResource(){
		return m_registryResourceID;
	}
}
