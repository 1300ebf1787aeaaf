/*
 * Registers the registry resource kinds with the A3 plugin host. It declares sixteen extension ids
 * in four groups of three, one group per registry kind: an application model type, an editable
 * resource and a physical domain model mapping. It adds one network model extension per kind. The
 * host reads getExtensions and then calls getInstance with each id. getInstance matches the id
 * against a fixed chain of string literals and builds a new plugin object on every call.
 */
package com.talnoro.registry;

import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelPhysicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.network.extensions.NetworkModelPlugin;
import com.talnoro.registry.apim.physical.APIMEditableResource;
import com.talnoro.registry.apim.physical.APIMEditableResourceDescriptor;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResource;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResourceDescriptor;
import com.talnoro.registry.model.RegistryEditableResourcePhysicalHostTranslator;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.model.WSRREditableResource;
import com.talnoro.registry.wsrr.model.WSRREditableResourceDescriptor;
import com.talnoro.registry.zcon.physical.ZCONEditableResource;
import com.talnoro.registry.zcon.physical.ZCONEditableResourceDescriptor;

import java.util.Arrays;

/**
 * A3 Plugin for the Registry Resources
 */
public class RegistryPlugin extends A3Plugin {

	/**
	 * Localised text from the message bundle, returned unchanged by getDescription.
	 */
	private final String DESCRIPTION = GHMessages.RegistryPlugin_registryPlugin;

	/**
	 * Each id here must equal, character for character, one of the literals tested in getInstance.
	 * An id with no matching branch gets null back from getInstance. The twelve grouped entries go
	 * in threes per kind (type, resource, physical), and the last four are the network models.
	 */
	private final A3Extension[] m_extensions = new A3Extension[] {
		new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,          "registry.centrasite.type"),
		new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,          "registry.centrasite.resource"),
		new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID,   "physical.registry.centrasite"),

		new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,          "registry.wsrr.type"),
		new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,          "registry.wsrr.resource"),
		new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID,   "physical.registry.wsrr"),

		new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,          "registry.apim.type"),
		new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,          "registry.apim.resource"),
		new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID,   "physical.registry.apim"),

		new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,          "registry.zcon.type"),
		new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,          "registry.zcon.resource"),
		new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID,   "physical.registry.zcon"),

		new A3Extension(NetworkModelPlugin.EXTENSION_POINT_ID,              "net.model.centrasite"),
		new A3Extension(NetworkModelPlugin.EXTENSION_POINT_ID,              "net.model.wsrr"),
		new A3Extension(NetworkModelPlugin.EXTENSION_POINT_ID,              "net.model.apim"),
		new A3Extension(NetworkModelPlugin.EXTENSION_POINT_ID,              "net.model.zcon")
	};

	@Override
	public String getDescription() {
		return this.DESCRIPTION;
	}

	@Override
	public Iterable<A3Extension> getExtensions() {
		// Arrays.asList gives a fixed-size view backed by m_extensions, so callers can read it but
		// cannot add or remove entries.
		return Arrays.asList(this.m_extensions);
	}

	/**
	 * Each match builds a fresh object, so two calls with the same id return distinct instances.
	 * The early branches call extensionID.equals, so a null id throws NullPointerException before
	 * it reaches the null-safe comparisons near the end.
	 */
	@Override
	public Object getInstance(final String extensionID) {

		// If we need to define any other objects, this should be using a proper
		// delegation mechanism, not this nasty if structure!
		if (extensionID.equals("registry.centrasite.resource")) {
			// Pairs a resource created with a null id with its descriptor and a short string tag
			// for the editable resource plugin.
			return new EditableResourcePlugin(new CentrasiteEditableResource(null), new CentrasiteEditableResourceDescriptor(), "rcs");
		}
		else if (extensionID.equals("registry.centrasite.type")) {
			// The type name "centrasite_resource" is used again in the physical mapping and the
			// network model below. All three must use the same spelling for the kind to be linked
			// up.
			return new ApplicationModelPlugin("centrasite_resource", ApplicationModelRoot.PHYSICAL);
		}
		else if (extensionID.equals("physical.registry.centrasite")) {
			// Maps this kind's type onto the shared "infrastructure_component_resource" item. The
			// other three kinds map onto the same target.
			return DomainModelPhysicalItemPlugin.createSingleMapping("centrasite_resource", "infrastructure_component_resource"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (extensionID.equals("registry.wsrr.resource")) {
			return new EditableResourcePlugin(new WSRREditableResource(null), new WSRREditableResourceDescriptor(), "wsr");
		}
		else if (extensionID.equals("physical.registry.wsrr")) {
			return DomainModelPhysicalItemPlugin.createSingleMapping("wsrr_resource", "infrastructure_component_resource"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (extensionID.equals("registry.wsrr.type")) {
			return new ApplicationModelPlugin("wsrr_resource", ApplicationModelRoot.PHYSICAL);
		}
		else if (extensionID.equals("registry.apim.resource")) {
			return new EditableResourcePlugin(new APIMEditableResource(null), new APIMEditableResourceDescriptor(), "apim_resource"); //$NON-NLS-1$
		}
		else if (extensionID.equals("physical.registry.apim")) {
			return DomainModelPhysicalItemPlugin.createSingleMapping("apim_resource", "infrastructure_component_resource"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (extensionID.equals("registry.apim.type")) {
			return new ApplicationModelPlugin("apim_resource", ApplicationModelRoot.PHYSICAL); //$NON-NLS-1$
		}
		else if (extensionID.equals("registry.zcon.resource")) {
			return new EditableResourcePlugin(new ZCONEditableResource(null), new ZCONEditableResourceDescriptor(), "zcon_resource"); //$NON-NLS-1$
		}
		else if (extensionID.equals("physical.registry.zcon")) {
			return DomainModelPhysicalItemPlugin.createSingleMapping("zcon_resource", "infrastructure_component_resource"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (extensionID.equals("registry.zcon.type")) {
			return new ApplicationModelPlugin("zcon_resource", ApplicationModelRoot.PHYSICAL); //$NON-NLS-1$
		}
		else if ("net.model.centrasite".equals(extensionID)) { //$NON-NLS-1$
			// All four network model plugins share the single translator instance and differ only
			// in the type name they pass.
			return new NetworkModelPlugin("centrasite_resource", RegistryEditableResourcePhysicalHostTranslator.INSTANCE); //$NON-NLS-1$
		}
		else if ("net.model.wsrr".equals(extensionID)) { //$NON-NLS-1$
			return new NetworkModelPlugin("wsrr_resource", RegistryEditableResourcePhysicalHostTranslator.INSTANCE); //$NON-NLS-1$
		}
		else if ("net.model.apim".equals(extensionID)) { //$NON-NLS-1$
			return new NetworkModelPlugin("apim_resource", RegistryEditableResourcePhysicalHostTranslator.INSTANCE); //$NON-NLS-1$
		}
		else if ("net.model.zcon".equals(extensionID)) { //$NON-NLS-1$
			return new NetworkModelPlugin("zcon_resource", RegistryEditableResourcePhysicalHostTranslator.INSTANCE); //$NON-NLS-1$
		}

		// Reached for any id not listed in m_extensions.
		return null;
	}
}
