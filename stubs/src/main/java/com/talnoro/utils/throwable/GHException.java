// Stand-in for the host application's checked exception that carries a title beside its message.
package com.talnoro.utils.throwable;

@SuppressWarnings("serial")
public class GHException extends Exception {

	private final String m_title;

	public GHException(String message) {
		this(null, message, null);
	}

	public GHException(String title, String message, Throwable cause) {
		super(message, cause);
		m_title = title;
	}

	public String getTitle() {
		return m_title;
	}
}
