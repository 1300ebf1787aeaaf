// Stand-in for the host's plug-in entry point: the host lists the extensions and asks for the object behind each extension id.
package com.talnoro.a3.plugins;

public abstract class A3Plugin {

	public abstract String getDescription();

	public abstract Iterable<A3Extension> getExtensions();

	public abstract Object getInstance(String extensionID);
}
