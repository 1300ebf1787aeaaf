// Stand-in for the host application's stored-password helper: reversible encryption of passwords
// kept in resource configs. The encrypted form is "{AES}" + Base64 of AES with a built-in key;
// any other stored value is clear text and is kept as it is.
package com.talnoro.utils.password;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Password {

	private static final String PREFIX = "{AES}";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final SecretKeySpec KEY = new SecretKeySpec("talnoro-standin!".getBytes(StandardCharsets.US_ASCII), "AES");

	private String m_password;

	public Password() {
	}

	/** @param stored an encrypted or clear-text password; null stays null */
	public Password(String stored) throws UnknownAlgorithmException, InvalidPasswordException {
		m_password = isEncrypted(stored) ? X_decrypt(stored) : stored;
	}

	public void setPassword(String clear) {
		m_password = clear;
	}

	/** @return the clear text */
	public String getPassword() {
		return m_password;
	}

	/** @return the encrypted form of the password, or null when there is none */
	public String getEncryptedPassword() {
		if (m_password == null) {
			return null;
		}
		try {
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return PREFIX + Base64.getEncoder().encodeToString(cipher.doFinal(m_password.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isEncrypted(String s) {
		return s != null && s.startsWith(PREFIX);
	}

	/** @return s decrypted once when it is encrypted, otherwise s as it is */
	public static String safeDecrypt(String s) throws InvalidPasswordException {
		try {
			return new Password(s).getPassword();
		} catch (UnknownAlgorithmException e) {
			throw new InvalidPasswordException(e.getMessage(), e);
		}
	}

	private static String X_decrypt(String stored) throws UnknownAlgorithmException, InvalidPasswordException {
		final Cipher cipher;
		try {
			cipher = Cipher.getInstance(TRANSFORMATION);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new UnknownAlgorithmException(TRANSFORMATION, e);
		}
		try {
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(Base64.getDecoder().decode(stored.substring(PREFIX.length()))), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new InvalidPasswordException(e.getMessage(), e);
		}
	}
}
