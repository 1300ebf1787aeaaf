// Stand-in for the host application's editable resource: a project resource with an id, a type, saved/restored state and an editor.
package com.talnoro.ghTester.gui;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;

public interface EditableResource {

	String getID();

	Project getProject();

	String getType();

	String getVersion();

	/**
	 * @return a new, empty resource of the same type in that project
	 */
	EditableResource create(Project project);

	void saveState(Config config);

	void restoreState(Config config, ResourceDeserialisationContext context);

	boolean hasResourceViewer();

	ResourceViewer<?> getResourceViewer();

	String getDisplayDescription();
}
