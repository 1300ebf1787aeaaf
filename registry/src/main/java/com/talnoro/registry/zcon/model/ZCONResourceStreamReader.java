/*
 * Parses a z/OS Connect JSON response into ZCONResource entries. It walks each container in the
 * top-level node, then each object inside that container, and keeps the named objects that satisfy
 * the search criteria. Kept entries accumulate in one list, which getValue exposes.
 */
package com.talnoro.registry.zcon.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talnoro.registry.model.search.RegistrySearchCriteria;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZCONResourceStreamReader implements ZCONQueryManager.StreamReader{

    /**
     * Never cleared, so reusing one reader for several streams appends the results of every call.
     */
    private final List<ZCONResource> value = new ArrayList<ZCONResource>();

    @Override
    public void readStream(InputStream is, RegistrySearchCriteria searchCriteria) throws Exception {

        ObjectMapper objectMapper = new ObjectMapper();
        // elements() yields the values of an object or the items of an array. Either shape works
        // at the top level, and a scalar yields nothing.
        JsonNode jsonNode = objectMapper.readTree(is);
        Iterator<JsonNode> it = jsonNode.elements();          //Iterate the [] in the results
        while ( it.hasNext() ) {
            JsonNode nodeArray = it.next();
            Iterator<JsonNode> ita = nodeArray.elements();    //Iterate the {} in the []
            while (ita.hasNext()) {
                JsonNode node = ita.next();
                boolean matched = false;
                // Objects with a missing, non-text or empty name are skipped whatever the criteria
                // say.
                String nodeName = node.path("name").textValue();
                if ((nodeName != null) && (!nodeName.isEmpty())) {
                    // Does this node match the search criteria?
                    if(searchCriteria == null || searchCriteria.isEmpty()) {
                        // A null or empty criteria object accepts every named node.
                        matched = true;
                    } else if(searchCriteria.isExactNameMatch()) {
                        if(searchCriteria.isCaseSensitive()) {
                            matched = nodeName.equals(searchCriteria.getNamePattern());
                        } else {
                            matched = nodeName.equalsIgnoreCase(searchCriteria.getNamePattern());
                        }
                    } else {
                        if(searchCriteria.isCaseSensitive()) {
                            matched = nodeName.contains(searchCriteria.getNamePattern());
                        } else {
                            // Both sides are lowercased before the substring test. For example,
                            // the pattern "acct" matches "AcctInfo" because "acctinfo" contains
                            // "acct".
                            matched = nodeName.toLowerCase().contains(searchCriteria.getNamePattern().toLowerCase());
                        }
                    }
                    // Add the node if matched is true.
                    if (matched) {
                    	// A missing field reads as null through path().textValue(), so version,
                    	// description or URL may be null. adminUrl becomes the URL later fetched
                    	// by queryDocumentsForService.
                    	ZCONResource zconRes = new ZCONResource(nodeName, // name
                                node.path("version").textValue(), // version
                                node.path("description").textValue(), // description
                                node.path("adminUrl").textValue() // docURL
                                );
                        value.add(zconRes);
                    }
                }
            }
        }

    }
    /**
     * Returns the live internal list rather than a copy.
     */
    public List<ZCONResource> getValue() {return value;}

}
