/*
 * Checks that RegistryEditableResourcePhysicalHostTranslator gives the right host name for each of
 * the four editable registry types, asked about a copy made by a save and restore. The WSRR and
 * APIM types take the host part of their server URL and drop the scheme, port and path. The ZCON
 * and Centrasite types return the host name exactly as it was set.
 */
package com.talnoro.registry.model;

import static org.junit.Assert.assertEquals;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.physical.APIMEditableResource;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResource;
import com.talnoro.registry.wsrr.model.WSRREditableResource;
import com.talnoro.registry.wsrr.model.WSRRPhysicalHostTranslator;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.zcon.physical.ZCONEditableResource;

import org.junit.Test;

/** The network model's host name of each registry type, from a resource as the project restores it. */
public class RegistryEditableResourcePhysicalHostTranslatorTest {

	/**
	 * Saves r into a fresh config and restores that config into a new resource made by r.create
	 * for the same project. The translator then reads only the restored copy, so a host that is
	 * not persisted makes the assertion fail.
	 */
	private static String host(RegistryEditableResource r) {
		SimpleXMLConfig state = new SimpleXMLConfig();
		r.saveState(state);
		RegistryEditableResource restored = (RegistryEditableResource) r.create(r.getProject());
		restored.restoreState(state, ResourceDeserialisationContext.createDefaultContext());
		return RegistryEditableResourcePhysicalHostTranslator.INSTANCE.getHost(restored);
	}

	@Test
	public void hostNamePerType() {
		Project project = new Project();
		WSRREditableResource wsrr = new WSRREditableResource(project);
		((WSRRRegistryResource) wsrr.getRegistryResource()).setServerURL("https://wsrr.example:9443/");
		assertEquals("wsrr.example", host(wsrr));
		// The WSRR-specific translator must agree with the generic one, here on the resource that
		// was never restored.
		assertEquals("wsrr.example", new WSRRPhysicalHostTranslator().getHost(wsrr));
		APIMEditableResource apim = new APIMEditableResource(project);
		((APIMRegistryResource) apim.getRegistryResource()).setServerURL("https://apim.example/portal");
		assertEquals("apim.example", host(apim));
		ZCONEditableResource zcon = new ZCONEditableResource(project);
		zcon.getRegistryResource().setHostName("zcon.example");
		assertEquals("zcon.example", host(zcon));
		CentrasiteEditableResource cs = new CentrasiteEditableResource(project);
		cs.getRegistryResource().setHostName("xn--bcher-kva.example");
		assertEquals("xn--bcher-kva.example", host(cs));
	}
}
