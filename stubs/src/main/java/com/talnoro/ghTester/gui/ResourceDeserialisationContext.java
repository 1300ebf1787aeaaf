// Stand-in for the host application's deserialisation context, passed along while a resource restores its state.
package com.talnoro.ghTester.gui;

public final class ResourceDeserialisationContext {

	private ResourceDeserialisationContext() {
	}

	public static ResourceDeserialisationContext createDefaultContext() {
		return new ResourceDeserialisationContext();
	}
}
