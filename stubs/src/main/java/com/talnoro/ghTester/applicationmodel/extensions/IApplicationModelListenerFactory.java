// Stand-in for the host application's model-listener contribution: the host creates one listener per project
// and passes it only the listed event types for the listed item types.
package com.talnoro.ghTester.applicationmodel.extensions;

import com.talnoro.ghTester.applicationmodel.ApplicationModelEvent;
import com.talnoro.ghTester.applicationmodel.IApplicationModel;
import com.talnoro.ghTester.applicationmodel.IApplicationModelListener;
import com.talnoro.ghTester.project.core.Project;

import java.util.Collection;
import java.util.EnumSet;

public interface IApplicationModelListenerFactory {

	IApplicationModelListener newInstance(IApplicationModel model, Project project);

	EnumSet<ApplicationModelEvent.ApplicationModelEventType> supportedEvents();

	Collection<String> supportedItems();
}
