// Stand-in for the host application's model listener: told of each add/remove/change of a project item.
package com.talnoro.ghTester.applicationmodel;

public interface IApplicationModelListener {

	void applicationItemEvent(ApplicationModelEvent event);
}
