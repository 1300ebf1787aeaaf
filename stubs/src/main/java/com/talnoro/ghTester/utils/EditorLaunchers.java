// Stand-in for the host application's editor launchers: opens a physical resource's editor (its resource viewer) in a window.
package com.talnoro.ghTester.utils;

import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.project.core.Project;

import javax.swing.JDialog;

public final class EditorLaunchers {

	private EditorLaunchers() {
	}

	public static EditorLauncher newPhysicalResourceEditorLauncher(final Project project) {
		return resourceID -> {
			final EditableResource resource = project.getApplicationModel().getEditableResource(resourceID);
			if (resource != null && resource.hasResourceViewer()) {
				final JDialog dialog = new JDialog();
				dialog.setTitle(resource.getDisplayDescription());
				dialog.add(resource.getResourceViewer().getComponent());
				dialog.pack();
				dialog.setVisible(true);
			}
		};
	}
}
