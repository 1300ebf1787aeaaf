// Stand-in for the host application's editable-resource base: assigns the id, and saves/restores the id plus
// the subclass state, which lives in the child "resourceConfig".
package com.talnoro.ghTester.gui;

import com.talnoro.config.Config;
import com.talnoro.ghTester.project.core.Project;

import java.io.Serializable;
import java.util.UUID;

public abstract class AbstractEditableResource implements EditableResource, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String ID = "id";
	private static final String RESOURCE_CONFIG = "resourceConfig";

	private final transient Project m_project;
	private String m_id = UUID.randomUUID().toString();

	public AbstractEditableResource(Project project) {
		m_project = project;
	}

	@Override
	public Project getProject() {
		return m_project;
	}

	@Override
	public String getID() {
		return m_id;
	}

	@Override
	public void saveState(Config config) {
		config.set(ID, m_id);
		final Config resourceConfig = config.createNew(RESOURCE_CONFIG);
		saveResourceState(resourceConfig);
		config.addChild(resourceConfig);
	}

	@Override
	public void restoreState(Config config, ResourceDeserialisationContext context) {
		m_id = config.getString(ID, m_id);
		restoreResourceState(config.getChild(RESOURCE_CONFIG), context);
	}

	public abstract void saveResourceState(Config config);

	public abstract void restoreResourceState(Config config, ResourceDeserialisationContext context);
}
