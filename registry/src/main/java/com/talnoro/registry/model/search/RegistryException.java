/*
 * Checked exception for registry failures, such as failing to create a connection. It can carry an
 * optional title beside the message; the title is null unless set by a title-taking constructor or
 * by setTitle.
 */
package com.talnoro.registry.model.search;

public class RegistryException extends Exception
{

    private static final long serialVersionUID = 1L;

    private String title;
   
    public RegistryException(String message)
    {
        super(message);
    }

    public RegistryException(String message, Throwable cause)
    {
        super(message, cause);
    }


    public RegistryException(Throwable cause)
    {
        super(cause);
    }
    
    public RegistryException(String title, String message, Throwable cause)
    {
        super(message, cause);
        this.title = title;
    }
    
    public RegistryException(String title, String message)
    {
        super(message);
        this.title = title;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }



}
