/*
 * Tree node for one Organization. At construction it adds one ServiceTreeNode child per service,
 * or a single NoArtifactsFoundTreeNode placeholder when there are none. Its name and description
 * are read from the organization, and an empty string is used if reading throws.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.Service;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganizationTreeNode
	extends RegistryTreeNode
{
	private static final long  serialVersionUID = 1L;
	private static final Log       log = LogFactory.getLog(OrganizationTreeNode.class);
	
	Organization business;
	
	public OrganizationTreeNode(Organization business, IRegistryResource resource)
	{
		super("businessman.png", resource); //$NON-NLS-1$
		this.business = business;
		
		// Children are loaded once, when the node is built, not when it is expanded.
		populate();
	}
	
	private void populate()
	{
		try
		{
			Collection<Service> services = this.business.getServices();
			
			// A null collection and an empty one both get the placeholder child.
			if (services == null || services.size() <= 0) {
				add(new NoArtifactsFoundTreeNode("No services", resource));
			} else {
				for (Service service : services) {
					add(new ServiceTreeNode(service, resource));
				}
			}
			
		}
		catch (Exception e)
		{
			log.warn("Error loading services from a business.", e); //$NON-NLS-1$
		}
	}
	
	public Organization getOrganization()
	{
		return this.business;
	}
	
	@Override
	public String getName()
    {
		try {
			return this.business.getName();
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
    }

	@Override
	public String getDescription()
    {
	    try {
			return this.business.getDescription();
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
    }
}
