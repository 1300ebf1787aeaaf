/*
 * Gives registry editable resources a name, description and registry type, and stores them in and
 * restores them from a Config. Subclasses supply the concrete registry resource.
 * getTagResolvedRegistryResource saves this resource into a Config backed by the project's tag
 * data store and restores it into a fresh instance. It then substitutes the password when the
 * password is nothing but a tag, and returns that instance's registry resource.
 */
package com.talnoro.registry.model;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.AbstractEditableResource;
import com.talnoro.ghTester.gui.EditableResourceDescriptor;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.TagDataStoreConfig;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.tags.TagUtils;

/**
 * Editable resource describing a registry. This holds the name, description
 * and registry type.
 *
 */
public abstract class RegistryEditableResource extends AbstractEditableResource implements EditableResourceDescriptor{

	private static final long serialVersionUID = 1L;
	private String name;
	private String description;
	private RegistryType type;

	public RegistryEditableResource(Project project) {
		super(project);
	}

	@Override
	public void saveResourceState(Config config) {
		config.set("name", name);
		if( description != null){
			// The description key is written only when a description exists. On restore a missing
			// key gives an empty string.
			config.set("desc", description);
		}
		config.set("type", type.toString());
	}

	@Override
	public void restoreResourceState(Config config,
			ResourceDeserialisationContext context) {
		// A missing name defaults to "Registry". The type is left unchanged when no type key
		// exists.
		name = config.getString("name", "Registry");
		description = config.getString("desc", "");
		if( config.getString("type") != null ){
			// valueOf reverses the enum's toString used when saving. A stored string that is not a
			// RegistryType constant throws IllegalArgumentException.
			type = RegistryType.valueOf(config.getString("type"));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public RegistryType getRegistryType() {
		return type;
	}

	@Override
	public String getDisplayDescription() {
		// For example, type CentraSite with id 7 gives "[Registry : CentraSite : 7]".
		return new StringBuilder()
				.append("[Registry : ")
				.append(type)
				.append(" : ")
				.append(getID())
				.append("]")
				.toString();
	}

	public void setRegistryType(RegistryType type) {
		this.type = type;		
	}

	public abstract RegistryResource getRegistryResource();

	/**
	 * Works on a copy, so this resource's own fields stay untouched. The tag data store is
	 * disposed in every case, after the password has been substituted.
	 */
	public final IRegistryResource getTagResolvedRegistryResource() {
		final TagDataStore tds = new ProjectTagDataStore(getProject());
		try{
			final Config config = new TagDataStoreConfig(tds);
			saveState(config);

			// create must return a RegistryEditableResource subclass, or this cast fails.
			final RegistryEditableResource rer = (RegistryEditableResource) create(getProject());
			rer.restoreState(config, ResourceDeserialisationContext.createDefaultContext());
			final IRegistryResource rr = rer.getRegistryResource();

			// Only a password made up entirely of a tag is replaced with the tag's value. Any
			// other password is kept as it is.
			if (TagUtils.isOnlyTag(rr.getPassword())) {
				rr.setPassword(String.valueOf(TagDataStoreTagReplacer
						.processTaggedString(tds, rr.getPassword())));
			}

			return rr;
		} finally {
			tds.dispose();
		}
	}
}
