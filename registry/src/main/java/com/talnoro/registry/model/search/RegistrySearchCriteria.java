/*
 * Immutable holder of the name pattern and match flags a user entered.
 */
package com.talnoro.registry.model.search;

/**
 * A representation of the search criteria that a user has entered.
 */
public class RegistrySearchCriteria
{
    private final String namePattern;
    private final boolean caseSensitive;
    private final boolean isExactNameMatch;

    public RegistrySearchCriteria(String namePattern, boolean caseSensitive,
            boolean isExactNameMatch)
    {
        this.namePattern = namePattern;
        this.caseSensitive = caseSensitive;
        this.isExactNameMatch = isExactNameMatch;
    }

    public String getNamePattern()
    {
        return this.namePattern;
    }

    public boolean isCaseSensitive()
    {
        return this.caseSensitive;
    }

    public boolean isExactNameMatch()
    {
        return this.isExactNameMatch;
    }

    /**
     * The flags are ignored. Null, "" and "   " all count as empty, while any pattern with a
     * non-blank character does not.
     */
    public boolean isEmpty()
    {
        if (this.namePattern != null && !this.namePattern.trim().isEmpty())
            return false;

        return true;
    }
}
