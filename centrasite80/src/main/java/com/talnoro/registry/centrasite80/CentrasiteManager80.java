/*
 * Connects to a CentraSite registry over JAXR, adds or removes a fixed set of attribute slots on
 * asset types, and searches assets. connect() must run first: it builds a resource access manager
 * from the configured host, port and credentials, opens it, and stores the lifecycle and query
 * managers taken from its connection. The other methods use those shared fields. searchAssets
 * picks a service search or a typed object search and turns each hit into a GovernanceAsset.
 * disconnect() closes the connection and clears every field, which is also what isConnected()
 * checks.
 */
package com.talnoro.registry.centrasite80;

import com.centrasite.jaxr.CentraSiteLifeCycleManager;
import com.centrasite.jaxr.CentraSiteQueryManager;
import com.centrasite.jaxr.CentraSiteRegistryService;
import com.centrasite.jaxr.infomodel.CentraSiteRegistryObject;
import com.centrasite.resourceaccess.factory.ResourceAccessManagerFactory;
import com.centrasite.resourceaccess.managers.ResourceAccessManager;
import com.talnoro.ghTester.resources.registry.GovernanceAsset;
import com.talnoro.registry.centrasite.CentrasiteException;
import com.talnoro.registry.centrasite.CentrasiteManagerBase;
import com.talnoro.registry.centrasite.model.CentrasiteAttribute;
import com.talnoro.registry.centrasite80.jaxr.model.search.GHJaxrConnection;
import com.talnoro.registry.centrasite80.jaxr.model.search.GHJaxrConnectionFactory;
import com.talnoro.registry.centrasite80.jaxr.model.search.GovernanceKey;
import com.talnoro.registry.centrasite80.jaxr.model.search.InternationalStringUtil;
import com.talnoro.registry.centrasite80.nls.GHMessages;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;
import com.talnoro.utils.password.Password;
import com.softwareag.security.jaas.principals.SagGeneralSecurityException;

import java.net.PasswordAuthentication;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Versionable;

public class CentrasiteManager80 extends CentrasiteManagerBase {

	/**
	 * Logs which failures are ignored or only reported during connect and disconnect.
	 */
	private static final Logger log = Logger.getLogger(CentrasiteManager80.class.getName());

	CentraSiteRegistryService m_registryService;

	CentraSiteLifeCycleManager m_lifecycleManager;

	CentraSiteQueryManager m_queryManager;

	/**
	 * Set by connect() and cleared by disconnect(); its being non-null is the connected state.
	 */
	private ResourceAccessManager m_resourceManager;

	public CentrasiteManager80() {
		super();
	}

	/**
	 * Must be called after connect(), because the resource manager is only created there; the
	 * wrapper holds the JAXR connection of that manager.
	 */
	public IRegistryConnection getConnection() {
		return new GHJaxrConnection(m_resourceManager.getConnection());
	}



	@Override
	public void connect() throws CentrasiteException {

		try {

			ResourceAccessManagerFactory factory = ResourceAccessManagerFactory.newInstance();

			// The factory receives its settings as one set holding a Properties object and a
			// PasswordAuthentication.
			Set<Object> info = new HashSet<Object>();
			// These are JVM-wide system properties, so they affect every JAXR client in the
			// process and not only this manager.
			System.setProperty("log4j.configuration", "log4j.properties");
			System.setProperty("javax.xml.registry.ConnectionFactoryClass", "com.centrasite.jaxr.ConnectionFactoryImpl");
			String qmURL = String.format("http://%s:%s/CentraSite/CentraSite", getCentrasiteResource().getHostName(), getCentrasiteResource().getPort());
			Properties props = new Properties();
			props.setProperty("jaas.login.context", "PluggableUI");
			props.setProperty("javax.xml.registry.queryManagerURL", qmURL);
			props.setProperty("com.centrasite.jaxr.BrowserBehaviour", "yes");

			info.add(props);

			// The stored password goes through Password and its result is used; a null result
			// becomes an empty char array below.
			String pwd = new Password(getCentrasiteResource().getPassword()).getPassword();

			PasswordAuthentication pa = new PasswordAuthentication(getCentrasiteResource().getUsername(),
					pwd != null ? pwd.toCharArray() : "".toCharArray());
			info.add(pa);

			// From here isConnected() returns true, even before open() has succeeded.
			m_resourceManager = factory.createResourceManager(info);
			try {
				// A LoginException from open() fails connect() when a user name is given. Without
				// one it is logged at FINEST only, and the managers are still fetched from the
				// connection.
				m_resourceManager.open();
			} catch (LoginException e) {
				if (getCentrasiteResource().getUsername() != null) {
					throw e;
				}
				log.log(Level.FINEST, "Ignored exception to CentraSite 8: ", e);
			}
			// Both managers come from the same connection's registry service and are cast to the
			// CentraSite subtypes, whose extra methods the searches use.
			m_lifecycleManager = (CentraSiteLifeCycleManager) m_resourceManager.getConnection().getRegistryService().getBusinessLifeCycleManager();
			m_queryManager = (CentraSiteQueryManager) m_resourceManager.getConnection().getRegistryService().getBusinessQueryManager();

		} catch (Exception e) {
			// Every failure, including a LoginException rethrown above, reaches the caller as a
			// CentrasiteException.
			throw new CentrasiteException(e);
		}

	}

	@Override
	public void disconnect() {

		try {
			// The connection is closed before the resource manager that produced it.
			if (isConnected()) {

				m_resourceManager.getConnection().close();
				m_resourceManager.close();
			}
		} catch (JAXRException e) {
			log.log(Level.WARNING, "Error disconnecting from JAXR registry.", e);
		} catch (SagGeneralSecurityException e) {
			log.log(Level.WARNING, "Error disconnecting from JAXR registry.", e);
		} catch (LoginException e) {
			log.log(Level.WARNING, "Error disconnecting from JAXR registry.", e);
		} finally {
			// Runs even when closing failed, so the manager is always marked disconnected
			// afterward.
			m_resourceManager = null;
			m_registryService = null;
			m_lifecycleManager = null;
			m_queryManager = null;
		}

	}

	@Override
	public boolean isConnected() {
		if (m_resourceManager != null) {
			return true;
		}
		return false;
	}

	@Override
	public List<String[]> getAssetTypesByProfileExists(boolean exists) throws Exception {
		// Each row is { type name, type concept id }. The asset types are the child concepts of the
		// ObjectType scheme; a type has the attributes when its concept has a slot for each of them.
		List<String[]> types = new ArrayList<String[]>();
		try {
			ClassificationScheme objectTypes = m_queryManager.findClassificationSchemeByName(null, "ObjectType"); //$NON-NLS-1$
			for (Object o : objectTypes.getChildrenConcepts()) {
				Concept type = (Concept) o;
				// With exists true, only types that have every attribute slot are kept; with
				// false, only types missing at least one.
				if (X_hasAttributes(type) == exists) {
					types.add(new String[] { InternationalStringUtil.getValue(type.getName()), type.getKey().getId() });
				}
			}
		} catch (JAXRException e) {
			throw new CentrasiteException(MessageFormat.format(GHMessages.CentrasiteManager80_unableToRetrieveAssetTypeFromCentrasite, e.getMessage()), e);
		}
		return types;
	}

	/**
	 * Stops at the first attribute whose slot, named by its uuid8() value, is absent; with no
	 * attribute constants it returns true.
	 */
	private boolean X_hasAttributes(Concept type) throws JAXRException {
		for (CentrasiteAttribute attr : CentrasiteAttribute.values()) {
			if (type.getSlot(attr.uuid8()) == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	public List<String> addRemoveAttributesBulk(List<String[]> types, boolean doAdd) throws Exception {
		// One [Pass] or [Fail] line per asset type row of getAssetTypesByProfileExists.
		List<String> results = new ArrayList<String>();
		for (String[] type : types) {
			try {
				// type[1] is the concept id taken from the rows of getAssetTypesByProfileExists,
				// and type[0] is the display name used in the messages.
				Concept concept = (Concept) m_queryManager.getRegistryObject(type[1], "Concept"); //$NON-NLS-1$
				for (CentrasiteAttribute attr : CentrasiteAttribute.values()) {
					if (doAdd) {
						// Each slot is named by the attribute's uuid8() value, typed by the simple
						// class name of its data type, and has no values.
						concept.addSlot(m_lifecycleManager.createSlot(attr.uuid8(), attr.dataType().getSimpleName(), null));
					} else {
						concept.removeSlot(attr.uuid8());
					}
				}
				// Each concept is saved on its own, so a failure on one type is reported and the
				// loop moves on to the next.
				BulkResponse response = m_lifecycleManager.saveObjects(Arrays.asList(concept));
				if (response.getExceptions() != null && !response.getExceptions().isEmpty()) {
					// The first error in the bulk response is rethrown so that the catch below
					// turns it into a Fail line.
					throw (JAXRException) response.getExceptions().iterator().next();
				}
				results.add(GHMessages.CentrasiteManager80_pass + " " + MessageFormat.format(doAdd ? GHMessages.CentrasiteManager80_attributesCreated //$NON-NLS-1$
						: GHMessages.CentrasiteManager80_attributesRemoved, type[0]));
			} catch (JAXRException e) {
				results.add(GHMessages.CentrasiteManager80_fail + " " + MessageFormat.format(doAdd ? GHMessages.CentrasiteManager80_unableToCreateAttributesForTheAssetType //$NON-NLS-1$
						: GHMessages.CentrasiteManager80_unableToRemoveAttributesForTheAssetType, type[0], e.getMessage()));
			}
		}
		return results;
	}

	@Override
	public IRegistryConnectionFactory getConnectionFactory() {
		return new GHJaxrConnectionFactory();
	}

	/* (non-Javadoc)
	 * @see com.talnoro.registry.centrasite.ICentrasiteManager#searchAssets(java.lang.String, java.lang.String, boolean, boolean, com.talnoro.ghTester.resources.registry.GovernanceAsset)
	 */
	@Override
	public List<GovernanceAsset> searchAssets(
			final String organizationKey, final String namePattern,
			boolean caseSensitive, boolean exactMatch,
			GovernanceAsset assetType) throws Exception {
		BulkResponse response = null;

		Collection<String> finder = null;
		Collection<String> patterns = null;

		// An exact match ignores caseSensitive. Otherwise results are sorted by name ascending,
		// and case-sensitive matching is added when requested.
		if(exactMatch) {
			finder = Arrays.asList(new String[] {FindQualifier.EXACT_NAME_MATCH});
		}
		else {
			if(caseSensitive) {
				finder = Arrays.asList(new String[] {FindQualifier.SORT_BY_NAME_ASC, FindQualifier.CASE_SENSITIVE_MATCH});
			}
			else {
				finder = Arrays.asList(new String[] {FindQualifier.SORT_BY_NAME_ASC});
			}
		}
		// The % wildcard is appended for a prefix match: "Order" becomes "Order%", while an exact
		// match keeps "Order". A null pattern becomes "%", which matches every name, or "" when
		// exactMatch is set.
		patterns = Arrays.asList(new String[] {(namePattern == null ? "" : namePattern) + (exactMatch ? "" : "%")});

		// With no asset type, or a type without a key, services are searched under the
		// organization; otherwise objects of that type are searched.
		if (assetType == null || assetType.getKey() == null) {

			response = searchServices(organizationKey, finder, patterns);

		} else {

			response = searchAllAssets(organizationKey, finder, patterns, assetType);
		}

		Collection<?> coln = response.getCollection();
		// Callers get null rather than an empty list when nothing matched.
		if(coln != null && coln.size() > 0) {
			List<GovernanceAsset> governanceAssets = new ArrayList<GovernanceAsset>();

			for(Iterator i=coln.iterator();  i.hasNext();) {
				CentraSiteRegistryObject jaxrAsset = (CentraSiteRegistryObject)i.next();
				governanceAssets.add(X_createGovernanceAsset(jaxrAsset));
			}

			return governanceAssets;
		}

		return null;
	}

	/**
	 * Searches all objects of the given asset type matching the search criteria.
	 *
	 * @param organizationKey
	 * @param findBy
	 * @param searchFor
	 * @param assetType
	 * @throws JAXRException
	 */
	private BulkResponse searchAllAssets(final String organizationKey,
			Collection<String> findBy, Collection<String> searchFor,
			GovernanceAsset assetType) throws JAXRException {

		Collection<?> classifications = null;
		Collection<?> externalIdentifiers = null;
		Collection<?> externalLinks = null;

		// The asset type's key selects the object type; classifications, external identifiers and
		// external links are passed as null.
		return m_queryManager.findObjects(findBy, assetType.getKey(),
				searchFor, classifications, externalIdentifiers, externalLinks,
				null);

	}

	/**
	 * Searches services matching the search criteria, restricted to the
	 * organization when a key is given.
	 *
	 * @param organizationKey
	 * @param findBy
	 * @param searchFor
	 * @throws JAXRException
	 */
	private BulkResponse searchServices(final String organizationKey,
			Collection<String> findBy, Collection<String> searchFor)
					throws JAXRException {

		GovernanceKey centraKey = null;

		// A null organization key leaves the organization argument null.
		if(organizationKey != null)
			centraKey = new GovernanceKey(organizationKey);

		Collection<?> classifications = null;
		Collection<?> specificationLinks = null;

		// Only the organization, the qualifiers and the name patterns are given; classifications
		// and specification links are passed as null.
		return m_queryManager.findServices(centraKey, findBy, searchFor,
				classifications, specificationLinks);

	}

	/**
	 * @param asset
	 * @throws JAXRException
	 */
	private GovernanceAsset X_createGovernanceAsset(CentraSiteRegistryObject asset) throws JAXRException {

		if(asset != null) {

			String type = null;

			// The type shown is the name of the asset's virtual object type if present, else its
			// object type.
			Concept concept = getConcept(asset);
			if(concept != null)
				type = InternationalStringUtil.getValue(concept.getName());

			String organizationName = null;
			Organization org = asset.getSubmittingOrganization();
			if(org != null)
				organizationName = InternationalStringUtil.getValue(org.getName());

			// Arguments are in this order: name, id, version, description, type name, submitting
			// organization name.
			return new GovernanceAsset(InternationalStringUtil.getValue(asset.getName()),
					asset.getKey().getId(),
					X_getServiceVersion(asset),
					InternationalStringUtil.getValue(asset.getDescription()),
					type,
					organizationName);

		}

		return null;
	}

	/**
	 * @param asset
	 * @throws JAXRException
	 */
	private Concept getConcept(CentraSiteRegistryObject asset) throws JAXRException {

		Concept concept = null;
		try{
			// A null result is handled the same way as a missing method: both lead to
			// getObjectType().
			concept = asset.getVirtualObjectType();
		}catch(NoSuchMethodError e){

			//Safe to ignore; falls back to the object type
		}

		if(concept != null)
			return concept;

		return asset.getObjectType();
	}

	/**
	 * @param asset
	 * @throws JAXRException
	 */
	private String X_getServiceVersion(CentraSiteRegistryObject asset) throws JAXRException {
		if(asset != null && asset instanceof Versionable) {
			// For example, major version 2 and minor version 1 give "2.1"; objects that are not
			// Versionable get "".
			return String.format("%s.%s", ((Versionable)asset).getMajorVersion(), ((Versionable)asset).getMinorVersion());
		}

		return "";
	}
}
