/*
 * Checks a UDDI registry configuration by opening a connection and running one service search for
 * a name not expected to exist, so success depends only on the call completing.
 */
package com.talnoro.registry.uddi.ui;

import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.uddi.model.UDDIRegistryResource;
import com.talnoro.registry.uddi.model.search.OpenUDDIConnectionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UDDIConnectionUtil {

    private static final Logger log = Logger.getLogger(UDDIConnectionUtil.class.getName());

    /**
     * Try to connect to the UDDI Repository and run a single query.
     * @return true if no exceptions thrown, false otherwise
     */
    public static boolean testConnection(final UDDIRegistryResource resource) {

        OpenUDDIConnectionFactory factory = new OpenUDDIConnectionFactory();
        IRegistryConnection conn = null;

        try {

            conn = factory.createConnection(resource);
            IBusinessQueryManager qmanager = factory.createQueryManager(conn);
            // Exact name matching on an unlikely name keeps the result empty, and the result is
            // ignored.
            qmanager.findServices(
                    Arrays.asList(new String[] { "exactNameMatch" }),
                    Arrays.asList(new String[] { "SHOULd bE NO match" }),
                    new ArrayList<>());

        } catch (Throwable t) {

            // Catching Throwable means any failure, including a resource of the wrong type or an
            // error from the client, is logged and reported as false.
            log.log(Level.WARNING, "Caught throwable testing connection", t);
            return false;
        } finally {

            if (conn != null) {

                // Runs on success and failure alike, closing the connection if one was opened
                // before the failure.
                conn.close();
            }
        }
        return true;
    }

}
