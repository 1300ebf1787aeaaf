/*
 * Builds the application-server section of a resource editor: a combo box picks the server kind,
 * and an editor for that kind is swapped into a sub-panel below it. Edits in the combo box or in
 * the nested editor reach this object's observers, the latter through propertyObserver. The
 * constructor builds the widgets, attaches listeners and then loads the resource. applyChanges
 * writes the chosen server and then delegates to the current nested editor, while isContentValid
 * delegates to that editor alone.
 */
package com.talnoro.registry.centrasite.ui;

import com.talnoro.registry.centrasite.model.CentrasiteAppserver;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.LayoutHelper;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CentrasiteAppServerPanel extends Observable implements IEditablePanel {

	private JPanel panel;

	private TableLayout layout;
	private final CentrasiteResource m_resource;
	private JComboBox<CentrasiteAppserver> appServer;
	
	private JPanel propsPanel;
	private IEditablePanel propsEditor;

	/**
	 * Relays change notifications from the nested editor to this panel's observers; setChanged is
	 * needed because Observable.notifyObservers does nothing unless the changed flag is set.
	 */
	private final Observer propertyObserver = new Observer() {

		@Override
		public void update(Observable o, Object arg) {
			
			setChanged();
			notifyObservers();
		
		}
	};

	
	
	public CentrasiteAppServerPanel(CentrasiteResource resource){
		
		m_resource = resource;
		
		initUI();
		registerListeners();
		loadResource();

	}

	
	private void initUI(){
		
		double [][]size = {{TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.FILL},
				           {}};
		layout = new TableLayout(size);
		panel = new JPanel(layout);
		panel.setBorder(BorderFactory.createTitledBorder(GHMessages.CentrasiteAppServerPanel_centrasiteApplicationServerInformation));
		layout.setHGap(5);
		layout.setVGap(5);
		LayoutHelper helper = LayoutHelper.getInstance(panel, layout);
		appServer = new JComboBox<CentrasiteAppserver>(CentrasiteAppserver.values());
		
		
		propsPanel = new JPanel();
		propsPanel.setLayout(new BorderLayout());
		
		helper.addSpacerRow(5);
		
		helper.addRow(new JLabel(GHMessages.CentrasiteAppServerPanel_applicationServer), appServer);
		// Appends a PREFERRED row at the end; the constraint "0,2,2,2" puts propsPanel in row 2
		// across columns 0 to 2, which lands in this new row only if the spacer and the combo row
		// took rows 0 and 1.
		layout.insertRow(layout.getNumRow(), TableLayout.PREFERRED);
		panel.add(propsPanel, "0,2,2,2");
		helper.addSpacerRow(5);
	}
	
	
	private void registerListeners(){
		
		
		appServer.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				
				changePropertyPanel();
				
				setChanged();
				notifyObservers();
				
			}
			
		});
			
	}
	
	
	
	/**
	 * May run twice when loading, once from the item listener and once from loadResource, so it
	 * first removes any earlier editor to keep a single editor in propsPanel.
	 */
	private void changePropertyPanel(){
		
		if (propsEditor != null){
			propsPanel.remove(propsEditor.getPanel());
		}
		
		// Each case builds a fresh editor that reads its values from the resource, so unsaved
		// edits in the previous editor are lost when the server kind is switched.
		switch ((CentrasiteAppserver)appServer.getSelectedItem()){
		
			case JBoss:{
				propsEditor = new JBossConfigPanel(m_resource);
				break;
			}
			case Weblogic:{
				propsEditor = new WeblogicConfigPanel(m_resource);
				break;
			}
			case Websphere:{
				propsEditor = new WebsphereConfigPanel(m_resource);
				break;
			}
		
		}
		
		propsEditor.addObserver(propertyObserver);
		
		
		propsPanel.add(propsEditor.getPanel(), BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
		
		
		
	}
	
	
	private void loadResource(){

		// A resource with no server kind stored is shown as JBoss.
		if (m_resource.getAppServer() == null) {
			appServer.setSelectedItem(CentrasiteAppserver.JBoss);
		} else {
			appServer.setSelectedItem(m_resource.getAppServer());
		}
		
		changePropertyPanel();
		
	}

	@Override
	public void applyChanges() {
		
		// The server kind is written before the nested editor applies its own properties, and
		// clearChanged then resets this panel's changed flag.
		m_resource.setAppServer((CentrasiteAppserver) appServer.getSelectedItem());
		
		
		propsEditor.applyChanges();
		
		
		clearChanged();

	}

	@Override
	public JPanel getPanel(){
		return panel;
	}

	@Override
	public boolean isContentValid(List<? super String> errors){
		return propsEditor.isContentValid(errors);		
	}

	public void setEnabled(boolean enabled){
		// Hides the panel rather than disabling its controls.
		panel.setVisible(enabled);
	}

}
