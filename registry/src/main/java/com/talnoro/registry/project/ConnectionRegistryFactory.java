/*
 * Registers ConnectionRegistry as an application-model listener. It declares which event types and
 * item type names are delivered, and newInstance builds one ConnectionRegistry from the project
 * alone.
 */
package com.talnoro.registry.project;

import com.talnoro.ghTester.applicationmodel.ApplicationModelEvent;
import com.talnoro.ghTester.applicationmodel.IApplicationModel;
import com.talnoro.ghTester.applicationmodel.IApplicationModelListener;
import com.talnoro.ghTester.applicationmodel.extensions.IApplicationModelListenerFactory;
import com.talnoro.ghTester.project.core.Project;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

public class ConnectionRegistryFactory implements IApplicationModelListenerFactory {
	
	@Override
	public IApplicationModelListener newInstance(IApplicationModel model, Project project) {
		return new ConnectionRegistry(project);
	}
    
    @Override
    public EnumSet<ApplicationModelEvent.ApplicationModelEventType> supportedEvents() {
        // These five types are exactly the cases ConnectionRegistry.applicationItemEvent acts on.
        return EnumSet.of(
                ApplicationModelEvent.ApplicationModelEventType.ITEM_ADDED,
                ApplicationModelEvent.ApplicationModelEventType.ITEM_REMOVED,
                ApplicationModelEvent.ApplicationModelEventType.ITEM_RENAMED,
                ApplicationModelEvent.ApplicationModelEventType.ITEM_CHANGED,
                ApplicationModelEvent.ApplicationModelEventType.ITEM_MOVED
                );
    }

    @Override
    public Collection<String> supportedItems() {
        // Events are delivered only for these item type names. A resource kind that is not listed
        // is never stored through ConnectionRegistry.
        return Arrays.asList(
        		"centrasite_resource",
        		"wsrr_resource",
        		"apim_resource",
        		"zcon_resource");
    }
}
