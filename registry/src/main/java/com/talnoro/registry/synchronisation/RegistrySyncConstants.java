package com.talnoro.registry.synchronisation;

/**
 * Holds the type string that RegistrySyncSource reports from getType().
 */
public class RegistrySyncConstants {

	/**
	 * The sync source type.
	 */
	public static final String REGISTRY_SYNC_SOURCE_TYPE = "registry.syncsource";
}
