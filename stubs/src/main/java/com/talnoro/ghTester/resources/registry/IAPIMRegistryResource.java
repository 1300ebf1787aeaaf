// Stand-in for the host application's API-management registry resource type (a marker).
package com.talnoro.ghTester.resources.registry;

public interface IAPIMRegistryResource extends IRegistryResource {
}
