/*
 * Tree leaf for an external link. Its name is the link's description, or UNSPECIFIED_NAME when
 * that is null or empty. Its description and URL are both the link's external URI.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.ExternalLink;

/**
 * A link to an arbitrary URI from a Services/Service Binding tree.
 */
public class ExternalLinkTreeNode extends RegistryTreeNode {
	private static final long serialVersionUID = 1L;

	/** The external link represented by this tree node. */
	private final ExternalLink link;
	
	/** Constructor. */
	public ExternalLinkTreeNode(ExternalLink link, IRegistryResource resource) {
		super("link.png", resource); //$NON-NLS-1$
		setAllowsChildren(false);
		this.link = link;
	}

	@Override
	public String getDescription() {
		try {
			return link.getExternalURI();
		} catch(Exception e) {
			// Any exception while reading the URI yields null, which getURL passes on unchanged.
			return null;
		}
	}

	@Override
	public String getName() {
		try {
			final String name = link.getDescription();
			return name != null && !name.isEmpty() ? name : UNSPECIFIED_NAME;
		} catch(Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	@Override
	public String getURL() {
		return getDescription();
	}

	@Override
	public String getServiceKey() {
		// Assumes the parent is a ServiceBindingTreeNode; under any other parent this cast throws
		// ClassCastException.
		return ((ServiceBindingTreeNode) getParent()).getServiceKey();
	}

	public String getExternalLinkKey() {
		return link.getExternalLinkKey();
	}
}
