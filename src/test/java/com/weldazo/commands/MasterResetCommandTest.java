/*
 * Checks that the CMAR command builds its four query forms from the stored code. It also checks
 * that a SET reply closes the terminal connection only when the reply is OK.
 */
package com.weldazo.commands;

import static com.weldazo.commands.Commands.query;
import static com.weldazo.commands.Commands.reply;
import static com.weldazo.model.CommandActionBO.CommandType.EXEC;
import static com.weldazo.model.CommandActionBO.CommandType.READ;
import static com.weldazo.model.CommandActionBO.CommandType.SET;
import static com.weldazo.model.CommandActionBO.CommandType.TEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.connection.ConnectionFactory;

/**
 * The master reset closes the connection once the terminal accepts it, since the terminal
 * restarts.
 */
class MasterResetCommandTest {

	@Test
	void cmarClosesTheConnectionOnlyOnOk() throws Exception {
		CIFDataModelBO.getCIFDataModelBO().setInputData(new String[] {"1234"});
		assertEquals("AT+CMAR=\"1234\"", query("CMAR", SET));
		assertEquals("AT+CMAR?", query("CMAR", READ));
		assertEquals("AT+CMAR=?", query("CMAR", TEST));
		assertEquals("AT+CMAR", query("CMAR", EXEC));

		// A loopback server socket on a port chosen by the system accepts the connection;
		// try-with-resources closes it afterwards.
		try (ServerSocket terminal = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Socket connection = ConnectionFactory.createConnection(terminal.getInetAddress().getHostAddress(), terminal.getLocalPort());
			// A CME error still returns true but must leave the socket open; only the OK reply
			// below closes it.
			assertTrue(reply("CMAR", SET, "\r\n+CME ERROR: 16\r\n"));
			assertFalse(connection.isClosed());
			assertTrue(reply("CMAR", SET, "\r\nOK\r\n"));
			assertTrue(connection.isClosed());
		}
	}
}
