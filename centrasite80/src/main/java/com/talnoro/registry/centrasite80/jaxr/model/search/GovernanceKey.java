/*
 * Mutable JAXR Key that only holds an identifier string; getId returns whatever the constructor or
 * the last setId call supplied, null included.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;

public class GovernanceKey implements Key {
    private String id;

    public GovernanceKey(String id) {
        this.id = id;
    }

    @Override
    public String getId() throws JAXRException {
        return id;
    }

    @Override
    public void setId(String id) throws JAXRException {
        this.id = id;
    }
    
}
