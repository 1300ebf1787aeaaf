// Stand-in for the host application's governance registry manager type (a marker).
package com.talnoro.ghTester.resources.registry;

public interface IGovernanceRegistryResourceManager {
}
