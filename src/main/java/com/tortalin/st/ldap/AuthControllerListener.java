/*
 * Receives AuthController outcomes; subclasses must handle onException, and the other callbacks
 * default to no-ops.
 */
package com.tortalin.st.ldap;

public abstract class AuthControllerListener {
	public void onLoginSuccess() {}
	public void onLogoutSuccess() {}
	public void onLogoutFailed() {}
	public void onLoginFailed() {}
	public abstract void onException(Exception e);
}
