// Stand-in for the host application's model event: an item of the project was added, removed or changed.
// The item is the project's resource; the event carries its state saved when the event was fired.
package com.talnoro.ghTester.applicationmodel;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;

public class ApplicationModelEvent {

	public enum ApplicationModelEventType {
		ITEM_ADDED, ITEM_REMOVED, ITEM_RENAMED, ITEM_CHANGED, ITEM_MOVED
	}

	private final ApplicationModelEventType m_type;
	private final EditableResource m_item;
	private final Config m_state;

	public ApplicationModelEvent(ApplicationModelEventType type, EditableResource item, Config state) {
		m_type = type;
		m_item = item;
		m_state = state;
	}

	public ApplicationModelEventType getType() {
		return m_type;
	}

	public EditableResource getItem() {
		return m_item;
	}

	/**
	 * Deserialises the item's saved state into a new resource of the item's type.
	 */
	public EditableResource getEditableResource(Class<? extends EditableResource> type, ResourceDeserialisationContext context) {
		final EditableResource resource = m_item.create(m_item.getProject());
		resource.restoreState(m_state, context);
		return type.cast(resource);
	}
}
