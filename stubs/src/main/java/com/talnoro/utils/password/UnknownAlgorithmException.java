// Stand-in for the host application's exception for a password cipher that is not available.
package com.talnoro.utils.password;

@SuppressWarnings("serial")
public class UnknownAlgorithmException extends Exception {

	public UnknownAlgorithmException(String message, Throwable cause) {
		super(message, cause);
	}
}
