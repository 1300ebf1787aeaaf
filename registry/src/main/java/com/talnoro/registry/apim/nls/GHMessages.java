/*
 * Supplies localized user-interface text as public static String fields that other classes read
 * directly. When the class is first loaded, its static initializer has Eclipse NLS fill each field
 * from the properties bundle named by BUNDLE_NAME, matching keys to field names. It then passes a
 * second bundle name and this class to GHMessageIdDecorator. The class only holds these statics
 * and cannot be instantiated.
 */
package com.talnoro.registry.apim.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

public class GHMessages extends NLS {
	/**
	 * Base name of the properties bundle that NLS reads. NLS looks up one key per public static
	 * field, and a field with no matching key gets a missing-message text instead of staying null.
	 */
	private static final String BUNDLE_NAME = "com.talnoro.registry.apim.nls.GHMessages"; 		//$NON-NLS-1$
	/**
	 * Used only by the decorator call in the static initializer, never by NLS itself.
	 */
	private static final String BUNDLE_MSGIDS = "com.talnoro.registry.apim.nls.GHMessageIdentifiers"; 		//$NON-NLS-1$

	/**
	 * Each field name is also its bundle key, so renaming a field means renaming its key in the
	 * properties file.
	 */
	public static String APIMPlugin_Description;
	public static String APIMEditableResourceDescriptor_newText;
	public static String APIMEditableResourceDescriptor;
	public static String APIMResource;
	public static String APIMPortalPanelTest;
	public static String APIMPortalPanelPortal;
	public static String APIMPortalURL;
	public static String APIMPortalProviderOrg;
	public static String APIMPortalEnvName;
	public static String APIMPortalPanelAuthentication;
	public static String APIMPortalPanelUsername;
	public static String APIMPortalPanelPassword;
	public static String APIMPortalPanelInvalidData;
	public static String APIMPortalPanelNoHostSpecified;
	public static String APIMEditableResourceUndefined;
	public static String APIMPortalPanelTestConnectionSuccess;
	public static String APIMPortalPanelTestConnectionFailure;
	public static String APIMRegistry;
	public static String APIMPanel_browse;
	public static String APIMPanel_browse_mnemonic;
	public static String APIMBrowseDialog_browse;
	public static String APIMQueryControl_quiryURL;
	public static String APIMBrowseDialog_browseAPIM;
	public static String APIMBrowseDialog_searchDetails;
	public static String APIMRegistryQueryControl_exactNameMatch;
	public static String APIMRegistryQueryControl_caseSensitive;
	public static String APIMRegistryQueryControl_findSoapAPIs;
	public static String APIMRegistryQueryControl_findRestAPIs;
	public static String APIMRegistryQueryControl_searchDetails;
	public static String APIMRegistryQueryControl_name;
	public static String APIMRegistryQueryControl_11;
	public static String APIMRegistryQueryControl_12;
	public static String APIMRegistryQueryControl_13;
	public static String APIMRegistryQueryControl_14;
	public static String APIMResultsTreeTableModel_0;
	public static String APIMResultsTreeTableModel_1;
	public static String APIMResultsTreeTableModel_2;
	public static String APIMRegistryResource_6;
	public static String APIMQueryManager_8;
	public static String APIMQueryManager_cannotEncodeUsername;
	public static String APIMPanel_SpecifyAURL;
	public static String APIMPanel_QueryOrgs_Error;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
		// Runs after initializeMessages, once per class load, so the fields already hold their
		// loaded values when the decorator is given the class.
		GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
	}

	private GHMessages() {
	}
}
