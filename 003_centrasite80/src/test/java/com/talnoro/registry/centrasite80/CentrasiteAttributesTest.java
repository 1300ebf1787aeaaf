package com.talnoro.registry.centrasite80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.registry.centrasite.CentrasiteManagerFactory;
import com.talnoro.registry.centrasite.ICentrasiteManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;

/** The management page's publish / remove attribute calls against a fresh stand-in registry (it keeps saves in memory). */
public class CentrasiteAttributesTest {

	@Rule
	public final CentrasiteFixture m_server = new CentrasiteFixture();

	/** As the panel's X_getTypes: a new manager per look. */
	private List<String> names(boolean exists) throws Exception {
		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager(CentrasiteFixture.resource(m_server.port(), "secret"));
		try {
			mgr.connect();
			return mgr.getAssetTypesByProfileExists(exists).stream().map(t -> t[0]).collect(Collectors.toList());
		} finally {
			mgr.disconnect();
		}
	}

	/** As the panel: look up the types, then add/remove on those named. */
	private List<String> bulk(boolean doAdd, List<String> chosen) throws Exception {
		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager(CentrasiteFixture.resource(m_server.port(), "secret"));
		try {
			mgr.connect();
			List<String[]> rows = mgr.getAssetTypesByProfileExists(!doAdd).stream().filter(t -> chosen.contains(t[0])).collect(Collectors.toList());
			return mgr.addRemoveAttributesBulk(rows, doAdd);
		} finally {
			mgr.disconnect();
		}
	}

	@Test
	public void publishToTwoTypesLeavesNothingToPublish() throws Exception {
		assertEquals(List.of("Service", "XML Schema"), names(false));
		assertEquals(List.of("[Pass] Attributes created for asset type Service", "[Pass] Attributes created for asset type XML Schema"),
				bulk(true, List.of("Service", "XML Schema")));
		assertTrue(names(false).isEmpty());
		assertEquals(List.of("Service", "XML Schema"), names(true));
	}

	@Test
	public void removeThemLeavesNoneAssociated() throws Exception {
		bulk(true, List.of("Service", "XML Schema"));
		assertEquals(List.of("[Pass] Attributes removed from asset type Service", "[Pass] Attributes removed from asset type XML Schema"),
				bulk(false, List.of("Service", "XML Schema")));
		assertTrue(names(true).isEmpty());
		assertEquals(2, names(false).size());
	}
}
