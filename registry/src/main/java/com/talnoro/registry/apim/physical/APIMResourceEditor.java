/*
 * A two-page viewer for an APIM resource: a configuration page that wraps APIMPanel, and a
 * documentation page. It observes the panel and calls fireDirty on every notification, so each
 * field edit marks the viewer dirty. When the configuration page applies changes, it first calls
 * isContentValid. Valid content is copied into the registry. Otherwise the collected errors are
 * joined, one per line, into a single RuntimeException.
 */
package com.talnoro.registry.apim.physical;

import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ComponentPageProvider;
import com.talnoro.ghTester.gui.resourceviewer.DocumentationPanel;
import com.talnoro.ghTester.gui.resourceviewer.MultiPageResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class APIMResourceEditor extends MultiPageResourceViewer<APIMEditableResource> {
	private final APIMPanel configPanel;
	
	public APIMResourceEditor(APIMEditableResource resource) {
		super(resource);
		
		// Created before the pages are added, because the configuration page factory below reads
		// configPanel.
		configPanel = new APIMPanel(resource);
		
		addPage(CONFIGURATION_TAB_NAME);
		addPage(DocumentationPanel.TAB_NAME);
		
		Observer observer = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				fireDirty();
			}
		};
		configPanel.addObserver(observer);
	}
	
	@Override
	protected PageProviderFactory getPageProviderFactory(String name) {
		if (CONFIGURATION_TAB_NAME.equals(name)) {
			return new AbstractPageProviderFactory(CONFIGURATION_TAB_NAME) {
				public PageProvider newInstance(AbstractResourceViewer<?> viewer) {
					return new ComponentPageProvider(getName(), configPanel.getPanel()) {
						public void applyChanges() {
							List<String> errors = new ArrayList<String>();
							if (isContentValid(errors)) {
								configPanel.applyChanges();
							} else {
								StringBuilder sb = new StringBuilder();
								for(String error : errors) {
									sb.append(error);
									sb.append("\n");
								}
								throw new RuntimeException(sb.toString());
							}
						}
					};
				}
			};
		} else {
			// Every other page name, including the documentation tab, is handled by the base
			// class.
			return super.getPageProviderFactory(name);
		}
	}
}
