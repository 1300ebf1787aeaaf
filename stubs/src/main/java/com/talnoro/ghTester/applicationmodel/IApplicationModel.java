// Stand-in for the host application's project model: the project's resources by id, and the listeners told of their changes.
package com.talnoro.ghTester.applicationmodel;

import com.talnoro.ghTester.applicationmodel.extensions.IApplicationModelListenerFactory;
import com.talnoro.ghTester.gui.EditableResource;

public interface IApplicationModel {

	/**
	 * @return the resource with that id, or null
	 */
	EditableResource getEditableResource(String id);

	/**
	 * Stores the resource: ITEM_ADDED when its id is new, otherwise ITEM_CHANGED.
	 */
	void saveItem(EditableResource resource);

	/**
	 * Removes the resource with that id and fires ITEM_REMOVED.
	 */
	void removeItem(String id);

	/**
	 * Creates the factory's listener for this model and passes it the factory's event types for its item types.
	 */
	void addListenerFactory(IApplicationModelListenerFactory factory);
}
