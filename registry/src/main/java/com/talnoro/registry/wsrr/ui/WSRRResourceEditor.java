/*
 * Builds the editor for a WSRR registry resource around a WSRRServerPanel, which it shows as the
 * configuration page beside a documentation page. Edits in the panel reach the editor through an
 * Observer that marks the editor dirty. When the configuration page applies changes, the editor
 * checks the panel first and then its base class. The panel's values are written into the resource
 * only if both checks pass.
 */
package com.talnoro.registry.wsrr.ui;

import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ComponentPageProvider;
import com.talnoro.ghTester.gui.resourceviewer.DocumentationPanel;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;
import com.talnoro.registry.ui.RegistryResourceViewer;
import com.talnoro.registry.wsrr.model.WSRREditableResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("serial")
public class WSRRResourceEditor extends RegistryResourceViewer<WSRREditableResource> {
    private final WSRRServerPanel wsrrPanel;

    public WSRRResourceEditor(final WSRREditableResource resource) {
        super(resource);

        // The panel is created before the pages are added because the configuration page's
        // provider hands out wsrrPanel.getPanel().
        wsrrPanel = new WSRRServerPanel(resource);

        addPage(CONFIGURATION_TAB_NAME);
        addPage(DocumentationPanel.TAB_NAME);

        addListeners();
    }

    @Override
    protected PageProviderFactory getPageProviderFactory(final String id) {
        // Only the configuration tab gets a custom provider; every other id, including the
        // documentation tab, goes to the base class.
        if (CONFIGURATION_TAB_NAME.equals(id)) {
            return new AbstractPageProviderFactory(CONFIGURATION_TAB_NAME) {
                @Override
                public PageProvider newInstance(final AbstractResourceViewer<?> viewer) {
                    return new ComponentPageProvider(getName(), wsrrPanel.getPanel()) {
                        @Override
                        public void applyChanges() {
                            // When validation fails, the caller of applyChanges gets a
                            // RuntimeException from here.
                            applyPanelChanges();
                        }
                    };
                }
            };
        }

        return super.getPageProviderFactory(id);

    }

    private void addListeners() {
        final Observer observer = new Observer() {
            @Override
            public void update(final Observable observable, final Object arg) {
                // Each notification from the panel marks the editor dirty, and the panel sends one
                // for every text change in any field.
                fireDirty();
            }
        };
        wsrrPanel.addObserver(observer);

    }

    private void applyPanelChanges() {
        List<String> errors = new ArrayList<String>();
        if (isContentValid(errors)) {
            wsrrPanel.applyChanges();
        } else {
            // Errors are joined one per line, so the errors "a" and "b" give the message "a\nb\n".
            StringBuilder sb = new StringBuilder();
            for (String error : errors) {
                sb.append(error);
                sb.append("\n");
            }
            throw new RuntimeException(sb.toString());
        }
    }

    @Override
    public boolean isContentValid(final List<String> errors) {
        // Both checks add to the same list. If the panel check fails, the base check is skipped,
        // so the list then holds only the panel's errors.
        final boolean rv = wsrrPanel.isContentValid(errors);
        if (rv) {
            if (super.isContentValid(errors)) {
                return true;
            }
        }
        return false;
    }
}
