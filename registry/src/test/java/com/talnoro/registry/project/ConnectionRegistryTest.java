/*
 * Checks that the listener from ConnectionRegistryFactory keeps the project's
 * RegistryResourceManager in step with the application model. Saving an item registers it, saving
 * it again replaces the entry, and removing it drops the entry. Each entry is a
 * ForwardingRegistryResource whose delegate is a copy with the project tags resolved. Tag values
 * are therefore read when the item is saved, not when the entry is looked up.
 */
package com.talnoro.registry.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.apim.physical.APIMEditableResource;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResource;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.wsrr.model.WSRREditableResource;
import com.talnoro.registry.zcon.physical.ZCONEditableResource;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The listener the plug-in registers, fed by the project model's add / change (Apply) / remove events. */
public class ConnectionRegistryTest {

	/**
	 * Unwraps the manager's entry for r's ID to the tag-resolved copy. A ClassCastException here
	 * means the entry is not a forwarding wrapper.
	 */
	private static RegistryResource resolved(RegistryResourceManager mgr, RegistryEditableResource r) {
		return (RegistryResource) ((IRegistryResource.ForwardingRegistryResource) mgr.getRegistryResource(r.getID())).delegate();
	}

	@Test
	public void followsAddChangeRemoveOfEachType() {
		Project project = new Project();
		project.getTagValues().put("host", "127.0.0.1");
		project.getApplicationModel().addListenerFactory(new ConnectionRegistryFactory());
		RegistryResourceManager mgr = (RegistryResourceManager) project.getRegistryResourceManager();

		WSRREditableResource wsrr = new WSRREditableResource(project);
		List<RegistryEditableResource> all = Arrays.asList(wsrr, new APIMEditableResource(project), new ZCONEditableResource(project),
				new CentrasiteEditableResource(project));
		for (RegistryEditableResource r : all) {
			// The editable resource itself keeps the unresolved %%host%% tag; only the registered
			// copy holds 127.0.0.1.
			r.getRegistryResource().setHostName("%%host%%");
			project.getApplicationModel().saveItem(r);
		}
		for (RegistryEditableResource r : all) {
			// the tag-resolved copy under the untagged description
			assertEquals(r.getRegistryResource().getSelfDescribingDescription(), mgr.getRegistryResource(r.getID()).getSelfDescribingDescription());
			assertEquals("127.0.0.1", resolved(mgr, r).getHostName());
		}

		// Changing the tag value alone updates no entry. The WSRR entry shows both the new user
		// name and localhost only because it is saved again.
		project.getTagValues().put("host", "localhost");
		wsrr.getRegistryResource().setUsername("bob");
		project.getApplicationModel().saveItem(wsrr);
		assertEquals("bob", resolved(mgr, wsrr).getUsername());
		assertEquals("localhost", resolved(mgr, wsrr).getHostName());

		// After removal the lookup returns null. The APIM entry, which was never saved again,
		// still holds the value resolved at its first save.
		project.getApplicationModel().removeItem(wsrr.getID());
		assertNull(mgr.getRegistryResource(wsrr.getID()));
		assertEquals("127.0.0.1", resolved(mgr, all.get(1)).getHostName());
	}
}
