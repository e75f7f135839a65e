/*
 * A single shared instance holding one SessionInfo for the whole program, created with it and
 * never replaced.
 */
package com.weldazo.security.service;

public class SecurityManager {

	private static final SecurityManager m_objSecurityManager = new SecurityManager();

	private final SessionInfo m_objSessionInfo = new SessionInfo();

	private SecurityManager() {
	}

	public static SecurityManager getSecurityManager() {
		return m_objSecurityManager;
	}

	public SessionInfo getSessionInfo() {
		return m_objSessionInfo;
	}
}
