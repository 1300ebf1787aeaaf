package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;

/** Indicates that a search for child nodes of a node in a registry tree returned no results. */
public class NoArtifactsFoundTreeNode extends RegistryTreeNode {
	private static final long serialVersionUID = 1L;

	/** The text to use to label this node. */
	private String text;

	/**
	 * A placeholder child that shows the given text in the name column.
	 */
	public NoArtifactsFoundTreeNode(String text, IRegistryResource resource) {
		super("delete.png", resource);
		this.text = text;
		// This node is always a leaf with an empty description.
		setAllowsChildren(false);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getName() {
		return text;
	}

}
