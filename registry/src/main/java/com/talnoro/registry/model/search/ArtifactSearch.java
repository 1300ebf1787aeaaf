/*
 * Common setup for name-based artifact searches: it holds the user's name pattern, match flags,
 * sort order and classifications, and turns them into the name-pattern and find-qualifier
 * collections that subclasses pass to the query manager. Callers set these fields before calling
 * execute from RegistrySearch. The collection from a successful search is stored and read back
 * through getArtifacts.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An abstract class containing common search parameters for artifact UDDI search such as
 * exact match and sorting.
 * 
 * Abstract as the UDDI find method must be called from the concrete implementations.
 */
public abstract class ArtifactSearch extends RegistrySearch {

	/**
	 * Each sort order pairs the find-qualifier string sent to the registry with a display label,
	 * and toString returns that label.
	 */
	public enum Sort {
		ByNameAscending("sortByNameAsc", GHMessages.ArtifactSearch_nameAscending),
		ByNameDescending("sortByNameDesc", GHMessages.ArtifactSearch_nameDescending),
		ByDateAscending("sortByDateAsc", GHMessages.ArtifactSearch_dateAscending),
		ByDateDescending("sortByDateDesc", GHMessages.ArtifactSearch_dateDescending);
		
		private String findQualifierName;
		private String friendlyName;
		
		Sort(String findQualifierName, String friendlyName) {
			this.findQualifierName = findQualifierName;
			this.friendlyName = friendlyName;
		}
		
		public String getFindQualifierName() {
			return this.findQualifierName;
		}
		
		@Override
		public String toString() {
			return this.friendlyName;
		}
	}
	
    /**
     * Qualifier strings sent to the registry; the sort ones repeat the strings held by Sort.
     */
    public static final String EXACT_MATCH = "exactNameMatch";
    public static final String CASE_SENSITIVE_MATCH = "caseSensitiveMatch";
    public static final String SORT_BY_DATE_ASC = "sortByDateAsc";
    public static final String SORT_BY_DATE_DESC = "sortByDateDesc";
    public static final String SORT_BY_NAME_ASC = "sortByNameAsc";
    public static final String SORT_BY_NAME_DESC = "sortByNameDesc";
    
	/**
	 * "%" is the match-anything wildcard, so a search with no name set matches every name.
	 */
	protected String name = "%";
	protected boolean exactMatch = false;
	protected boolean caseSensitive = false;
	protected Sort sort = Sort.ByNameAscending;
	protected Collection<Classification> classifications = null;
	
	protected Collection<?> artifacts = null;

	public ArtifactSearch(IRegistryResource resource) {
		super(resource);
	}

	/**
	 * Stores the result collection as returned by the bulk response, without copying or typing its
	 * elements.
	 */
	@Override
	protected void updateDetailResults(Collection<?> results)
			throws GHException {
		this.artifacts = results;
	}

	public Collection<?> getArtifacts() {
		return this.artifacts;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExactMatch(boolean exactMatch) {
		this.exactMatch = exactMatch;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public void setSort(Sort sort) {
		this.sort = sort;
	}
	
	public void setClassifications(Collection<Classification> classifications) {
		this.classifications = classifications;
	}
	
	public Collection<Classification> getClassifications() {
		return this.classifications;
	}

	/**
	 * Always returns a one-element list. The name must be non-null because it is the receiver of
	 * replaceAll.
	 */
	protected Collection<String> getNamePatterns() {
		ArrayList<String> namePatterns = new ArrayList<String>(1);
		namePatterns.add(wildcardEscape(this.name));

		return namePatterns;
	}

	/**
	 * Builds the qualifiers in a fixed order: exact match, then case sensitivity, then the sort.
	 * For example, exactMatch true, caseSensitive false and the default sort give
	 * ["exactNameMatch", "sortByNameAsc"]. The sort qualifier is always added, so sort must not be
	 * null.
	 */
	protected Collection<String> getFindQualifiers() {
		ArrayList<String> findQualifiers = new ArrayList<String>();

		// Setup the find qualifiers depending on what search criteria has been provided.
		if (this.exactMatch) {
			findQualifiers.add(EXACT_MATCH);
		}
		
		if (this.caseSensitive) {
			findQualifiers.add(CASE_SENSITIVE_MATCH);
		}
		
		findQualifiers.add(this.sort.getFindQualifierName());

		return findQualifiers;
	}
	
	/**
	 * Replaces each '*' wildcard with the '%' wildcard.
	 * 
	 * @param s the name pattern
	 * @return the pattern with '*' replaced by '%'
	 */
	protected String wildcardEscape(String s) {
		// The asterisk is escaped because replaceAll takes a regular expression; "ord*" becomes
		// "ord%".
		return s.replaceAll("\\*", "%");
	}
}
