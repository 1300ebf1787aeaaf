// Stand-in for the CentraSite 8.0 client: the business life-cycle manager of a CentraSite JAXR connection.
package com.centrasite.jaxr;

import javax.xml.registry.BusinessLifeCycleManager;

public interface CentraSiteLifeCycleManager extends BusinessLifeCycleManager {
}
