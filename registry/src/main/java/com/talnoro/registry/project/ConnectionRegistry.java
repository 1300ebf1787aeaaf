/*
 * Keeps a project's registry-connection map in step with application-model item events. The
 * constructor installs a new RegistryResourceManager on the project. After that, each added item
 * is deserialised and stored under its item ID, and each removed item's ID is dropped. A rename,
 * change or move replaces the entry by removing it and storing it again. Each stored entry wraps
 * the tag-resolved resource but reports the description of the unresolved resource.
 */
package com.talnoro.registry.project;

import com.talnoro.ghTester.applicationmodel.ApplicationModelEvent;
import com.talnoro.ghTester.applicationmodel.IApplicationModelListener;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.RegistryEditableResource;
import com.talnoro.registry.ui.RegistrySchemaSelector;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionRegistry implements IApplicationModelListener {

    public static final String UDDI_REGISTRY="uddi"; //$NON-NLS-1$
    private final Project m_project;
    
    public ConnectionRegistry(Project project) {
        m_project = project;
        // This replaces whatever manager the project held. Every handler below reaches the map
        // through m_project.getRegistryResourceManager(), so they act on this manager unless
        // something replaces it later.
        m_project.setRegistryResourceManager(new RegistryResourceManager(new RegistrySchemaSelector(m_project)));
    }
    
	@Override
	public void applicationItemEvent(ApplicationModelEvent event) {
        // Any event type not listed here falls through and does nothing.
        switch (event.getType()) {
          case ITEM_ADDED:
              storeItemInserted( event );
              break;
          case ITEM_REMOVED:
              storeItemRemoved( event );
              break;
          case ITEM_RENAMED:
          case ITEM_CHANGED:
          case ITEM_MOVED:
              storeItemChanged( event );
              break;
        }
	}

    private void storeItemInserted(ApplicationModelEvent event) {
        try {
            RegistryEditableResource resource = getRegistryConnectionResource(event);
            create(event.getItem().getID(), resource);
        } catch (Throwable ex) {
            Logger.getLogger( ConnectionRegistry.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    private void storeItemRemoved( ApplicationModelEvent event ) {
            // Keyed by the event item's ID, as create is.
            m_project.getRegistryResourceManager().removeRegistryResource((event.getItem().getID()));
    }

    private void storeItemChanged( ApplicationModelEvent event ) {
            try {
                RegistryEditableResource resource = getRegistryConnectionResource(event);

                // When the item cannot be read as a registry resource, the existing entry is left
                // in place rather than removed.
                if ( resource != null ) {
                    // Removing first and then storing under the same item ID replaces the entry.
                    storeItemRemoved( event );
                    create( event.getItem().getID(), resource);
                }
            } catch (Throwable ex) {
                Logger.getLogger( ConnectionRegistry.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    /**
     * A null resource stores nothing.
     */
    private void create( String key, RegistryEditableResource resource) {
        if( resource == null ) {
            return;
        }

    	// The description is read from the raw resource before wrapping. It is held final so the
    	// anonymous subclass below can return it.
    	final String description = resource.getRegistryResource().getSelfDescribingDescription();
        
        // Keep the original description while exposing the tag-resolved resource
        m_project.getRegistryResourceManager().setRegistryResource(key, new IRegistryResource.ForwardingRegistryResource(resource.getTagResolvedRegistryResource()) {
        	@Override
        	public String getSelfDescribingDescription() {
        		return description;
        	}
        });
    }

    private RegistryEditableResource getRegistryConnectionResource(ApplicationModelEvent event) {
    	// This uses the default deserialisation context. The cast expects the result to be a
    	// RegistryEditableResource or null.
    	return (RegistryEditableResource) event.getEditableResource(RegistryEditableResource.class, ResourceDeserialisationContext.createDefaultContext());
    }
}
