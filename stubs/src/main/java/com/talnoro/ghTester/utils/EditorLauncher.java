// Stand-in for the host application's editor-launcher callback type (a marker: the project only hands one to the SSL panel,
// which launches no editors).
package com.talnoro.ghTester.utils;

public interface EditorLauncher {
}
