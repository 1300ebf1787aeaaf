package com.talnoro.registry.centrasite;

/**
 * Unchecked, so it can cross interface methods without a throws clause;
 * CentrasiteResource.getCentrasiteManager wraps plugin CoreExceptions in it.
 */
public class CentrasiteException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CentrasiteException() {
		super();
	}

	/**
	 *	Constructor that's passed in a message and a source exception
	 *
	 *	@param	message	The detailed error message
	 *	@param	cause	The source of the error
	 */
	public CentrasiteException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 *	Constructor that's passed in a message
	 *
	 *	@param	message	The detailed error message
	 */
	public CentrasiteException(String message) {
		super(message);
	}

	/**
	 *	Constructor that's passed in a source exception for a nested exception
	 *
	 *	@param	cause	The source of the error
	 */
	public CentrasiteException(Throwable cause) {
		super(cause);
	}

}
