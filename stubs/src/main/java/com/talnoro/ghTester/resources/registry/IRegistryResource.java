// Stand-in for the host application's registry resource: one registry connection definition (id, credentials,
// the description shown in the browse combo, the schema types it supports and its query panel).
package com.talnoro.ghTester.resources.registry;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JPanel;

public interface IRegistryResource {

	String getID();

	String getUsername();

	String getPassword();

	void setPassword(String password);

	String getSelfDescribingDescription();

	default Collection<String> getSupportedContentTypes() {
		return Collections.emptyList();
	}

	default JPanel getControl(IRegistryResourceManager mgr, String description, String type) {
		return null;
	}

	/**
	 * Forwards every method to a delegate; subclasses override what they change.
	 */
	public static class ForwardingRegistryResource implements IRegistryResource {

		private final IRegistryResource m_delegate;

		public ForwardingRegistryResource(IRegistryResource delegate) {
			m_delegate = delegate;
		}

		public IRegistryResource delegate() {
			return m_delegate;
		}

		@Override
		public String getID() {
			return m_delegate.getID();
		}

		@Override
		public String getUsername() {
			return m_delegate.getUsername();
		}

		@Override
		public String getPassword() {
			return m_delegate.getPassword();
		}

		@Override
		public void setPassword(String password) {
			m_delegate.setPassword(password);
		}

		@Override
		public String getSelfDescribingDescription() {
			return m_delegate.getSelfDescribingDescription();
		}

		@Override
		public Collection<String> getSupportedContentTypes() {
			return m_delegate.getSupportedContentTypes();
		}

		@Override
		public JPanel getControl(IRegistryResourceManager mgr, String description, String type) {
			return m_delegate.getControl(mgr, description, type);
		}
	}
}
