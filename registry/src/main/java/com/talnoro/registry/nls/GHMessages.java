/*
 * Makes the registry module's user-visible text available as static String fields, filled once
 * from a properties bundle. When the class is first used, the static initializer has Eclipse NLS
 * load the bundle for the current locale. NLS copies each value into the field whose name matches
 * its key. Only after that does it pass a second bundle name and this class to
 * GHMessageIdDecorator. Callers read the fields directly and never create an instance. Field names
 * and property keys form one shared contract, so they must change together.
 */
package com.talnoro.registry.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

/**
 * NLS finds its targets by reflection, and it only assigns fields that are public, static and not
 * final. Each message field below must keep those modifiers, or it is silently left unfilled. The
 * private static final constants are skipped by NLS for the same reason. The JVM runs the static
 * initializer once per class loader, so the values reflect the locale in effect at first access. A
 * later change of the default locale does not reload them.
 */
public class GHMessages extends NLS {
	/**
	 * Base name of the message bundle, given in dotted form. NLS turns it into
	 * com/talnoro/registry/nls/GHMessages.properties and tries locale-suffixed variants first. For a
	 * de_DE locale it looks for GHMessages_de_DE.properties, then GHMessages_de.properties, then
	 * the base file. Moving or renaming this class or package needs this constant and the
	 * properties files to move with it.
	 */
	private static final String BUNDLE_NAME = "com.talnoro.registry.nls.GHMessages"; //$NON-NLS-1$
	/**
	 * Base name of a second bundle, handed only to GHMessageIdDecorator together with this class,
	 * and never to NLS. It is a separate literal from BUNDLE_NAME, so moving the package means
	 * updating both strings.
	 */
	private static final String BUNDLE_MSGIDS= "com.talnoro.registry.nls.GHMessageIdentifiers"; //$NON-NLS-1$

	/**
	 * Each field name is the exact property key NLS looks up, with case and spelling as declared.
	 * A field that has no matching key in the resolved bundle is not left null: NLS fills it with
	 * a missing-message placeholder that names the key.
	 */
	public static String ArtifactSearch_dateAscending;
	public static String ArtifactSearch_dateDescending;
	public static String ArtifactSearch_nameAscending;
	public static String ArtifactSearch_nameDescending;
	public static String ArtifactTreeTableModel_description;
	public static String ArtifactTreeTableModel_service;

	/**
	 * Keys are matched by their full name, so the prefix before the underscore is part of the key.
	 * Here the prefixes Centrasite and CentraSite differ in case, and they are two distinct
	 * spellings that the properties file has to reproduce.
	 */
	public static String CentrasiteAppServerPanel_applicationServer;
	public static String CentrasiteAppServerPanel_centrasiteApplicationServerInformation;
	public static String CentrasiteAttribute_certificationTestID;
	public static String CentrasiteAttribute_lastTestRun;
	public static String CentrasiteAttribute_lastTestRunSuccessful;
	public static String CentrasiteAttribute_simulation;
	public static String CentrasiteAttribute_testResults;
	public static String CentraSiteAttributesDialog_centrasiteAssetTypes;
	public static String CentraSiteAttributesDialog_inputError;
	public static String CentraSiteAttributesDialog_selectAtLeastOneAssetType;

	/**
	 * Adding a message takes two matching edits: declare a field here and add the same key to the
	 * base properties file. Locale-specific files may omit the key, because lookup falls back
	 * through the less specific variants to the base file.
	 */
	public static String CentrasiteEditableResourceDescriptor_centrasiteServer;
	public static String CentrasiteEditableResourceDescriptor_centrasiteServerDescription;
	public static String CentrasiteEditableResourceDescriptor_newItemText;

	/**
	 * Grouping by prefix is only a convention for readers; NLS ignores declaration order and blank
	 * lines. Sorting or regrouping these fields has no effect on loading.
	 */
	public static String CentrasiteManagementPanel_addAttributesToTypes;
	public static String CentrasiteManagementPanel_attributesAlreadyExist;
	public static String CentrasiteManagementPanel_attributesCreatedProperlyForSelectedAssetTypes;
	public static String CentrasiteManagementPanel_attributesWereNotProperlyCreated;
	public static String CentrasiteManagementPanel_centrasiteError;
	public static String CentrasiteManagementPanel_centrasiteServerManagement;
	public static String CentrasiteManagementPanel_comingSoon;
	public static String CentrasiteManagementPanel_customActionTemplates;
	public static String CentrasiteManagementPanel_customAttributes;
	public static String CentrasiteManagementPanel_failedToCreateTheAttributesInCentrasite;
	public static String CentrasiteManagementPanel_failedToRetrieveAssetTypeFromCentrasite;
	public static String CentrasiteManagementPanel_fieldNames;
	public static String CentrasiteManagementPanel_information;
	public static String CentrasiteManagementPanel_noAttributesAssociated;
	public static String CentrasiteManagementPanel_operationSuccessful;
	public static String CentrasiteManagementPanel_publicationFields;
	public static String CentrasiteManagementPanel_publishActions;
	public static String CentrasiteManagementPanel_publishAttributes;
	public static String CentrasiteManagementPanel_publishCustomAttributesToTheCentrasiteServer;
	public static String CentrasiteManagementPanel_publishPolicyActionTemplatesToTheCentrasiteServer;
	public static String CentrasiteManagementPanel_removeActions;
	public static String CentrasiteManagementPanel_removeAttributes;
	public static String CentrasiteManagementPanel_removeAttributesFromTypes;
	public static String CentrasiteManagementPanel_removeFromTheCentrasiteServerInstance;
	public static String CentrasiteManagementPanel_removePolicyActionTemplatesFromTheCentrasiteServerInstance;
	public static String CentrasiteManagementPanel_results;
	public static String CentrasiteManagementPanel_useDefaults;

	/**
	 * Both this key and the one ending in 02 are independent entries. Each needs its own line in
	 * the properties file even if the texts are alike.
	 */
	public static String CentrasiteResourceEditor_connectedToServerSuccessfully;
	public static String CentrasiteResourceEditor_failedToConnectToTheCentrasiteServerAuthenticationFailed;
	public static String CentrasiteResourceEditor_failedToConnectToTheCentrasiteServerAuthenticationFailed02;
	public static String CentrasiteResourceEditor_failedToCreateCentrasiteManager;
	public static String CentrasiteResourceEditor_management;
	public static String CentrasiteResourceEditor_problemCommunicatingWithTheCentrasiteServer;
	public static String CentrasiteResourceEditor_testConnection;

	/**
	 * Values are plain strings with no formatting applied at load time. Any placeholders inside
	 * them stay as literal text until a caller formats them.
	 */
	public static String CentrasiteServerPanel_centrasiteServerConnectionInformation;
	public static String CentrasiteServerPanel_centrasiteVersion;
	public static String CentrasiteServerPanel_hostname;
	public static String CentrasiteServerPanel_password;
	public static String CentrasiteServerPanel_port;
	public static String CentrasiteServerPanel_portGreaterThan0;
	public static String CentrasiteServerPanel_portValidNumber;
	public static String CentrasiteServerPanel_specifyAHostname;
	public static String CentrasiteServerPanel_specifyAPort;
	public static String CentrasiteServerPanel_username;

	/**
	 * Renaming a field here without renaming its key breaks only at run time, as placeholder text
	 * on screen. The compiler cannot catch a mismatch between field and key.
	 */
	public static String ClassificationEditorDialog_add;
	public static String ClassificationEditorDialog_classificationAlreadyExists;
	public static String ClassificationEditorDialog_columnsName;
	public static String ClassificationEditorDialog_columnsTaxonomy;
	public static String ClassificationEditorDialog_columnsValue;
	public static String ClassificationEditorDialog_confirmDelete;
	public static String ClassificationEditorDialog_couldNotCreateAClassification;
	public static String ClassificationEditorDialog_currentClassifications;
	public static String ClassificationEditorDialog_deleteClassifications;
	public static String ClassificationEditorDialog_deleteSelected;
	public static String ClassificationEditorDialog_eitherNameValueOrBothBeEntered;
	public static String ClassificationEditorDialog_error;
	public static String ClassificationEditorDialog_faileToEditClassification;
	public static String ClassificationEditorDialog_name;
	public static String ClassificationEditorDialog_taxonomy;
	public static String ClassificationEditorDialog_uDDIClassifications;
	public static String ClassificationEditorDialog_updateMakeNameAndValueEmpty;
	public static String ClassificationEditorDialog_updateMatchAnExistingClassification;
	public static String ClassificationEditorDialog_value;
	public static String ClassificationEditorDialog_warning;

	/**
	 * The last key in this group begins with a capital S after the underscore, unlike its
	 * neighbours. Lookup is case-sensitive, so the properties entry must match that exact
	 * capitalisation.
	 */
	public static String JBossConfigPanel_connectionTimeout;
	public static String JBossConfigPanel_connectionTimeoutGreaterThan0;
	public static String JBossConfigPanel_connectionTimeoutValidNumber;
	public static String JBossConfigPanel_serverPort;
	public static String JBossConfigPanel_serverPortGreaterThan0;
	public static String JBossConfigPanel_serverPortMustBeValidNumber;
	public static String JBossConfigPanel_socketTimeout;
	public static String JBossConfigPanel_socketTimeoutGreaterThan0;
	public static String JBossConfigPanel_socketTimeoutValidNumber;
	public static String JBossConfigPanel_specifyAConenctionTimeout;
	public static String JBossConfigPanel_specifyASocketTimeout;
	public static String JBossConfigPanel_SpecifyAServerPort;

	/**
	 * A group may hold a single key; nothing requires a prefix to have more than one entry.
	 */
	public static String OrganizationCollectionTreeNode_organization;

	/**
	 * These fields are ordinary mutable statics. A value written to one at run time replaces the
	 * loaded text for every reader in the same class loader.
	 */
	public static String OrganizationPropertiesDialog_close;
	public static String OrganizationPropertiesDialog_columnsDetails;
	public static String OrganizationPropertiesDialog_columnsName;
	public static String OrganizationPropertiesDialog_contacts;
	public static String OrganizationPropertiesDialog_couldNotOpenTheOrganizationProperties;
	public static String OrganizationPropertiesDialog_description;
	public static String OrganizationPropertiesDialog_details;
	public static String OrganizationPropertiesDialog_key;
	public static String OrganizationPropertiesDialog_name;
	public static String OrganizationPropertiesDialog_number;
	public static String OrganizationPropertiesDialog_organizationProperties;
	public static String OrganizationPropertiesDialog_organizationPropertiesError;
	public static String OrganizationPropertiesDialog_phoneNumbers;
	public static String OrganizationPropertiesDialog_type;

	public static String OrganizationTreeTable_findRelatedOrganizations;
	public static String OrganizationTreeTable_openRelatedOrganizations;
	public static String OrganizationTreeTable_properties;
	public static String OrganizationTreeTable_relatedOrganizationSearchError;

	/**
	 * Fields are shared by every caller in the plugin, so one key can serve several screens.
	 * Changing its text changes all of them.
	 */
	public static String RegistryBrowseDialog_browseAUDDIRegistry;
	public static String RegistryBrowseDialog_searchDetails;
	
	/**
	 * A name starting with a digit is allowed after the underscore, as in the keys below, because
	 * the whole token is still a valid Java identifier.
	 */
	public static String RegistryPlugin_registryPlugin;
	public static String RegistryQueryControl_0classifications;
	public static String RegistryQueryControl_1classification;
	public static String RegistryQueryControl_caseSensitive;
	public static String RegistryQueryControl_caseSensitive_mnemonic;
	public static String RegistryQueryControl_classifications;
	public static String RegistryQueryControl_edit;
	public static String RegistryQueryControl_edit_mnemonic;
	public static String RegistryQueryControl_editClassificaitons;
	public static String RegistryQueryControl_errorPerformingTheUDDISearch;
	public static String RegistryQueryControl_exactNameMatch;
	public static String RegistryQueryControl_exactNameMatch_mnemonic;
	public static String RegistryQueryControl_findOrganizations;
	public static String RegistryQueryControl_findOrganizations_mnemonic;
	public static String RegistryQueryControl_findServices;
	public static String RegistryQueryControl_findServices_mnemonic;
	public static String RegistryQueryControl_name;
	public static String RegistryQueryControl_nClassifications;
	public static String RegistryQueryControl_nullPointer;
	public static String RegistryQueryControl_searchDetails;
	public static String RegistryQueryControl_sortResultsBy;
	public static String RegistryQueryControl_uDDIInquiryURL;
	public static String RegistryQueryControl_uDDIQuery;
	public static String RegistryQueryControl_uDDISearchError;

	/**
	 * Keys ending in _mnemonic are separate entries with their own values. NLS does not derive
	 * them from the key that shares their stem.
	 */
	public static String RegistrySchemaPanel_browse;
	public static String RegistrySchemaPanel_browse_mnemonic;
	public static String RegistrySchemaPanel_ServiceRegistry;

	/**
	 * The capitalisation here differs from the key two lines above; the two are distinct keys.
	 */
	public static String RegistrySchemaSelector_Serviceregistry;
	public static String RegistrySearch_errorsOccurredDuringTheSearch;
	public static String RegistrySearch_inquiryURLOccurredProblem;
	public static String RegistrySearch_noUDDIInquiryURLSupplied;

	/**
	 * UDDIEditableResource and UDDIEditableResourceDescriptor are different prefixes, so their
	 * keys never collide even where the suffix, such as uddiServer, repeats.
	 */
	public static String UDDIEditableResource_uddiServer;

	public static String UDDIEditableResourceDescriptor_configureSettings;
	public static String UDDIEditableResourceDescriptor_uddiServer;
	public static String UDDIEditableResourceDescriptor_uddiServerNewText;

	/**
	 * The keys declared two lines apart here, testConenction and testConnection, are two different
	 * entries. Removing either field means removing or ignoring its properties line as well.
	 */
	public static String UDDIServerPanel_authentication;
	public static String UDDIServerPanel_connection;
	public static String UDDIServerPanel_connectionToUDDIServerSuccessful;
	public static String UDDIServerPanel_failedToConnectionToUDDIServer;
	public static String UDDIServerPanel_hostName;
	public static String UDDIServerPanel_inquiryPath;
	public static String UDDIServerPanel_password;
	public static String UDDIServerPanel_port;
	public static String UDDIServerPanel_portMustBeValidNumber;
	public static String UDDIServerPanel_portMustGreaterThan0;
	public static String UDDIServerPanel_securityPath;
	public static String UDDIServerPanel_specifyAHostname;
	public static String UDDIServerPanel_specifyAPort;
	public static String UDDIServerPanel_specifyInquiryPath;
	public static String UDDIServerPanel_specifySecurityPath;
	public static String UDDIServerPanel_testConenction;
	public static String UDDIServerPanel_testConnection;
	public static String UDDIServerPanel_username;

	/**
	 * Dialog text such as column headings comes from the same single load as every other field.
	 * There is no per-dialog bundle.
	 */
	public static String UserDetailsDialog_close;
	public static String UserDetailsDialog_columnsEmailAddress;
	public static String UserDetailsDialog_columnsPostalAddress;
	public static String UserDetailsDialog_emailAddresses;
	public static String UserDetailsDialog_name;
	public static String UserDetailsDialog_phoneNumbers;
	public static String UserDetailsDialog_postalAddresses;
	public static String UserDetailsDialog_userDetails;

	/**
	 * Related panels keep their own keys even where the text may match, such as the provider URL
	 * fields. Each one can therefore be translated separately.
	 */
	public static String WeblogicConfigPanel_password;
	public static String WeblogicConfigPanel_providerURL;
	public static String WeblogicConfigPanel_specifyAProviderURL;
	public static String WeblogicConfigPanel_username;

	public static String WebsphereConfigPanel_corbaConfigurationURL;
	public static String WebsphereConfigPanel_providerURL;
	public static String WebsphereConfigPanel_specifyAProviderURL;
	public static String WebsphereConfigPanel_specifyTheCorbaConfigurationURL;

	/**
	 * Keys with only a numeric suffix give no hint of their text; the value is defined solely by
	 * the properties file.
	 */
	public static String WSRREditableResource_undefinedMessage;
	public static String WSRREditableResourceDescriptor_1;
	public static String WSRREditableResourceDescriptor_newText;
	public static String WSRRManagerExtensionItem_A3ClassIsRequired;
	public static String WSRRQueryManager_4;
	public static String WSRRQueryManager_8;
	public static String WSRRQueryManager_cannotEncodeUsername;
	public static String WSRRRegistryQueryControl_11;
	public static String WSRRRegistryQueryControl_12;
	public static String WSRRRegistryQueryControl_13;
	public static String WSRRRegistryQueryControl_14;
	public static String WSRRRegistryQueryControl_caseSensistive;
	public static String WSRRRegistryQueryControl_exactNameMatch;
	public static String WSRRRegistryQueryControl_findWSDLDocuments;
	public static String WSRRRegistryQueryControl_name;
	public static String WSRRRegistryQueryControl_searchDetails;
	public static String WSRRRegistryResource_6;
	public static String WSRRResultsTreeTableModel_0;
	public static String WSRRResultsTreeTableModel_1;
	public static String WSRRResultsTreeTableModel_2;
	/**
	 * WSRRServerPanel and WSSRServerPanel are different prefixes. The properties file must use
	 * each spelling exactly as declared.
	 */
	public static String WSRRServerPanel_connectedButWrongVersion;
	public static String WSSRServerPanel_15;
	public static String WSSRServerPanel_16;
	public static String WSSRServerPanel_19;
	public static String WSSRServerPanel_25;
	public static String WSSRServerPanel_26;
	public static String WSSRServerPanel_27;
	public static String WSSRServerPanel_28;
	public static String WSSRServerPanel_29;
	public static String WSSRServerPanel_4;
	public static String WSSRServerPanel_5;
	public static String WSSRServerPanel_8;
	public static String WSSRServerPanel_9;
	public static String WSSRServerPanel_InvalidData;
	public static String WSSRServerPanel_SpecifyAHostname;
	public static String WSSRServerPanel_SpecifyAPort;
	public static String WSSRServerPanel_UnexpectedExceptionOccurred;
	
	/**
	 * A key needs no class-name prefix; NLS matches on the bare field name. These entries
	 * therefore sit in the same flat key space as all the others.
	 */
	public static String NoRegistryResourceForSwagger;
	public static String NoRegistryResourceForWSDL;
	public static String CreateRegistryResourceForSwagger;
	public static String CreateRegistryResourceForWSDL;

	/**
	 * A field may be named just like a prefix used elsewhere, as ZCONEditableResourceDescriptor
	 * is. It remains a key of its own, distinct from the one ending in _newText.
	 */
	public static String ZCONPlugin_Description;
	public static String ZCONEditableResourceDescriptor_newText;
	public static String ZCONEditableResourceDescriptor;

	/**
	 * Many keys in this group have no underscore; NLS treats them exactly like the underscored
	 * ones.
	 */
	public static String ZCONResource;
	public static String ZCONPanelTest;
	public static String ZCONHostname;
	public static String ZCONPort;
	public static String ZCONPanelUsername;
	public static String ZCONPanelPassword;
	public static String ZCONPanelInvalidData;
	public static String ZCONPanelNoHostSpecified;
	public static String ZCONPanelNoPortSpecified;
	public static String ZCONEditableResourceUndefined;
	public static String ZCONPanelTestConnectionSuccess;
	public static String ZCONPanelTestConnectionFailure;
	public static String ZCONRegistry;

	public static String ZCONPanel_browse;
	public static String ZCONPanel_browse_mnemonic;

	public static String ZCONBrowseDialog_browse;

	/**
	 * The key is spelled quiryURL, and the properties entry must use that same spelling to be
	 * found.
	 */
	public static String ZCONQueryControl_quiryURL;
	public static String ZCONBrowseDialog_browseZCON;
	public static String ZCONBrowseDialog_searchDetails;

	public static String ZCONRegistryQueryControl_exactNameMatch;
	public static String ZCONRegistryQueryControl_caseSensitive;
	public static String ZCONRegistryQueryControl_findRestAPIs;
	public static String ZCONRegistryQueryControl_searchDetails;
	public static String ZCONRegistryQueryControl_name;
	public static String ZCONRegistryQueryControl_11;
	public static String ZCONRegistryQueryControl_12;
	public static String ZCONRegistryQueryControl_13;
	public static String ZCONRegistryQueryControl_14;

	/**
	 * Numeric-suffix keys here and in the WSRR group are separate names, even though their endings
	 * repeat.
	 */
	public static String ZCONResultsTreeTableModel_0;
	public static String ZCONResultsTreeTableModel_1;
	public static String ZCONResultsTreeTableModel_2;

	public static String ZCONRegistryResource_6;
	public static String ZCONServices;
	public static String ZCONQueryManager_8;
	public static String ZCONQueryManager_cannotEncodeUsername;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
		// decorate the messages with their message identifiers
		GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
	}

	/**
	 * With only a private constructor and no instance members, every caller uses the static
	 * fields. The static initializer runs on first access to any field, not when an object is
	 * built.
	 */
	private GHMessages() {
		// preventing instantiation
	}

}
