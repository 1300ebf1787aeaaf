// Stand-in for the host application's editor launchers: gives the launcher the project hands to the SSL panel.
package com.talnoro.ghTester.utils;

import com.talnoro.ghTester.project.core.Project;

public final class EditorLaunchers {

	private EditorLaunchers() {
	}

	public static EditorLauncher newPhysicalResourceEditorLauncher(Project project) {
		return new EditorLauncher() {
		};
	}
}
