// Stand-in for the host application's editor-page factory: makes the page of one name for a viewer.
package com.talnoro.ghTester.gui.resourceviewer;

public interface PageProviderFactory {

	PageProvider newInstance(AbstractResourceViewer<?> viewer);
}
