// Stand-in for the host application's project tag store: tag values come from the project's tag map
// (no project: no tags).
package com.talnoro.ghTester.project;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagDataStore;

public class ProjectTagDataStore implements TagDataStore {

	private Project m_project;

	public ProjectTagDataStore(Project project) {
		m_project = project;
	}

	@Override
	public String getValue(String tagName) {
		return m_project == null ? null : m_project.getTagValues().get(tagName);
	}

	@Override
	public void dispose() {
		m_project = null;
	}
}
