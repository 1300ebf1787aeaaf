// Stand-in for the host application's multi-page resource editor: shows its pages in tabs; saving applies
// every page and then stores the resource in its project (which fires ITEM_CHANGED).
package com.talnoro.ghTester.gui.resourceviewer;

import com.talnoro.ghTester.gui.EditableResource;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public abstract class MultiPageResourceViewer<T extends EditableResource> extends AbstractResourceViewer<T> {

	public static final String CONFIGURATION_TAB_NAME = "Configuration";

	private final JTabbedPane m_tabs = new JTabbedPane();
	private final List<PageProvider> m_pages = new ArrayList<PageProvider>();

	public MultiPageResourceViewer(T resource) {
		super(resource);
		setLayout(new BorderLayout());
		add(m_tabs, BorderLayout.CENTER);
	}

	public void addPage(String pageName) {
		final PageProvider page = getPageProviderFactory(pageName).newInstance(this);
		m_pages.add(page);
		m_tabs.addTab(page.getName(), page.getComponent());
	}

	/**
	 * The default factory gives the documentation page.
	 */
	protected PageProviderFactory getPageProviderFactory(String name) {
		return new AbstractPageProviderFactory(name) {
			@Override
			public PageProvider newInstance(AbstractResourceViewer<?> viewer) {
				return new ComponentPageProvider(getName(), new DocumentationPanel());
			}
		};
	}

	@Override
	public boolean doSave() {
		try {
			for (PageProvider page : m_pages) {
				page.applyChanges();
			}
		} catch (RuntimeException e) {
			if (!GraphicsEnvironment.isHeadless()) {
				JOptionPane.showMessageDialog(this, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		if (getResource().getProject() != null) {
			getResource().getProject().getApplicationModel().saveItem(getResource());
		}
		clearDirty();
		return true;
	}
}
