/*
 * Shows a ZCON resource in a multi-page editor with a configuration page and a documentation page.
 * The configuration page wraps ZCONPanel's component, and an Observer on the panel turns every
 * field edit into fireDirty. When the page's changes are applied, validation runs first. The edits
 * are copied into the resource only if it passes; otherwise the joined error messages are thrown.
 */
package com.talnoro.registry.zcon.physical;

import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ComponentPageProvider;
import com.talnoro.ghTester.gui.resourceviewer.DocumentationPanel;
import com.talnoro.ghTester.gui.resourceviewer.MultiPageResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ZCONResourceEditor extends MultiPageResourceViewer<ZCONEditableResource> 
{   
	private final ZCONPanel configPanel;
		
    public ZCONResourceEditor( ZCONEditableResource resource)
	{
        super(resource);
        // configPanel must exist before the configuration page factory runs, because that factory
        // returns configPanel.getPanel().
        configPanel =  new ZCONPanel(resource);
        this.addPage(CONFIGURATION_TAB_NAME); 
        this.addPage(DocumentationPanel.TAB_NAME);
        // Forwards every change notification from the panel as a dirty state on this editor.
        Observer observer = new Observer() 
        {
			public void update(Observable o, Object arg) 
			{
				ZCONResourceEditor.this.fireDirty();
			}
		};
		configPanel.addObserver(observer);
	}

	/**
	 * @see com.talnoro.ghTester.gui.resourceviewer.MultiPageResourceViewer#getPageProviderFactory(String)
	 */
	@Override
	protected PageProviderFactory getPageProviderFactory(String name) 
	{
		// Only the configuration tab is built here; the documentation tab and any other name are
		// left to the superclass.
		if(CONFIGURATION_TAB_NAME.equals(name)) 
		{
			return new AbstractPageProviderFactory(CONFIGURATION_TAB_NAME) 
			{
				 public PageProvider newInstance(AbstractResourceViewer<?> viewer) 
				 {
			        return  new ComponentPageProvider( getName(), configPanel.getPanel()) 
			        {
	        			@Override
	        			public void applyChanges() 
	        			{
	        				// If validation fails, the messages are joined one per line and thrown
	        				// as a RuntimeException, and the resource is left unchanged.
	        				List<String> errors = new ArrayList<String>();
	        				if (ZCONResourceEditor.this.isContentValid(errors)) {
	        					configPanel.applyChanges();
	        				} else {
	        					StringBuilder sb = new StringBuilder();
	        					for (String error : errors) {
	        						sb.append(error);
	        						sb.append("\n");
	        					}
	        					throw new RuntimeException(sb.toString());
	        				};
	        			}
			        };
				 } 
			};
		}
		
		
		
		return super.getPageProviderFactory(name);
	}
	
	/**
	 * @see com.talnoro.ghTester.gui.resourceviewer.MultiPageResourceViewer#isContentValid(List)
	 */
	@Override
	public boolean isContentValid(List<String> errors) 
	{
		// The && short-circuits. If the panel is invalid, for example because of a blank host, the
		// superclass check does not run, so only the panel's errors reach the list.
		if (configPanel.isContentValid(errors) && super.isContentValid(errors)) {
			return true;
		}
		return false;
	}
}
