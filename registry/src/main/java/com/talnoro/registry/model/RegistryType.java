/*
 * Registry kinds, stored by constant name in editable resources.
 */
package com.talnoro.registry.model;

public enum RegistryType {
	UDDI, CentraSite, WSRR, APIM, ZCON
}
