// Stand-in for the host application's editor-page factory base: remembers the page name.
package com.talnoro.ghTester.gui.resourceviewer;

public abstract class AbstractPageProviderFactory implements PageProviderFactory {

	private final String m_name;

	public AbstractPageProviderFactory(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	@Override
	public abstract PageProvider newInstance(AbstractResourceViewer<?> viewer);
}
