/*
 * Resource editor for a UDDI registry with a configuration tab backed by a UDDIServerPanel and a
 * documentation tab. Edits in the panel reach the editor through the Observer registered in
 * addListeners, which marks it dirty; applying the configuration page validates the panel and the
 * inherited checks before the panel writes its fields into the resource.
 */
package com.talnoro.registry.uddi.ui;

import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ComponentPageProvider;
import com.talnoro.ghTester.gui.resourceviewer.DocumentationPanel;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;
import com.talnoro.registry.uddi.model.UDDIEditableResource;
import com.talnoro.registry.ui.RegistryResourceViewer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("serial")
public class UDDIResourceEditor extends RegistryResourceViewer<UDDIEditableResource> {

    private final UDDIServerPanel uddiPanel;

    public UDDIResourceEditor(UDDIEditableResource resource) {
        super(resource);
        // Created before the pages are added so the configuration page's provider has a component
        // to hand out.
        this.uddiPanel = new UDDIServerPanel(resource);
        this.addPage(UDDIResourceEditor.CONFIGURATION_TAB_NAME);
        this.addPage(DocumentationPanel.TAB_NAME);

        addListeners();

    }

    @Override
    protected PageProviderFactory getPageProviderFactory(String name) {
        // Only the configuration tab is built here; every other tab name goes to the superclass.
        if (UDDIResourceEditor.CONFIGURATION_TAB_NAME.equals(name)) {
            return new AbstractPageProviderFactory(UDDIResourceEditor.CONFIGURATION_TAB_NAME) {
                @Override
                public PageProvider newInstance(AbstractResourceViewer<?> viewer) {
                    return new ComponentPageProvider(getName(), uddiPanel.getPanel()) {
                        @Override
                        public void applyChanges() {
                            // Routes the page's apply step through the editor so validation runs
                            // before anything is written.
                            UDDIResourceEditor.this.X_applyChanges();
                        }
                    };
                }

            };
        } else {
            return super.getPageProviderFactory(name);
        }
    }

    private void addListeners() {
        Observer observer = new Observer() {

            @Override
            public void update(Observable o, Object arg) {
                fireDirty();
            }
        };
        uddiPanel.addObserver(observer);

    }

    private void X_applyChanges() {
        List<String> errors = new ArrayList<String>();
        if (isContentValid(errors)) {

            uddiPanel.applyChanges();

        } else {
            // Messages are joined one per line, so errors "a" and "b" give "a\nb\n" as the
            // exception text.
            StringBuffer sb = new StringBuffer();
            for (String error : errors) {
                sb.append(error);
                sb.append("\n");
            }
            throw new RuntimeException(sb.toString());
        }
    }

    @Override
    public boolean isContentValid(final List<String> errors) {
        boolean rv = uddiPanel.isContentValid(errors);
        // The panel is always checked first; the inherited check runs only when the panel passed,
        // so for an empty host name only the panel's messages are collected.
        if (rv && super.isContentValid(errors)) {
            return true;
        }
        return false;
    }
}
