// Stand-in for the host application's editor-launcher callback: opens the editor of a project resource, given its id.
package com.talnoro.ghTester.utils;

public interface EditorLauncher {

	void launchEditor(String resourceID);
}
