package com.talnoro.registry.apim.model.search;

/**
 * The criteria for an APIM search
 */
public class APIMSearchCriteria {

	private final String namePattern;

	private final boolean caseSensitive;

	private final boolean isExactNameMatch;

	/**
	 * Create a new APIMSearchCriteria
	 *
	 * @param namePattern the interface name pattern
	 * @param caseSensitive flag indicating if the search is case sensitive
	 * @param isExactNameMatch flag indicating that the search name is an exact match
	 */
	public APIMSearchCriteria(final String namePattern, final boolean caseSensitive, final boolean isExactNameMatch) {
		// The pattern is stored as given, untrimmed, and may be null. All fields are final, so the
		// criteria never change after construction.
		this.namePattern = namePattern;
		this.caseSensitive = caseSensitive;
		this.isExactNameMatch = isExactNameMatch;
	}

	/**
	 * @return the interface name pattern
	 */
	public String getNamePattern() {
		return namePattern;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public boolean isExactNameMatch() {
		return isExactNameMatch;
	}

	/**
	 * @return if this criteria is empty (true) or not (false). i.e. If none of the criteria has been specified
	 */
	public boolean isEmpty() {
		// Only the pattern decides emptiness: null, "" or whitespace such as "  " count as empty,
		// whatever the flags say.
		return (namePattern == null || namePattern.trim().isEmpty());
	}
}
