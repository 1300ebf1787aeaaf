/*
 * Tree node for one service binding that builds its children lazily, on the first getChildCount or
 * getChildAt call. For each specification link whose object is a Concept, it runs a concept detail
 * search against the node's registry resource and adds one ExternalLinkTreeNode per external link
 * of the loaded concept. Links to other object types add nothing. Name and description come from
 * the binding, and the description, its access URI, also serves as the URL.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Concept;
import com.talnoro.registry.model.core.ExternalLink;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.registry.model.core.ServiceBinding;
import com.talnoro.registry.model.core.SpecificationLink;
import com.talnoro.registry.model.search.RegistryConceptDetailSearch;

import java.util.Collection;

import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceBindingTreeNode extends RegistryTreeNode
{
    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(ServiceBindingTreeNode.class);

    private final ServiceBinding binding;

    /**
     * Set before any loading starts, so each node loads at most once and a failed load is not
     * retried.
     */
    private boolean populated = false;

    public ServiceBindingTreeNode(ServiceBinding binding, IRegistryResource resourceInstance)
    {
        super("server_client.png", resourceInstance);
        this.binding = binding;
    }

    @Override
    public int getChildCount()
    {
        // Loading is triggered here so the registry is queried only when the tree asks for this
        // node's children.
        populate();
        return super.getChildCount();
    }

    @Override
    public TreeNode getChildAt(int childIndex)
    {
        populate();
        return super.getChildAt(childIndex);
    }

    /**
     * Synchronized so two threads asking for children at once cannot both pass the populated check
     * and add the children twice.
     */
    private synchronized void populate()
    {
        if (!populated)
        {
            populated = true;

            try
            {
                Collection<SpecificationLink> specificationLinks = binding.getSpecificationLinks();

                // A null or empty collection yields a single placeholder child rather than no
                // children at all.
                if (specificationLinks != null && specificationLinks.size() > 0)
                {

                    for(SpecificationLink link : specificationLinks)
                    {
                        RegistryObject specificationObject = link.getSpecificationObject();

                        if (specificationObject instanceof Concept)
                        {
                            Concept concept = (Concept) specificationObject;
                            try {
                                // The concept taken from the link is replaced by the detail search
                                // result, and external links are read from that loaded concept.
                                RegistryConceptDetailSearch search = new RegistryConceptDetailSearch(resource);
                                search.setId(concept.getId());
                                search.execute();
                                if(search.isSuccessful())
                                {
                                    concept = search.getConcept();
                                    Collection<ExternalLink> externalLinks = concept.getExternalLinks();
                                    for (ExternalLink externalLink : externalLinks)
                                    {
                                        add(new ExternalLinkTreeNode(externalLink, resource));
                                    }
                                }
                                else
                                {
                                    // Only the first reported error is logged; if the error
                                    // collection is empty, the exception thrown here is caught
                                    // below and logged instead.
                                    log.error("Could not load concept.", search.getErrors().iterator().next());
                                }
                            }
                            catch(Exception e)
                            {
                                // Catching per concept means one failed search skips only that
                                // link, and the loop continues with the rest.
                                log.error("Could not load concept.", e);
                            }
                        }
                    }
                }
                else
                {
                    add(new NoArtifactsFoundTreeNode("No specification links found", resource));
                }
            }
            catch(Exception e)
            {
                // Reached when the binding's links cannot be read; the node keeps whatever
                // children were added before the failure.
                log.warn("Could not retrieve specification links.", e);
            }
        }
    }

    @Override
    public String getDescription()
    {
        try {
            return binding.getAccessURI();
        } catch(Exception e) {
            return null;
        }
    }

    @Override
    public String getName()
    {
        try {
            String name = binding.getDescription();
            // A missing or empty binding description shows as "<Unspecified>"; an exception from
            // the binding shows as an empty name.
            if(name == null || name.isEmpty())
            {
                name = UNSPECIFIED_NAME;
            }
            return name;
        }
        catch(Exception e)
        {
            return "";
        }
    }

    @Override
    public String getURL()
    {
        return getDescription();
    }

    @Override
    public String getServiceKey()
    {
        // The key is the parent service's id, so this node must sit under a ServiceTreeNode, which
        // is where ServiceTreeNode.populate places it.
        return ((ServiceTreeNode)getParent()).getServiceKey();
    }
}
