// Stand-in for the host application's exception for a stored password that cannot be decrypted.
package com.talnoro.utils.password;

@SuppressWarnings("serial")
public class InvalidPasswordException extends Exception {

	public InvalidPasswordException(String message, Throwable cause) {
		super(message, cause);
	}
}
