/*
 * Exercises browsing the registry through the browse dialog's control, the manager's asset search,
 * and the plug-in's service and organization searches, all against one server shared by the class.
 * pick drives the control like a user. It types a name pattern, clicks a find button and waits up
 * to ten seconds for the result tree to fill. It then walks the tree by child names, selects the
 * node and presses OK, after which the dialog's getters give the chosen link. found sets up a
 * search the way the control does and returns the names it finds. failedSearchesReportTheCause
 * checks the error summaries for a wrong password and for a port with nothing listening.
 */
package com.talnoro.registry.centrasite80;

import static com.talnoro.registry.centrasite80.CentrasiteFixture.all;
import static com.talnoro.registry.centrasite80.CentrasiteFixture.button;
import static com.talnoro.registry.centrasite80.CentrasiteFixture.names;
import static com.talnoro.registry.centrasite80.CentrasiteFixture.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.ghTester.resources.registry.GovernanceAsset;
import com.talnoro.registry.centrasite.CentrasiteManagerFactory;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.ClassificationScheme;
import com.talnoro.registry.model.search.ArtifactSearch;
import com.talnoro.registry.model.search.ArtifactSearch.Sort;
import com.talnoro.registry.model.search.RegistryOrganizationSearch;
import com.talnoro.registry.model.search.RegistryServiceSearch;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.project.RegistryResourceManager;
import com.talnoro.registry.ui.search.OrganizationTreeTable;
import com.talnoro.registry.ui.search.RegistryBrowseDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Test;

/** Browsing CentraSite 8.0 from the registry browse dialog, searchAssets, and the search rules of the plug-in's service and organization searches. */
public class CentrasiteBrowseTest {

	/**
	 * Key of an organization in the server's data; searchAssets uses it to scope its first search.
	 */
	private static final String ACME_RETAIL = "urn:uuid:adb36a9f-8475-4037-b360-c0633b950692";

	/**
	 * Started once before the first test and stopped after the last, so every test here sees the
	 * same data.
	 */
	@ClassRule
	public static final CentrasiteFixture SERVER = new CentrasiteFixture();

	/**
	 * Child labels are taken from toString in index order. They are used both to compare the first
	 * level and to find the index of each path step.
	 */
	private static List<String> children(TreeNode n) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < n.getChildCount(); i++) {
			names.add(n.getChildAt(i).toString());
		}
		return names;
	}

	/**
	 * As a user: opens the browse dialog on the resource, types the name, presses the find button, expands the
	 * result tree along the path of names to a link, selects it and presses OK.
	 */
	private static RegistryBrowseDialog pick(String name, String findButton, List<String> firstLevel, String... path) throws Exception {
		CentrasiteResource res = resource(SERVER.port(), "secret");
		RegistryResourceManager manager = new RegistryResourceManager(null);
		// The resource is registered in the manager under its ID before the dialog is built on
		// that manager; the first test later reads that ID back as "cs".
		manager.setRegistryResource(res.getID(), res);
		RegistryBrowseDialog dialog = new RegistryBrowseDialog(null, manager, "wsdl");
		Container control = res.getControl(manager, res.getSelfDescribingDescription(), "wsdl");
		// Controls are found by type and label, not by position: the first text field takes the
		// name pattern, and the button is the first one with the given text.
		all(control, JTextField.class).get(0).setText(name);
		button(control, findButton).doClick();
		JTree tree = all(control, OrganizationTreeTable.class).get(0).getTree();
		// The tree may still be empty when doClick returns, so this polls every 50 ms and fails
		// with "no results" once ten seconds have passed without the root gaining children.
		for (long end = System.currentTimeMillis() + 10000; ((TreeNode) tree.getModel().getRoot()).getChildCount() == 0; Thread.sleep(50)) {
			assertTrue("no results", System.currentTimeMillis() < end);
		}
		TreeNode node = (TreeNode) tree.getModel().getRoot();
		assertEquals(firstLevel, children(node));
		for (String step : path) {
			// indexOf gives -1 for a name that is not there, so getChildAt throws and a wrong path
			// fails here instead of selecting another node.
			node = node.getChildAt(children(node).indexOf(step));
		}
		// Nothing is selected yet, so OK must still be disabled; selecting the link below is what
		// enables it.
		assertFalse(dialog.getOKButton().isEnabled());
		// The cast gives the full path from the root, which setSelectionPath needs.
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
		dialog.getOKButton().doClick();
		// The dialog is disposed before it is returned; the tests read the picked URL and keys
		// from it afterwards.
		dialog.dispose();
		return dialog;
	}

	@Test
	public void findOrganizationsAndPickALink() throws Exception {
		// acme* matches two organizations at the first level, and the path runs organization,
		// service, binding, link.
		RegistryBrowseDialog ok = pick("acme*", GHMessages.RegistryQueryControl_findOrganizations, Arrays.asList("Acme Logistics", "Acme Retail"),
				"Acme Retail", "OrderService", "SOAP over HTTP", "Order service interface");
		// The WSDL URL carries the server's chosen port, so the expected value is built from
		// SERVER.port().
		assertEquals(Arrays.asList("http://127.0.0.1:" + SERVER.port() + "/CentraSite/documents/OrderService.wsdl",
				"urn:uuid:03cc4ea1-d11c-4ad5-9188-9c88b695a237", "urn:uuid:0ffa74b3-8e57-43bc-8fd5-91ee6622b422", "cs"),
				Arrays.asList(ok.getResourceURL(), ok.getRegistryServiceKey(), ok.getRegistryExternalLinkKey(), ok.getRegistryResourceID()));
	}

	@Test
	public void findServicesAndPickALink() throws Exception {
		// Finding services puts services at the first level, so the path starts at the service and
		// has three steps.
		RegistryBrowseDialog ok = pick("Claims*", GHMessages.RegistryQueryControl_findServices, Arrays.asList("ClaimsService"),
				"ClaimsService", "SOAP 1.2 endpoint", "Claims service interface");
		assertEquals(Arrays.asList("http://127.0.0.1:" + SERVER.port() + "/CentraSite/documents/ClaimsService.wsdl",
				"urn:uuid:bf42f029-b522-4366-bb07-fc556a400b0b", "urn:uuid:a76a4520-b010-4c7f-ba10-6a05094a87c6"),
				Arrays.asList(ok.getResourceURL(), ok.getRegistryServiceKey(), ok.getRegistryExternalLinkKey()));
	}

	@Test
	public void failedSearchesReportTheCause() {
		// The fixture's server accepts only the password secret, so "wrong" is refused and the
		// summary carries the HTTP 401 exception.
		RegistryOrganizationSearch wrong = new RegistryOrganizationSearch(resource(SERVER.port(), "wrong"));
		wrong.execute();
		assertFalse(wrong.isSuccessful());
		assertTrue(wrong.getErrorSummary(), wrong.getErrorSummary().contains("java.io.IOException: HTTP 401"));
		// Port 1 has nothing listening, so the connection itself fails.
		RegistryOrganizationSearch down = new RegistryOrganizationSearch(resource("1", "secret"));
		down.execute();
		assertTrue(down.getErrorSummary(), down.getErrorSummary().contains("Connection refused"));
	}

	@Test
	public void searchAssets() throws Exception {
		// Cast to the 8.0 manager because searchAssets is called on that type.
		CentrasiteManager80 mgr = (CentrasiteManager80) CentrasiteManagerFactory.getManager(resource(SERVER.port(), "secret"));
		mgr.connect();
		try {
			// Scoped to one organization's key with a partial name, so "Order" matches
			// OrderService there.
			GovernanceAsset a = mgr.searchAssets(ACME_RETAIL, "Order", false, false, null).get(0);
			assertEquals(Arrays.asList("OrderService", "urn:uuid:03cc4ea1-d11c-4ad5-9188-9c88b695a237", "1.2", "Creates and tracks customer orders", "Service",
					"Acme Retail"), Arrays.asList(a.getName(), a.getKey(), a.getVersion(), a.getDescription(), a.getType(), a.getOrganizationName()));
			// An asset used only as a type filter; with no organization and no name, the search
			// returns the two assets of that type.
			GovernanceAsset schema = new GovernanceAsset("XML Schema", "urn:uuid:c98d2a4f-93bf-42a2-a315-35bfa5d0020d", "", "", null, null);
			assertEquals(Arrays.asList("Claims Schema", "Order Schema"),
					mgr.searchAssets(null, null, false, false, schema).stream().map(GovernanceAsset::getName).collect(Collectors.toList()));
			// As these calls show, the fourth flag makes the match exact but not case sensitive:
			// "orderservice" still finds OrderService.
			assertEquals("OrderService", mgr.searchAssets(null, "orderservice", false, true, null).get(0).getName());
			// The third flag makes the match case sensitive: lower-case "order" finds nothing, and
			// an empty result comes back as null rather than an empty list.
			assertNull(mgr.searchAssets(null, "order", true, false, null));
			// An exact match on "Order" does not match the longer name, so this is null too.
			assertNull(mgr.searchAssets(null, "Order", false, true, null));
		} finally {
			mgr.disconnect();
		}
	}

	/** The names the plug-in's service or organization search finds, set up as the browse control sets it up. */
	private static List<String> found(ArtifactSearch search, String name, boolean exact, boolean caseSensitive, Sort sort, String... schemeNameValue) {
		// The same setters the browse control uses, called in the same way before execute.
		search.setName(name);
		search.setExactMatch(exact);
		search.setCaseSensitive(caseSensitive);
		search.setSort(sort);
		// The trailing strings are read in threes: for example "Region", "Europe", "EU" becomes a
		// classification named Europe with value EU in scheme Region. A count that is not a
		// multiple of three throws.
		if (schemeNameValue.length > 0) {
			List<Classification> c = new ArrayList<Classification>();
			for (int i = 0; i < schemeNameValue.length; i += 3) {
				c.add(new Classification(schemeNameValue[i + 1], new ClassificationScheme(schemeNameValue[i]), schemeNameValue[i + 2]));
			}
			search.setClassifications(c);
		}
		search.execute();
		// A failed search fails the test with its error summary as the message.
		assertTrue(search.getErrorSummary(), search.isSuccessful());
		return names(search.getArtifacts());
	}

	@Test
	public void searchRules() {
		CentrasiteResource res = resource(SERVER.port(), "secret");
		// name pattern ('*' is the wildcard) and the exact / case options
		assertEquals(Arrays.asList("ClaimsService", "InventoryService", "OrderService", "ShippingService"), found(new RegistryServiceSearch(res), "*service", false, false, Sort.ByNameAscending));
		assertEquals(Arrays.asList(), found(new RegistryServiceSearch(res), "*service", false, true, Sort.ByNameAscending));
		// An exact match still ignores case unless case sensitivity is on, as the next line shows.
		assertEquals(Arrays.asList("OrderService"), found(new RegistryServiceSearch(res), "orderSERVICE", true, false, Sort.ByNameAscending));
		assertEquals(Arrays.asList(), found(new RegistryServiceSearch(res), "orderSERVICE", true, true, Sort.ByNameAscending));
		// With exact match, '*' is not a wildcard, so "Order*" finds nothing.
		assertEquals(Arrays.asList(), found(new RegistryServiceSearch(res), "Order*", true, false, Sort.ByNameAscending));
		// sort order
		assertEquals(Arrays.asList("Beta Insurance", "Acme Retail", "Acme Logistics"), found(new RegistryOrganizationSearch(res), "*", false, false, Sort.ByNameDescending));
		// Date order differs from name order here, so these lines check that the sort is really
		// applied.
		assertEquals(Arrays.asList("Beta Insurance", "Acme Logistics", "Acme Retail"), found(new RegistryOrganizationSearch(res), "*", false, false, Sort.ByDateAscending));
		assertEquals(Arrays.asList("Acme Retail", "Acme Logistics", "Beta Insurance"), found(new RegistryOrganizationSearch(res), "*", false, false, Sort.ByDateDescending));
		// classification filters: each must match
		assertEquals(Arrays.asList("Beta Insurance"), found(new RegistryOrganizationSearch(res), "*", false, false, Sort.ByNameAscending, "Region", "Europe", "EU", "Industry", "Insurance", "524"));
		assertEquals(Arrays.asList("OrderService"), found(new RegistryServiceSearch(res), "*", false, false, Sort.ByNameAscending, "Region", "Europe", "EU"));
	}
}
