/*
 * Makes a ZCON registry connection into a project resource that can be saved, restored and edited.
 * It wraps a ZCONRegistryResource that holds host, port, user name, password and SSL settings.
 * saveResourceState writes these into a Config node, and restoreResourceState builds a new
 * registry object from the same keys. The password is stored in Password's encrypted form and
 * decoded on restore. getResourceViewer passes this object to ZCONResourceEditor, whose panel
 * edits the wrapped registry resource in place.
 */
package com.talnoro.registry.zcon.physical;

import com.talnoro.config.Config;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.EditableResourceDescriptor;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.model.RegistryType;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.zcon.model.ZCONRegistryResource;
import com.talnoro.ssl.SslSettings;
import com.talnoro.utils.password.InvalidPasswordException;
import com.talnoro.utils.password.Password;
import com.talnoro.utils.password.UnknownAlgorithmException;

public class ZCONEditableResource extends RegistryEditableResource implements EditableResourceDescriptor
{
    /**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	public static final String                TEMPLATE_TYPE = "zcon_resource";   //$NON-NLS-1$

    /**
     * Holds the live connection settings. restoreResourceState replaces this object, so callers
     * should get it through getRegistryResource each time rather than keep an old reference.
     */
    private ZCONRegistryResource              m_registry   = null;

	public ZCONEditableResource(Project project)
	{
		super(project);
		this.setRegistryType(RegistryType.ZCON);
		// The registry resource is keyed by this resource's ID and is created in the constructor,
		// so getRegistryResource has a value from construction onward.
		this.m_registry = new ZCONRegistryResource(this.getID());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EditableResource create(Project project)
	{
		// Returns a new, independent instance for the given project; no settings are copied from
		// this one.
		return new ZCONEditableResource(project);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getType()
	{
		return TEMPLATE_TYPE;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getVersion()
	{
		return "1.0"; //$NON-NLS-1$
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveResourceState(Config resourceNode)
	{
	    resourceNode.set("HostName", this.m_registry.getHostName());
	    resourceNode.set("port", this.m_registry.getPort());
	    resourceNode.set("UserName", this.m_registry.getUsername());
	    
	    Password p = new Password();
	    // A null password is saved as an empty string, so Password always receives text.
	    // restoreResourceState reads the encrypted value back under the same "Password" key.
	    p.setPassword( m_registry.getPassword() == null ? "" : m_registry.getPassword() );
	   	resourceNode.set( "Password", p.getEncryptedPassword() );
	   	
	   	SslSettings sslCfg = this.m_registry.getSSL();
        // SSL settings go into the same node as the connection fields, and SslSettings.fromConfig
        // reads them back from that node on restore.
        sslCfg.saveState(resourceNode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void restoreResourceState(Config resourceNode, ResourceDeserialisationContext context)
	{
		// Starts from a new registry object so that no values from earlier state survive. Keys
		// missing from the node fall back to the defaults given in the getString and getBoolean
		// calls.
		this.m_registry = new ZCONRegistryResource(this.getID());
		this.m_registry.setIsSecure(resourceNode.getBoolean("secure", false)); //$NON-NLS-1$
		this.m_registry.setHostName      (resourceNode.getString ("HostName")         ); //$NON-NLS-1$
		this.m_registry.setPort          (resourceNode.getString ("port")             ); //$NON-NLS-1$
		
		// A missing "UserName" key gives an empty user name rather than a null one.
		final String userName  =  resourceNode.getString ("UserName", ""        ); //$NON-NLS-1$
		this.m_registry.setUsername      ( userName             );

        final String encryptedPassword = resourceNode.getString( "Password", "" ); //$NON-NLS-1$

        try
        {
            // A missing key yields an empty encrypted string to decode. If the stored text cannot
            // be decoded, either caught exception sets the password to null instead of failing the
            // whole restore.
            final Password p = new Password( encryptedPassword );
            m_registry.setPassword( p.getPassword() );
        }
        catch( UnknownAlgorithmException e )
        {
            m_registry.setPassword( null );

        }
        catch( InvalidPasswordException e )
        {
            m_registry.setPassword( null );
        }
        
        SslSettings sslSettings = SslSettings.fromConfig(resourceNode);
		m_registry.setSSL(sslSettings);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ResourceViewer<ZCONEditableResource> getResourceViewer()
	{
		return new ZCONResourceEditor( this );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasResourceViewer()
	{
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDisplayDescription()
	{
	    // Falls back to the generic undefined message when there is no registry resource to
	    // describe.
	    if( m_registry == null )
	    {
	        return GHMessages.ZCONEditableResourceUndefined;
	    } 
	    else 
	    {
	        return this.m_registry.getSelfDescribingDescription();
	    } 
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public RegistryResource getRegistryResource() {
		return m_registry;
	}
	
}
