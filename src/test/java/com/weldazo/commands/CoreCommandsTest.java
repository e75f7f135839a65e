/*
 * Checks each core command through the factory. The tests cover the query built for a supported
 * type, which replies count as success, and that an unsupported type is refused. An unknown name
 * gives null rather than an error.
 */
package com.weldazo.commands;

import static com.weldazo.commands.Commands.assertRefused;
import static com.weldazo.commands.Commands.command;
import static com.weldazo.model.CommandActionBO.CommandType.EXEC;
import static com.weldazo.model.CommandActionBO.CommandType.READ;
import static com.weldazo.model.CommandActionBO.CommandType.SET;
import static com.weldazo.model.CommandActionBO.CommandType.TEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.weldazo.model.CommandBO;

class CoreCommandsTest {

	@Test
	void unknownCommandGivesNull() {
		assertNull(command("NOSUCH", EXEC));
	}

	@Test
	void at() {
		CommandBO at = command("AT", EXEC, "AT");
		assertEquals("AT", at.getQueryString());
		// A reply with OK passes and one with ERROR fails.
		assertTrue(at.processResponse("\r\nOK\r\n"));
		assertFalse(at.processResponse("\r\nERROR\r\n"));
		assertRefused("AT", SET);
	}

	@Test
	void ate0() {
		assertEquals("ATE0", command("ATE0", EXEC).getQueryString());
		assertTrue(command("ATE0", EXEC).processResponse("OK"));
		// A null reply counts as failure here.
		assertFalse(command("ATE0", EXEC).processResponse(null));
		assertRefused("ATE0", READ);
	}

	@Test
	void cpas() {
		CommandBO cpas = command("CPAS", EXEC);
		assertEquals("AT+CPAS", cpas.getQueryString());
		assertTrue(cpas.processResponse("\r\n+CPAS: 0\r\n\r\nOK\r\n"));
		// An empty reply fails.
		assertFalse(cpas.processResponse(""));
		assertRefused("CPAS", TEST);
	}

	@Test
	void ibalarm() {
		CommandBO ibalarm = command("IBALARM", EXEC, "AT_IBALARM");
		assertEquals("AT_IBALARM", ibalarm.getQueryString());
		// IBALARM counts even an ERROR reply as success.
		assertTrue(ibalarm.processResponse("\r\nERROR\r\n"));
		assertRefused("IBALARM", SET);
	}

	@Test
	void isleep() {
		assertEquals("AT_ISLEEP=1", command("ISLEEP", SET).getQueryString());
		// ISLEEP builds AT_ISLEEP=1 with no default query given, and counts even a null reply as
		// success.
		assertTrue(command("ISLEEP", SET).processResponse(null));
		assertRefused("ISLEEP", EXEC);
	}

	@Test
	void ibnotify() {
		CommandBO ibnotify = command("IBNOTIFY", SET, "AT_IBNOTIFY=1");
		assertEquals("AT_IBNOTIFY=1", ibnotify.getQueryString());
		assertTrue(ibnotify.processResponse("\r\nOK\r\n"));
		assertFalse(ibnotify.processResponse("\r\nERROR\r\n"));
		assertRefused("IBNOTIFY", EXEC);
	}

	@Test
	void isatcur() {
		CommandBO isatcur = command("ISATCUR", READ);
		// READ builds the "=?" form for this command.
		assertEquals("AT_ISATCUR=?", isatcur.getQueryString());
		assertTrue(isatcur.processResponse("\r\n_ISATCUR: 3\r\n\r\nOK\r\n"));
		assertFalse(isatcur.processResponse("\r\nERROR\r\n"));
		assertRefused("ISATCUR", SET);
	}

	@Test
	void isatvis() {
		CommandBO isatvis = command("ISATVIS", READ);
		assertEquals("AT_ISATVIS=?", isatvis.getQueryString());
		assertTrue(isatvis.processResponse("\r\n_ISATVIS: 1,45,2,270\r\n\r\nOK\r\n"));
		assertFalse(isatvis.processResponse("\r\nERROR\r\n"));
		// A bare OK and a line with three values instead of four both still pass; of the replies
		// shown, only ERROR fails.
		assertTrue(isatvis.processResponse("\r\nOK\r\n"));
		assertTrue(isatvis.processResponse("\r\n_ISATVIS: 1,45,2\r\n\r\nOK\r\n"));
		assertRefused("ISATVIS", TEST);
	}

	@Test
	void cmer() {
		// With the default query given, SET and READ each return exactly that text.
		assertEquals("AT+CMER=3,0,0,1", command("CMER", SET, "AT+CMER=3,0,0,1").getQueryString());
		assertEquals("AT+CMER?", command("CMER", READ, "AT+CMER?").getQueryString());
		// Fetched afresh without a default query, SET still parses OK as success and ERROR as
		// failure.
		assertTrue(command("CMER", SET).processResponse("\r\nOK\r\n"));
		assertFalse(command("CMER", SET).processResponse("\r\nERROR\r\n"));
		assertRefused("CMER", EXEC);
	}
}
