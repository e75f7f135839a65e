package com.weldazo.cif.service.connection;

import java.io.IOException;
import java.net.Socket;

/**
 * Keeps the program's one open connection to the terminal's AT port.
 */
public class ConnectionFactory {

	private static Socket m_connection;

	private ConnectionFactory() {
	}

	/**
	 * Opens the connection to the terminal at the host and port given, and keeps it.
	 */
	public static synchronized Socket createConnection(String host, int port) throws IOException {
		m_connection = new Socket(host, port);
		return m_connection;
	}

	/**
	 * Closes the kept connection, if there is one, and forgets it.
	 */
	public static synchronized void closeConnection() {
		if (m_connection != null) {
			try {
				m_connection.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_connection = null;
		}
	}
}
