package cl.utilities.net;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Simple class that just returns a {@link PasswordAuthentication} class using
 * the values passed into the constructor.
 * 
 */
public class SimpleAuthenticator extends Authenticator {

	private PasswordAuthentication auth;

	/**
	 * Constructor, takes your username (or email address) and your password.
	 * If either one is null, no authentication is supplied.
	 */
	public SimpleAuthenticator(String username, String password) {

		// If either value is null, auth stays null, so getPasswordAuthentication() returns null
		// and no credentials are offered.
		if (username != null && password != null)
			this.auth = new PasswordAuthentication(username,
					password.toCharArray());
	}

	/**
	 * @see java.net.Authenticator#getPasswordAuthentication()
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {

		return this.auth;
	}

}
