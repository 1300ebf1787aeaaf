/*
 * Checks the plugin's extension wiring. Each extension id is first mapped to its extension point,
 * sixteen in all. Then, for each of four registry kinds, four extensions are looked up and cast to
 * the host interface that their point implies. Each is asked for the resource type
 * "<kind>_resource" and related values. X_instance asserts that the id is registered under the
 * expected point before getInstance runs.
 */
package com.talnoro.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelPhysicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.network.extensions.NetworkModelPlugin;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RegistryPluginTest {

	private final RegistryPlugin m_plugin = new RegistryPlugin();
	private final Map<String, String> m_points = new HashMap<String, String>();

	@Test
	public void answersEachExtensionWithTheObjectTheHostExpects() {
		for (A3Extension extension : m_plugin.getExtensions()) {
			m_points.put(extension.getExtensionId(), extension.getExtensionPointId());
		}
		// Four registries times four extensions; a duplicate extension id would overwrite a map
		// entry and lower this count.
		assertEquals(16, m_points.size());
		for (String registry : new String[] { "centrasite", "wsrr", "apim", "zcon" }) {
			// For example, "apim" gives "apim_resource", the type that each of the four plugins
			// must report.
			final String type = registry + "_resource";

			final ApplicationModelPlugin item = (ApplicationModelPlugin) X_instance("registry." + registry + ".type", ApplicationModelPlugin.EXTENSION_POINT_ID);
			assertEquals(type, item.getItemTypeName());
			assertEquals(ApplicationModelRoot.PHYSICAL, item.getRoot());

			final EditableResourcePlugin resource = (EditableResourcePlugin) X_instance("registry." + registry + ".resource", EditableResourcePlugin.EXTENSION_POINT_ID);
			assertEquals(type, resource.getTemplate().getType());
			assertNotNull(resource.getDescriptor().getNewItemText());
			assertNotNull(resource.getShortName());

			final DomainModelPhysicalItemPlugin physical = (DomainModelPhysicalItemPlugin) X_instance("physical.registry." + registry, DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID);
			assertEquals(type, physical.getResourceType());
			assertEquals("infrastructure_component_resource", physical.getPhysicalItemType());

			final NetworkModelPlugin network = (NetworkModelPlugin) X_instance("net.model." + registry, NetworkModelPlugin.EXTENSION_POINT_ID);
			assertEquals(type, network.getResourceType());
			assertNotNull(network.getTranslator());
		}
	}

	private Object X_instance(String extensionId, String extensionPointId) {
		// The id doubles as the failure message; an unregistered id maps to null and fails here.
		assertEquals(extensionId, extensionPointId, m_points.get(extensionId));
		return m_plugin.getInstance(extensionId);
	}
}
