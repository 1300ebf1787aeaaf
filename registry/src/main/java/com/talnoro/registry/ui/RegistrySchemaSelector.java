/*
 * Offers the service registry as a schema source: it supplies the selector name, the panel and the
 * browse dialog. The project's registry resource manager is looked up on every call rather than
 * kept. ConnectionRegistry's constructor builds this selector before it installs the new manager
 * on the project, so a manager captured at construction would be the earlier one.
 */
package com.talnoro.registry.ui;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.search.RegistryBrowseDialog;
import com.talnoro.schema.schemaCollection.gui.uriSelector.AbstractRegistryDialog;
import com.talnoro.schema.schemaCollection.gui.uriSelector.ISchemaSelectorExtension;
import com.talnoro.schema.schemaCollection.gui.uriSelector.SchemaSelectorPanel;

import java.awt.Component;

public class RegistrySchemaSelector implements ISchemaSelectorExtension {
	
	private final Project	m_project;
	
	public RegistrySchemaSelector(Project project) {
	    m_project = project;
    }
	
    @Override
    public SchemaSelectorPanel getSelectorComponent(String identityLabel, Component identityComponent) {
        // The panel receives null tag support, together with the identity label and component it
        // is given.
        return new RegistrySchemaPanel(null, m_project.getRegistryResourceManager(), identityLabel, identityComponent );
    }

    @Override
    public String getSelectorName() {
        return GHMessages.RegistrySchemaSelector_Serviceregistry;
    }

    @Override
    public AbstractRegistryDialog getSchemaSelectDialog(Component parent, String type) {
        return new RegistryBrowseDialog(parent, m_project.getRegistryResourceManager(), type);
    }
}
