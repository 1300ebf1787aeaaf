package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.nls.GHMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Tree node that wraps a collection of organizations and holds an OrganizationTreeNode for each of them.
 */
public class OrganizationCollectionTreeNode extends RegistryTreeNode {
	private static final long serialVersionUID = 1L;

    /** An empty organization collection. */
    private static final Collection<Organization> EMPTY = Collections.unmodifiableList(new ArrayList<Organization>(0));
	
	/** The collection  this tree node wraps. */
	Collection<Organization> businesses;

	/**
	 * Creates a tree node with the given organizations.
	 */
	public OrganizationCollectionTreeNode(Collection<Organization> organizations, IRegistryResource resource) {
		super("businessmen.png", resource);

		// A null collection becomes a shared, unmodifiable empty list, so populate and getName
		// never see null and the count shows 0.
		this.businesses = organizations == null ? EMPTY : organizations;
		// Children are built once, here. Later changes to the collection add no children, but
		// getName reads its size each time it is called.
		populate();
	}

	private void populate() {
		setAllowsChildren(true);
		for (Organization business : businesses) {
			// Each child is given this node's registry resource.
			add(new OrganizationTreeNode(business, getRegistryResource()));
		}
	}

	@Override
    public String getName() {
		// The count is inserted into the message pattern, and MessageFormat formats it for the
		// locale; for example, 1234 may appear as "1,234".
		return MessageFormat.format(GHMessages.OrganizationCollectionTreeNode_organization, businesses.size());
	}

	@Override
	public String toString() {
		// toString returns the name so that default tree rendering shows the count label.
		return getName();
	}

	@Override
	public String getDescription() {
		return "";
	}

}
