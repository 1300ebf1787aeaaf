/*
 * Defines the fixed set of attributes exchanged with a CentraSite registry. Each one pairs a
 * localised display name with a UUID key, a name used to build a namespaced key, a slot name, a
 * Java value type and a read-only flag. fromUUID maps a UUID back to its constant.
 */
package com.talnoro.registry.centrasite.model;

import com.talnoro.registry.nls.GHMessages;

import java.io.File;
import java.net.URL;
import java.util.Date;

public enum CentrasiteAttribute {

	LastRunSuccessful(
			GHMessages.CentrasiteAttribute_lastTestRunSuccessful, 
			"urn:uuid:939a90ab-2d28-403b-9f77-3dd155964cf1", //$NON-NLS-1$
			"Last-Test-Run-Successful", //$NON-NLS-1$
			"GH-LastRunSuccessful", //$NON-NLS-1$
			Boolean.class, 
			true ),
			
	Stub(
			GHMessages.CentrasiteAttribute_simulation, 
			"urn:uuid:f8b2ba69-4bfc-4644-87ef-ddcc1e19e373", //$NON-NLS-1$
			"Simulations", //$NON-NLS-1$
			"GH-Stub", //$NON-NLS-1$
			File.class, 
			false ),
			
	LastRun(
			GHMessages.CentrasiteAttribute_lastTestRun, 
			"urn:uuid:e9b78b6b-e236-4b26-9379-aa6c44600a12", //$NON-NLS-1$
			"Last-Test-Run", //$NON-NLS-1$
			"GH-LastRun", //$NON-NLS-1$
			Date.class, 
			true ),
			
	ResultsURL(
			GHMessages.CentrasiteAttribute_testResults, 
			"urn:uuid:87247ee2-57ea-4bc2-95d3-6477a3f236e8", //$NON-NLS-1$
			"Test-Results", //$NON-NLS-1$
			"GH-ResultsURL", //$NON-NLS-1$
			URL.class, 
			true ), 
			
	CertificationTestID(
			GHMessages.CentrasiteAttribute_certificationTestID, 
			"urn:uuid:1e0db464-5be3-421d-bd4a-70b6c9fd7128", //$NON-NLS-1$
			"Certification-Test-ID", //$NON-NLS-1$
			"GH-CertificationTestID", //$NON-NLS-1$
			String.class, 
			true );

	/**
	 * uuid8 puts this in front of displayName8, so LastRun gives this namespace in braces followed
	 * by Last-Test-Run.
	 */
	private static final String NAMESPACE = "{http://namespaces.CentraSite.com/Schema/jaxr}"; //$NON-NLS-1$

	private String uuid;
	private Class<?> dataType;
	private String displayName;
	private String slotName;
	private String displayName8;
	private boolean readOnly;
	
	/**
	 * The arguments are not in field order: the third is the name uuid8 uses and the fourth is the
	 * slot name.
	 */
	private CentrasiteAttribute( String dispName, String uuid, String dispName8, String slotName, Class<?> dataType, boolean readOnly ) {
		this.displayName = dispName;
		this.uuid = uuid;
		this.displayName8 = dispName8;
		this.slotName = slotName;
		this.dataType = dataType;
		this.readOnly = readOnly;
	}
	
	public String uuid() {
		return uuid;
	}
	
	public String uuid8() {
		return NAMESPACE + this.displayName8;
	}
	
	public String slotName() {
		return slotName;
	}
	
	public Class<?> dataType() {
		return dataType;
	}
	
	public String displayName() {
		return displayName;
	}
	
	public String displayName8() {
		return displayName8;
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}
	
	/**
	 * Scans every constant in order and returns null when no UUID matches, which includes a null
	 * argument because the comparison is attr.uuid.equals(uuid).
	 */
	public static CentrasiteAttribute fromUUID(String uuid) {
		for( CentrasiteAttribute attr : CentrasiteAttribute.values() ) {
			if( attr.uuid.equals(uuid)) { 
				return attr;
			}
		}
		return null;
	}
}
