// Stand-in for the host application's domain-model extension: maps a resource type to a physical item type.
package com.talnoro.ghTester.domainmodel.extensions;

public class DomainModelPhysicalItemPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.domainmodel.physicalItem";

	private final String m_resourceType;
	private final String m_physicalItemType;

	private DomainModelPhysicalItemPlugin(String resourceType, String physicalItemType) {
		m_resourceType = resourceType;
		m_physicalItemType = physicalItemType;
	}

	public static DomainModelPhysicalItemPlugin createSingleMapping(String resourceType, String physicalItemType) {
		return new DomainModelPhysicalItemPlugin(resourceType, physicalItemType);
	}

	public String getResourceType() {
		return m_resourceType;
	}

	public String getPhysicalItemType() {
		return m_physicalItemType;
	}
}
