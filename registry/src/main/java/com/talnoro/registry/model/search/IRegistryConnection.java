package com.talnoro.registry.model.search;

/**
 * A live registry connection; RegistrySearch closes it after every search, even on failure.
 */
public interface IRegistryConnection
{
    /**
     * Close the connection.
     */
    public void close();
}
