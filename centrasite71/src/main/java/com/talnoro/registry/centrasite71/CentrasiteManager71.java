/*
 * Connects to an XML registry through JAXR and the registry SDK's asset and repository client
 * modules, then reads and writes a fixed set of tester attributes on service assets. connect()
 * temporarily rewrites the SDK's bootstrap properties and the JAXR connection-factory system
 * property, opens the connection, and fills the manager fields that the attribute methods depend
 * on, so it has to run before them; disconnect() closes the connection and puts the system
 * property back. The attributes are grouped into one profile with a fixed URN, which
 * createAttributes builds and removeAttributes deletes. File-valued attributes are uploaded as
 * repository documents into a per-organization supporting-documents directory and attached to the
 * asset, and an existing stub with the same file name is replaced rather than added again. Several
 * managers are static and therefore shared by all instances, and setCentrasiteResource clears the
 * SDK's cached state when the resource ID changes.
 */
package com.talnoro.registry.centrasite71;

import com.talnoro.ghTester.resources.registry.GovernanceAsset;
import com.talnoro.registry.centrasite.CentrasiteException;
import com.talnoro.registry.centrasite.CentrasiteManagerBase;
import com.talnoro.registry.centrasite.model.CentrasiteAppserver;
import com.talnoro.registry.centrasite.model.CentrasiteAttribute;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.centrasite71.jaxr.model.search.GHJaxrConnection;
import com.talnoro.registry.centrasite71.jaxr.model.search.GHJaxrConnectionFactory;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;
import com.infravio.commons.exception.IVException;
import com.infravio.registry.client.ConnectionFactoryImpl;
import com.infravio.registry.client.RegistryClientModule;
import com.infravio.registry.commons.util.RegistryUtil;
import com.infravio.registry.config.RegistryClientBootstrapProperties;
import com.infravio.registry.framework.api.IExtBusinessLifeCycleManager;
import com.infravio.registry.framework.api.IExtBusinessQueryManager;
import com.infravio.registry.framework.api.IExtService;
import com.infravio.registry.framework.util.DataType;
import com.infravio.registry.runtime.ApplicationServerDetector;
import com.infravio.registry.runtime.RegistryServerConfiguration;
import com.infravio.registry.runtime.be.JBoss;
import com.webmethods.registry.assets.RegistryAssetsClientModule;
import com.webmethods.registry.assets.api.IAssetsLifeCycleManager;
import com.webmethods.registry.assets.api.IAssetsQueryManager;
import com.webmethods.registry.assets.api.infomodel.IAsset;
import com.webmethods.registry.assets.api.infomodel.IAssetType;
import com.webmethods.registry.assets.api.infomodel.IAttribute;
import com.webmethods.registry.assets.api.infomodel.IDocumentGroup;
import com.webmethods.registry.assets.api.infomodel.IProfile;
import com.webmethods.registry.assets.client.enums.DocumentType;
import com.webmethods.registry.assets.client.enums.ProfileType;
import com.webmethods.registry.repository.RegistryRepositoryClientModule;
import com.webmethods.registry.repository.api.IRepositoryLifeCycleManager;
import com.webmethods.registry.repository.api.IRepositoryQueryManager;
import com.webmethods.registry.repository.api.infomodel.IRepositoryDirectory;
import com.webmethods.registry.repository.api.infomodel.IRepositoryDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.PathNotFoundException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Slot;

public class CentrasiteManager71 extends CentrasiteManagerBase {

	private final Logger logger = Logger.getLogger(CentrasiteManager71.class.getName());

	/**
	 * Key under which createConnectionFactory passes the resource's "host:port" to the JAXR
	 * connection factory.
	 */
	public static final String CLIENT_IP_PROP = "Client IP"; //$NON-NLS-1$

	/**
	 * Name of the directory created under each organization's repository directory to hold
	 * uploaded attribute files.
	 */
	private static final String STR_SUPPORTING_DOCUMENTS = "SupportingDocuments";
	/**
	 * Slot names attached to every uploaded repository document; SLOT_TYPE is the slot type passed
	 * with each of them.
	 */
	private static final String SLOT_FILE_NAME = "fileName";
	private static final String SLOT_DOC_TYPE = "docType";
	private static final String SLOT_DOC_SIZE = "docSize";
	private static final String SLOT_TYPE = "String";

	/**
	 * Compared with the attribute enum's name to decide whether a file value should first try to
	 * replace an existing stub document.
	 */
	private static final String STUB = "Stub";

	/**
	 * Non-null from a successful connect() until disconnect(); finalize() uses it to detect a
	 * connection that was never closed.
	 */
	private Connection m_connection = null;

	/**
	 * These managers are static, so each connect() overwrites them for every instance, and the
	 * most recent connection's managers are the ones used.
	 */
	private static IAssetsLifeCycleManager alcm;
	private static IAssetsQueryManager aqm;
	/**
	 * Business managers taken directly from the JAXR registry service; the casts assume the SDK's
	 * extended manager types.
	 */
	protected IExtBusinessLifeCycleManager blcm;
	protected IExtBusinessQueryManager bqm;
	private static IRepositoryLifeCycleManager rlcm;
	private static IRepositoryQueryManager rqm;

	/**
	 * Copy of the client bootstrap properties taken before connecting, so
	 * that the environment-specific values set during connect() can be
	 * rolled back afterwards.
	 **/
	private Map<Object, Object> propertyBackup;

	/**
	 * System property value found before connect() replaced it; disconnect() writes it back.
	 */
	private String jaxrConnectionFactoryClass;

	private static final String CONNECTION_FACTORY_CLASS = "javax.xml.registry.ConnectionFactoryClass";

	private static final boolean _DEBUG = false;

	/**
	 * Static ID of the last resource given to any instance, used to detect a switch to a different
	 * resource.
	 */
	private static String lastResourceId = null;

	/**
	 * If the object is collected while still connected, the problem is logged to the logger and
	 * stderr and the connection is closed before normal finalization.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (m_connection != null) {
			logger.severe("A Centrasite71 Connection was made without disconnecting!");
			System.err.println("A Centrasite71 Connection was made without disconnecting!");
			disconnect();
		}
		super.finalize();
	}

	@SuppressWarnings("unchecked")
	private void backupBootstrapProps(RegistryClientBootstrapProperties ccprops) {
		// Takes a shallow copy of the current entries, so later changes to the live properties do
		// not affect the backup.
		this.propertyBackup = new HashMap<Object, Object>(ccprops);
	}

	private void restoreBootstrapProps(RegistryClientBootstrapProperties ccprops) {
		// Clearing before putAll means keys added during connect() are removed, and not only reset
		// to their earlier values.
		ccprops.clear();
		ccprops.putAll(this.propertyBackup);
	}

	@Override
	public void setCentrasiteResource(CentrasiteResource resource) {
		super.setCentrasiteResource(resource);
		if (lastResourceId != null && !resource.getID().equals(lastResourceId)) {
			resetCentrasiteAPIs();
		}
		lastResourceId = resource.getID();
	}

	@Override
	public void connect() throws CentrasiteException {

		RegistryClientBootstrapProperties ccprops = RegistryClientBootstrapProperties.getInstance();
		// The backup has to be taken before any app-server values are written, because the finally
		// block restores exactly this snapshot.
		backupBootstrapProps(ccprops);

		// JAXR's ConnectionFactory.newInstance() reads this system property, so pointing it at the
		// SDK's implementation makes createConnectionFactory() build the SDK factory; the earlier
		// value is kept for disconnect().
		jaxrConnectionFactoryClass = System.getProperty(CONNECTION_FACTORY_CLASS);
		System.setProperty(CONNECTION_FACTORY_CLASS, ConnectionFactoryImpl.class.getName());

		try {
			// Each app-server kind writes its own connection settings into the bootstrap
			// properties. In the first case the provider URL is host plus ":" plus the configured
			// port, so host "reg" with port "1099" gives "reg:1099".
			switch (getCentrasiteResource().getAppServer()) {
			case JBoss:
				String providerURL = getCentrasiteResource().getHostName() + ":" + getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.JBossProperties.AppServerPort.name());
				ccprops.setProperty("infravio.registry.appserver.providerurl", providerURL);
				ccprops.setProperty("infravio.registry.appserver.connection.timeout", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.JBossProperties.ConnectionTimeout.name()));
				ccprops.setProperty("infravio.registry.appserver.socket.timeout", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.JBossProperties.SocketTimeout.name()));
				break;
			case Weblogic:
				ccprops.setProperty("infravio.registry.appserver.providerurl", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.WeblogicProperties.ProviderURL.name()));
				ccprops.setProperty("infravio.registry.appserver.username", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.WeblogicProperties.Username.name()));
				ccprops.setProperty("infravio.registry.appserver.password", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.WeblogicProperties.Password.name()));
				break;
			case Websphere:
				ccprops.setProperty("infravio.registry.appserver.providerurl", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.WebsphereProperties.ProviderURL.name()));
				// This is a JVM system property, not a bootstrap property, so the restore in the
				// finally block does not undo it.
				System.setProperty("com.ibm.CORBA.ConfigURL", getCentrasiteResource().getAppServerProps().getProperty(CentrasiteAppserver.WebsphereProperties.CorbaConfigURL.name()));
				break;
			}

			ConnectionFactory conFactory = createConnectionFactory();

			m_connection = conFactory.createConnection();

			// Credentials are attached only when the username is non-blank, so an empty or
			// whitespace-only username connects without credentials.
			if (getCentrasiteResource().getUsername() != null && getCentrasiteResource().getUsername().trim().length() > 0) {
				Set<PasswordAuthentication> cred = new HashSet<PasswordAuthentication>();
				cred.add(new PasswordAuthentication(getCentrasiteResource().getUsername(), getCentrasiteResource().getPassword().toCharArray()));
				m_connection.setCredentials(cred);
			}

			RegistryService regService = m_connection.getRegistryService();

			// Set up the normal Asset Lifecycle and Query Managers
			RegistryAssetsClientModule acm;
			// IVException is rethrown as JAXRException so the single outer catch can turn it into
			// a CentrasiteException.
			try {
				acm = RegistryAssetsClientModule.getInstance();
				alcm = (IAssetsLifeCycleManager) acm.getBusinessLifeCycleManager(regService);
				aqm = (IAssetsQueryManager) acm.getBusinessQueryManager(regService);
			} catch (IVException e) {
				logger.log(Level.SEVERE, "Failed to obtain the Asset Managers", e);
				throw new JAXRException("Failed to obtain the Asset Managers: " + e.getMessage());
			}

			// Set up the Repository attribute managers
			try {
				RegistryRepositoryClientModule repoClientModule = RegistryRepositoryClientModule.getInstance();
				rlcm = (IRepositoryLifeCycleManager) repoClientModule.getBusinessLifeCycleManager(regService);
				rqm = (IRepositoryQueryManager) repoClientModule.getBusinessQueryManager(regService);
			} catch (IVException e) {
				logger.log(Level.SEVERE, "Failed to obtain the Repository Managers", e);
				throw new JAXRException("Failed to obtain the Repository Managers: " + e.getMessage());
			}

			blcm = (IExtBusinessLifeCycleManager) regService.getBusinessLifeCycleManager();
			bqm = (IExtBusinessQueryManager) regService.getBusinessQueryManager();

		} catch (JAXRException e) {
			throw new CentrasiteException(e);
		} finally {
			// Runs on success and on failure, so the environment-specific values stay in the
			// shared bootstrap properties only while the connection and managers are being
			// created.
			restoreBootstrapProps(ccprops);
		}

	}

	/**
	 * Relies on the connection-factory system property set in connect(); the "Client IP" property
	 * holds the resource's host and port, e.g. "reg:5555".
	 */
	private ConnectionFactory createConnectionFactory() throws JAXRException {
		final ConnectionFactory factory = ConnectionFactory.newInstance();
		Properties props = new Properties();
		props.setProperty(CLIENT_IP_PROP, getCentrasiteResource().getHostName() + ":" + getCentrasiteResource().getPort());
		factory.setProperties(props);
		return factory;
	}

	@Override
	public IRegistryConnection getConnection() {
		// Returns a new wrapper on each call, tied to this manager and therefore to its current
		// connection state.
		return new GHJaxrConnection(this);
	}

	public Connection getJaxrConnection() {
		return m_connection;
	}

	/**
	 * Clears the registry SDK's cached singletons and configuration through
	 * reflection, so that a subsequent connect() picks up the App Server
	 * details (host, port...) of the current resource.
	 */
	@SuppressWarnings("unchecked")
	private void resetCentrasiteAPIs() {
		// Clears four cached pieces of SDK state through reflection (the app-server detector
		// instance, the JBoss environment, the server configuration and the client module's
		// singleton table) so the next connect() rebuilds them from the current resource. Any
		// failure is printed and swallowed, so connect() still runs with whatever state is left.
		try {
			Class app = ApplicationServerDetector.class;
			Field instance = app.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(ApplicationServerDetector.getInstance(), null);

			Class jb = JBoss.class;
			Field env = jb.getDeclaredField("env");
			env.setAccessible(true);
			env.set(null, null);

			Class server = RegistryServerConfiguration.class;
			instance = server.getDeclaredField("registryServerConfiguration");
			instance.setAccessible(true);
			instance.set(null, null);

			Class module = RegistryClientModule.class;
			instance = module.getDeclaredField("singletonClass");
			instance.setAccessible(true);
			instance.set(null, new Hashtable<Object, Object>());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when not connected. The system property is restored only after a successful
	 * close, and a null saved value becomes "" because System.setProperty rejects null values.
	 */
	public void disconnect() {
		if (m_connection != null) {
			try {
				m_connection.close();
				m_connection = null;

				if (jaxrConnectionFactoryClass == null) {
					jaxrConnectionFactoryClass = "";
				}
				System.setProperty(CONNECTION_FACTORY_CLASS, jaxrConnectionFactoryClass);
			} catch (JAXRException e) {
				logger.log(Level.SEVERE, "Failed to close CentraSite connection", e);
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean attributesExist(String assetKey) throws CentrasiteException {
		try {
			for (CentrasiteAttribute attr : CentrasiteAttribute.values()) {
				if (aqm.getAttribute(attr.uuid()) == null) {
					return false;
				}
			}
			if (aqm.getProfile("urn:uuid:aff49062-f269-4d33-b2fe-11f13d717a67") != null) {
				return true;
			}
			return false;
		} catch (IVException e) {
			logger.log(Level.SEVERE, "Failed to lookup the CentraSite attributes", e);
			throw new CentrasiteException("Failed to lookup the CentraSite attributes: " + e.getMessage(), e);
		}
	}

	@Override
	public void createAttributes(String assetKey) throws CentrasiteException {
		try {
			// The profile is given the fixed URN that attributesExist, setAttributeValues and
			// removeAttributes all look up.
			IProfile ghTesterProfile = alcm.createProfile(ProfileType.ANY, "GH Tester");
			ghTesterProfile.setId("urn:uuid:aff49062-f269-4d33-b2fe-11f13d717a67");
			ghTesterProfile.setGlobal(true);
			ghTesterProfile.setSystem(false);

			for (CentrasiteAttribute attr : CentrasiteAttribute.values()) {
				// File-typed attributes become array document groups that accept any document
				// type; every other type is mapped through getDataTypeForClass and takes its
				// read-only flag from the enum.
				if (attr.dataType().equals(File.class)) {
					IAttribute iattr = alcm.createAttribute(DataType.FILE, attr.displayName());
					IDocumentGroup doc = (IDocumentGroup) iattr;
					doc.setArray(true);
					doc.setGlobal(true);
					doc.setSystem(false);
					doc.setIdentifier(attr.uuid());
					doc.setReadOnly(false);
					doc.setType(DocumentType.ANY);

					ghTesterProfile.addAttribute(doc);
				} else {
					IAttribute iattr = alcm.createAttribute(getDataTypeForClass(attr.dataType()), attr.displayName());
					iattr.setGlobal(true);
					iattr.setSystem(false);
					iattr.setReadOnly(attr.isReadOnly());
					iattr.setIdentifier(attr.uuid());

					ghTesterProfile.addAttribute(iattr);
				}
			}
			// The profile is saved before it is added to the asset type with the fixed URN, and
			// that type is then saved in turn.
			alcm.saveProfile(ghTesterProfile);

			IAssetType type = aqm.getAssetType("urn:uuid:af517166-ce31-4bce-9d07-163ad90cb656");
			type.addProfile(ghTesterProfile);
			alcm.saveAssetType(type);

		} catch (IVException e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Failed to create the CentraSite attributes", e);
			throw new CentrasiteException("Failed to create the CentraSite attributes: " + e.getMessage(), e);
		}
	}

	/**
	 * Maps an attribute's Java class to the SDK data type; any other class, such as Integer,
	 * throws IllegalArgumentException.
	 */
	private DataType getDataTypeForClass(Class<?> cls) {
		if (cls == String.class) {
			return DataType.STRING;
		}
		if (cls == Boolean.class) {
			return DataType.BOOLEAN;
		}
		if (cls == URL.class) {
			return DataType.URL;
		}
		if (cls == Date.class) {
			return DataType.DATE;
		}
		if (cls == File.class) {
			return DataType.FILE;
		}
		throw new IllegalArgumentException("Un-mapped data type: " + cls.getName());
	}

	@SuppressWarnings({ "unchecked" })
	private IExtService getService(String registryKey) throws JAXRException, IVException {
		Collection namePatterns = new ArrayList();
		Collection ids = new ArrayList();
		ids.add(registryKey);
		Collection objs = bqm.findRegistryObjects(ids, "Service");
		if (objs.size() != 1) {
			return null;
		}
		Object row[] = (Object[]) objs.iterator().next();
		namePatterns.add(row[1]);
		BulkResponse response = bqm.findServices(null, null, namePatterns, null, null);
		RegistryUtil.validate(response);
		if (response.getCollection().isEmpty()) {
			return null;
		}
		Iterator itr = response.getCollection().iterator();
		while (itr.hasNext()) {
			IExtService service = (IExtService) itr.next();
			if (service.getKey().getId().equals(registryKey)) {
				return service;
			}
		}
		return null;
	}

	@Override
	public Object getAttributeValue(CentrasiteAttribute attribute, String registryKey) throws CentrasiteException {
		try {
			IExtService service = getService(registryKey);
			if (service == null) {
				return null;
			}

			// The slot is read as a String; a missing value returns null before any conversion is
			// tried.
			String value = (String) RegistryUtil.getSlotValue(service.getSlot(attribute.uuid()));
			if (value == null) {
				return null;
			}

			// LastRun holds milliseconds as text, so "0" becomes the epoch Date. Stub always
			// yields null because stubs are stored as documents. LastRunSuccessful uses
			// Boolean(String), so only "true" in any case gives true and "yes" gives false.
			switch (attribute) {
			case ResultsURL:
				try {
					return new URL(value);
				} catch (MalformedURLException e) {
					logger.log(Level.SEVERE, "The URL contained in the attribute is malformed.", e);
					throw new CentrasiteException("Invalid Attribute URL for " + attribute.name() + ": " + e.getMessage(), e);
				}
			case LastRun:
				try {
					return new Date(Long.valueOf(value));
				} catch (NumberFormatException e) {
					logger.log(Level.SEVERE, "The number contained in the attribute is invalid.", e);
					throw new CentrasiteException("Invalid Attribute numeric value for " + attribute.name() + ": " + e.getMessage(), e);
				}
			case Stub:
				return null;
			case CertificationTestID:
				return value;
			case LastRunSuccessful:
				boolean booleanValue = new Boolean(value);

				return booleanValue;
			default:
				throw new CentrasiteException("Unhandled Attribute: " + attribute.name());
			}
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to get the attribute value.", e);
			throw new CentrasiteException("Failed to get the attribute value: " + e.getMessage(), e);
		} catch (IVException e) {
			logger.log(Level.SEVERE, "Failed to get the attribute value.", e);
			throw new CentrasiteException("Failed to get the attribute value: " + e.getMessage(), e);
		}
	}

	@Override
	public void removeAttributes(String assetKey) throws CentrasiteException {
		try {
			@SuppressWarnings("unchecked")
			Collection<IProfile> profiles = aqm.getAllProfiles();
			Iterator<IProfile> iprofile = profiles.iterator();
			while (iprofile.hasNext()) {
				IProfile p = iprofile.next();
				if (p.getId().equals("urn:uuid:aff49062-f269-4d33-b2fe-11f13d717a67")) {
					alcm.deleteProfile(p);
					break;
				}
			}

			for (CentrasiteAttribute attr : CentrasiteAttribute.values()) {
				IAttribute a = aqm.getAttribute(attr.uuid());
				if (a != null) {
					alcm.deleteAttribute(a);
				}
			}

		} catch (IVException e) {
			logger.log(Level.SEVERE, "An error occurred during the removal of the attributes.", e);
			throw new CentrasiteException("An error occurred during the removal of the attributes: " + e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	private IRepositoryDirectory findOrCreateSupportingDirectory(String orgId) throws IVException, JAXRException, PathNotFoundException {
		StringBuffer orgPath = new StringBuffer(128);
		orgPath.append('/');
		orgPath.append(orgId);

		IRepositoryDirectory orgDir = null;
		IRepositoryDirectory supportingDir = null;

		// org directory
		if (!rqm.isExists(orgPath.toString())) {
			orgDir = rlcm.addDirectory(orgId, rqm.getRoot().getKey().getId(), null);
		} else {
			orgDir = rqm.getDirectoryByPath(orgPath.toString());
		}

		// supporting directory
		StringBuffer supportingPath = new StringBuffer(128);
		supportingPath.append(orgPath.toString()).append('/')
				.append(STR_SUPPORTING_DOCUMENTS);

		if (!rqm.isExists(supportingPath.toString())) {
			supportingDir = rlcm.addDirectory(STR_SUPPORTING_DOCUMENTS, orgDir.getKey().getId(), null);
		} else {
			supportingDir = rqm.getDirectoryByPath(supportingPath.toString());
		}
		return supportingDir;
	}

	@SuppressWarnings("unchecked")
	private IRepositoryDirectory findOrCreateSupportingDocumentCategory(String orgId, String category) throws Exception {
		IRepositoryDirectory supportingDir = findOrCreateSupportingDirectory(orgId);

		// category directory
		IRepositoryDirectory myCategoryDir = null;
		StringBuffer myCategoryPath = new StringBuffer(128);
		myCategoryPath.append(supportingDir.getPath());
		myCategoryPath.append(category);

		if (!rqm.isExists(myCategoryPath.toString())) {
			myCategoryDir = rlcm.addDirectory(category, supportingDir.getKey().getId(), null);
		} else {
			myCategoryDir = rqm.getDirectoryByPath(myCategoryPath.toString());
		}

		myCategoryPath.append('/');

		// Wait up to ten seconds for the category directory to become visible
		int counter = 0;
		try {
			while (!rqm.isExists(myCategoryPath.toString())) {
				Thread.sleep(1000);
				if (++counter == 10) {
					break;
				}
			}
		} catch (Exception e) {
		}

		return myCategoryDir;
	}

	/**
	 * Only the Stub attribute has a category directory; every other attribute gets null, which
	 * setAttributeValues rejects.
	 */
	private IRepositoryDirectory getCategoryForAttribute(CentrasiteAttribute attr, IAsset asset) throws JAXRException, Exception {
		switch (attr) {
		case Stub:
			return findOrCreateSupportingDocumentCategory(asset.getSubmittingOrganization().getKey().getId(), "Integration Tester - Stubs");
		}
		return null;
	}

	private String getDocSize(long dataLength) {
		/*
		 * Scales the size in bytes to a readable value with two decimal
		 * places, followed by " bytes", " KB" or " MB".
		 */
		String docSize = " ";
		// The text is cut rather than rounded, and only above 1024 bytes does the unit change. For
		// example, 3000 gives 2.9296875 and so "2.92 KB". 2048 gives "2.0", where the cut would
		// run past the end, so the exception keeps "2.0 KB". 1024 stays "1024.0 bytes".
		double extSize = dataLength;
		if (dataLength > 1024) {
			docSize = " KB";
			extSize = dataLength / 1024.0;
		} else {
			docSize = " bytes";
		}
		if (extSize > 1024) {
			extSize = extSize / 1024.0;
			docSize = " MB";
		}

		String value = extSize + "";
		try {
			value = value.substring(0, value.indexOf('.') + 3);
		} catch (Exception e) {
			//Keep same value!
		}
		docSize = value + docSize;
		return docSize;
	}

	@Override
	public void setAttributeValues(Map<CentrasiteAttribute, Object> values, String registryKey) throws CentrasiteException {
		try {
			IExtService service = getService(registryKey);
			if (service == null) {
				throw new CentrasiteException("Failed to lookup object registry service for key: " + registryKey);
			}

			IAsset asset = (IAsset) service;
			IProfile profile = aqm.getProfile("urn:uuid:aff49062-f269-4d33-b2fe-11f13d717a67");
			Collection<?> attrs = profile.getAttributes();

			Map<String, IAttribute> attrMap = new HashMap<String, IAttribute>();
			for (Object o : attrs) {
				IAttribute attr = (IAttribute) o;
				attrMap.put(attr.getIdentifier(), attr);
			}

			for (Map.Entry<CentrasiteAttribute, Object> value : values.entrySet()) {

				if (value.getValue() == null) {
					asset.removeSlot(value.getKey().uuid());
					continue;
				}

				final DataType dataType = getDataTypeForClass(value.getKey().dataType());

				if (dataType == DataType.DATE) {
					asset.setValue(attrMap.get(value.getKey().uuid()), (Date) value.getValue());

				} else if (dataType == DataType.FILE) {
					File file = (File) value.getValue();
					// The file has to exist before any category directory is created or any
					// document is uploaded.
					if (!file.exists()) {
						throw new FileNotFoundException("File does not exist: " + file.getName());
					}

					IRepositoryDirectory category = getCategoryForAttribute(value.getKey(), asset);
					if (category == null) {
						throw new IllegalArgumentException("A category does not exist for the attribute: " + value.getKey().name());
					}
					boolean replaced = false;
					if (value.getKey().name().equals(STUB)) { // Replace an attached Stub
						if (replaceStub(file, asset, value, category)) {
							replaced = true;
						}
					}
					// When no stub with the same file name was found, or the attribute is not
					// Stub, the file is uploaded as a new document and added to the attribute's
					// document group.
					if (replaced == false) { // Try add the file/stub as if it is the first
						IRepositoryDocument doc = setRepositoryDocument(file, category);
						IDocumentGroup docGrp = (IDocumentGroup) aqm.getAttribute(value.getKey().uuid());
						asset.addReferenceDocuments(docGrp, Arrays.asList(doc));
					}

				} else if (dataType == DataType.STRING) {
					asset.setValue(attrMap.get(value.getKey().uuid()), (String) value.getValue());
				} else if (dataType == DataType.BOOLEAN) {
					asset.setValue(attrMap.get(value.getKey().uuid()), ((Boolean) value.getValue()).booleanValue());
				} else if (dataType == DataType.URL) {
					asset.setValue(attrMap.get(value.getKey().uuid()), (URL) value.getValue());
				} else {
					throw new IllegalArgumentException("Unhandled datatype");
				}
			}
			alcm.saveAssets(RegistryUtil.getAsCollection(asset));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to save the CentraSite attributes", e);
			throw new CentrasiteException("Failed to save the CentraSite attributes: " + e.getMessage(), e);
		}
	}

	/**
	 * Returns true when any document in the Stub document group has a fileName slot whose values
	 * include the given file's name.
	 */
	public boolean doesStubExist(File file, IAsset asset) throws IVException, JAXRException {
		for (CentrasiteAttribute csAttr : CentrasiteAttribute.values()) {
			if (csAttr.name().equals(CentrasiteAttribute.Stub.name())) {
				IAttribute attr = aqm.getAttribute(csAttr.uuid());
				if (attr != null && attr instanceof IDocumentGroup) {
					Collection<?> assetDocs = asset.getAllDocuments((IDocumentGroup) attr);

					for (Object assetDoc : assetDocs) {
						if (assetDoc instanceof IRepositoryDocument) {
							IRepositoryDocument repDoc = (IRepositoryDocument) assetDoc;

							@SuppressWarnings("unchecked")
							Collection<Slot> slots = repDoc.getSlots();

							for (Slot slot : slots) {
								if (SLOT_FILE_NAME.equals(slot.getName())) {
									Collection<?> fileNames = slot.getValues();
									if (fileNames.contains(file.getName())) {
										return true;
									}
								}
							}
						}

					}
				}
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "unused" })
	private boolean replaceStub(File file, IAsset asset, Map.Entry<CentrasiteAttribute, Object> value, IRepositoryDirectory category) throws IVException, JAXRException,
			IOException {
		boolean replaced = false;
		Collection newReferencedDocuments = new ArrayList();
		for (CentrasiteAttribute csAttr : CentrasiteAttribute.values()) {
			if (!csAttr.name().equals(STUB)) {
				continue;
			}
			IAttribute attr = aqm.getAttribute(csAttr.uuid());
			if (attr != null && attr instanceof IDocumentGroup) {
				Collection<?> assetDocs = asset.getAllDocuments((IDocumentGroup) attr);

				for (Object assetDoc : assetDocs) {
					if (assetDoc instanceof IRepositoryDocument) {
						IRepositoryDocument repDoc = (IRepositoryDocument) assetDoc;

						Collection<Slot> slots = repDoc.getSlots();

						for (Slot slot : slots) {
							if (SLOT_FILE_NAME.equals(slot.getName())) {
								Collection<?> fileNames = slot.getValues();
								if (fileNames.contains(file.getName())) {
									repDoc = setRepositoryDocument(file, category);
									replaced = true;
								}
							}
						}
						newReferencedDocuments.add(repDoc);
					}
				}
			}
			if (replaced == true) {
				asset.setReferenceDocuments((IDocumentGroup) attr, newReferencedDocuments);
				alcm.saveObjects(RegistryUtil.getAsCollection(asset));
			}
			break;
		}
		return replaced;
	}

	/**
	 * Uploads the file's bytes into the category directory, tags the document with its file name,
	 * a "ZIP" type and a readable size, uses the file name as its description, and validates the
	 * save response.
	 */
	private IRepositoryDocument setRepositoryDocument(File file, IRepositoryDirectory category) throws IVException, JAXRException, IOException {
		byte[] docContent = getBytesFromFile(file);
		IRepositoryDocument repDoc = rlcm.addDocument(file.getName(), category.getKey().getId(), docContent);
		Slot slot = rlcm.createSlot(SLOT_FILE_NAME, file.getName(), SLOT_TYPE);
		repDoc.addSlot(slot);

		// Add slot 'docType' with a hard-coded ZIP document type
		Slot typeSlot = rlcm.createSlot(SLOT_DOC_TYPE, "ZIP", SLOT_TYPE);
		repDoc.addSlot(typeSlot);
		// Add slot 'docSize' to display the file size
		Slot sizeSlot = rlcm.createSlot(SLOT_DOC_SIZE, this.getDocSize(docContent.length), SLOT_TYPE);
		repDoc.addSlot(sizeSlot);

		repDoc.setDescription(rlcm.createInternationalString(file.getName()));
		RegistryUtil.validate(rlcm.saveObjects(RegistryUtil.getAsCollection(repDoc)));
		return repDoc;
	}

	/**
	 * Allocates the array from file.length() cast to int, then reads repeatedly, because a single
	 * read may return fewer bytes than requested. The loop ends when the array is full or read
	 * returns -1, and a short read raises IOException. The stream is closed in the finally block
	 * in every case.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			// Get the size of the file
			long length = file.length();

			// Create the byte array to hold the data
			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file " + file.getName());
			}

			return bytes;
		} finally {
			is.close();
		}
	}

	@Override
	public IRegistryConnectionFactory getConnectionFactory() {
		// Returns a new factory on each call; it holds no reference to this manager.
		return new GHJaxrConnectionFactory();
	}

	@Override
	public List<GovernanceAsset> getOrganizations() throws Exception {
		return null;
	}

	@Override
	public List<GovernanceAsset> searchAssets(String organizationKey, String namePattern, boolean caseSensitive, boolean exactMatch, GovernanceAsset assetType) throws Exception {
		return null;
	}

	@Override
	public GovernanceAsset getGovernanceAsset(String assetKey) throws Exception {
		return null;
	}

	@Override
	public List<GovernanceAsset> getAssetTypes() throws Exception {
		return null;
	}

	@Override
	public List<String[]> getAssetTypesByProfileExists(boolean exists) throws Exception {
		return null;
	}

	@Override
	public List<String> addRemoveAttributesBulk(List<String[]> types, boolean doAdd) throws Exception {
		return new ArrayList<String>();
	}
}
