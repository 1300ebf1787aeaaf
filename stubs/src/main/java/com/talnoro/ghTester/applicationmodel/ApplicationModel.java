// Stand-in for the host application's project model: keeps the project's resources and fires add/change/remove events
// (with the resource's saved state) to the listeners whose event and item types match.
package com.talnoro.ghTester.applicationmodel;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.applicationmodel.ApplicationModelEvent.ApplicationModelEventType;
import com.talnoro.ghTester.applicationmodel.extensions.IApplicationModelListenerFactory;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.project.core.Project;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApplicationModel implements IApplicationModel {

	private final Project m_project;
	private final Map<String, EditableResource> m_items = new LinkedHashMap<String, EditableResource>();
	private final List<IApplicationModelListenerFactory> m_factories = new ArrayList<IApplicationModelListenerFactory>();
	private final List<IApplicationModelListener> m_listeners = new ArrayList<IApplicationModelListener>();

	public ApplicationModel(Project project) {
		m_project = project;
	}

	@Override
	public EditableResource getEditableResource(String id) {
		return m_items.get(id);
	}

	@Override
	public void saveItem(EditableResource resource) {
		final boolean added = m_items.put(resource.getID(), resource) == null;
		X_fire(added ? ApplicationModelEventType.ITEM_ADDED : ApplicationModelEventType.ITEM_CHANGED, resource);
	}

	@Override
	public void removeItem(String id) {
		final EditableResource resource = m_items.remove(id);
		if (resource != null) {
			X_fire(ApplicationModelEventType.ITEM_REMOVED, resource);
		}
	}

	@Override
	public void addListenerFactory(IApplicationModelListenerFactory factory) {
		m_factories.add(factory);
		m_listeners.add(factory.newInstance(this, m_project));
	}

	private void X_fire(ApplicationModelEventType type, EditableResource resource) {
		final Config state = new SimpleXMLConfig();
		resource.saveState(state);
		final ApplicationModelEvent event = new ApplicationModelEvent(type, resource, state);
		for (int i = 0; i < m_factories.size(); i++) {
			final IApplicationModelListenerFactory factory = m_factories.get(i);
			if (factory.supportedEvents().contains(type) && factory.supportedItems().contains(resource.getType())) {
				m_listeners.get(i).applicationItemEvent(event);
			}
		}
	}
}
