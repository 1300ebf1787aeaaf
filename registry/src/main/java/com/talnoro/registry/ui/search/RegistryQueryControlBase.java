/*
 * Builds a Swing panel that shows a schema-specific hint saying no registry resource exists and
 * how to create one. It also holds the registry selection state: service URL, service key,
 * external link key, two headers and a service name. The constructor stores its collaborators,
 * leaves three state fields null and then builds the layout, so m_type must be set before initUI
 * runs. getRegistryResource resolves the resource anew on each call by passing the provider's
 * current description to the resource manager. Only setServiceUrl notifies listeners; the other
 * setters just store their value.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.nls.GHMessages;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RegistryQueryControlBase extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final IRegistryResourceManager  registryResourceManager;

    private String                          registryServiceKey;

    private String                          registryExternalLinkKey;

    private String                          serviceUrl;

    /**
     * Queried on every getRegistryResource call, so the returned resource follows whatever
     * description the provider reports at that moment.
     */
    private final ResourceDescriptionProvider m_resourceProvider;

    private String                          registryHeader1;

    private String                          registryHeader2;

    private String                          serviceName;

    private JLabel  m_labelTips;

    /**
     * Schema type fixed at construction; initUI calls equals on it against "swagger" and "wsdl",
     * so it must not be null.
     */
    protected final String                  m_type;

    public interface ResourceDescriptionProvider
    {
        String getResourceDescription();
    }

   /**
     * constructor
     *
     * @param registryResourceManager
     * @param resourceProvider
     * @param schemaType
     */
    public RegistryQueryControlBase(IRegistryResourceManager registryResourceManager, ResourceDescriptionProvider resourceProvider, String schemaType)
    {
        m_resourceProvider = resourceProvider;
        m_type = schemaType;
        this.registryResourceManager = registryResourceManager;
        // serviceUrl is still null here, so this call sees no change and fires no property event;
        // the three calls leave the fields null.
        this.setServiceUrl(null);
        this.setRegistryServiceKey(null);
        this.setRegistryExternalLinkKey(null);

        initUI();
    }



    /**
     * initialize graphical user interface
     */
    private void initUI()
    {
        // One column filling the width and three rows: the hint at its preferred height, a 5-pixel
        // gap, and a last row taking the remaining height, in which this method places nothing.
        TableLayout tableLayout = new TableLayout(new double[][]
                { { TableLayout.FILL },
            {
                        // first parameter
                        TableLayout.PREFERRED,
                        // vertical gap
                        5,
                        // second parameter
                        TableLayout.FILL } });
        this.setLayout(tableLayout);
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        String headlineText =  null;
        // Any type other than these two leaves headlineText null, so the label is created without
        // text.
        if (m_type.equals("swagger"))
        {
            // HTML lets the label put its two messages on separate lines and end with an extra
            // blank line.
            headlineText = new StringBuilder("<HTML><BODY>").append(GHMessages.NoRegistryResourceForSwagger).append("<BR>").append(GHMessages.CreateRegistryResourceForSwagger).append("<BR>").append("<BR>&NBSP</BODY></HTML>").toString();
        }
        else if (m_type.equals("wsdl"))
        {
            headlineText = new StringBuilder("<HTML><BODY>").append(GHMessages.NoRegistryResourceForWSDL).append("<BR>").append(GHMessages.CreateRegistryResourceForWSDL).append("<BR>").append("<BR>&NBSP</BODY></HTML>").toString();
        }

        m_labelTips = new JLabel(headlineText);

        JPanel labelContainer = new JPanel(new BorderLayout());
        // The scroll pane lets a long hint scroll inside its row instead of forcing the row
        // taller.
        labelContainer.add(new JScrollPane(m_labelTips), BorderLayout.CENTER);

        // TableLayout constraint in "column,row" form: column 0, row 0, the preferred-height row.
        add(labelContainer, "0,0");
    }

    /**
     * getter for registry resource manager
     *
     * @return RegistryResourceManager
     */
    public IRegistryResourceManager getRegistryResourceManager()
    {
        return registryResourceManager;
    }

    /**
     * getter for service url
     *
     * @return String
     */
    public String getServiceUrl()
    {
        return serviceUrl;
    }

    /**
     * setter for service url
     *
     * @param serviceUrl
     */
    public void setServiceUrl(String serviceUrl)
    {
        String oldValue = this.serviceUrl;

        // Stores and fires only on a real change: "a" to "b" or "a" to null fires, while "a" to
        // "a" and null to null do nothing, so listeners never receive a no-op event.
        if ((serviceUrl != null && !serviceUrl
                .equals(oldValue))
                || (serviceUrl == null && oldValue != null))
        {
            this.serviceUrl = serviceUrl;

            // Listeners for "serviceUrl" get the old and new values after the field already holds
            // the new one.
            firePropertyChange("serviceUrl", oldValue,
                    this.serviceUrl);
        }
    }

    /**
     * setter for registry service key
     *
     * @param registryServiceKey
     */
    public void setRegistryServiceKey(String registryServiceKey)
    {
        this.registryServiceKey = registryServiceKey;
    }

    /**
     * getter for the current registry service key
     *
     * @return String
     */
    public String getRegistryServiceKey()
    {
        return this.registryServiceKey;
    }

    /**
     * setter for registry external link key
     *
     * @param registryExternalLinkKey
     */
    public void setRegistryExternalLinkKey(String registryExternalLinkKey)
    {
        this.registryExternalLinkKey = registryExternalLinkKey;
    }

    /**
     * getter for the current registry external link key
     *
     * @return String
     */
    public String getRegistryExternalLinkKey()
    {
        return this.registryExternalLinkKey;
    }

    /**
     * getter for registry header 1
     *
     * @return String
     */
    public String getRegistryHeader1()
    {
        return registryHeader1;
    }

    /**
     * getter for registry header 2
     *
     * @return String
     */
    public String getRegistryHeader2()
    {
        return registryHeader2;
    }

    /**
     * setter for registry header 1
     *
     * @param header1
     */
    public void setRegistryHeader1(String header1)
    {
        registryHeader1 = header1;
    }

    /**
     * setter for registry header 2
     *
     * @param header2
     */
    public void setRegistryHeader2(String header2)
    {
        registryHeader2 = header2;
    }

    public IRegistryResource getRegistryResource()
    {
        // Nothing is cached, so a description change in the provider shows up on the next call.
        return registryResourceManager.getRegistryResourceFromDescription(m_resourceProvider.getResourceDescription());
    }

    /**
     * @return the serviceName
     */
    public String getServiceName()
    {
        return this.serviceName;
    }

    /**
     * @param serviceName the serviceName to set
     */
    public void setServiceName(String serviceName)
    {
        // A null argument is ignored, so once a name is set this setter cannot clear it back to
        // null.
        if (serviceName != null)
        {
            this.serviceName = serviceName;
        }
    }

}
