/*
 * Tests the setup commands by staging inputs on the shared CIF data model, checking the AT string
 * that query builds for each command and type, and feeding canned terminal replies through reply.
 * Replies land in singletons such as CIFDataModelBO, CIFManager, IPRenewal, ConstantClass,
 * StartupManager and the NAT settings screen. Each test therefore stages its inputs just before
 * querying and reads the stored state just after replying. Tests that change UTDetails capability
 * flags put them back in finally blocks, so later tests see the defaults again.
 */
package com.weldazo.commands;

import static com.weldazo.commands.Commands.assertRefused;
import static com.weldazo.commands.Commands.command;
import static com.weldazo.commands.Commands.query;
import static com.weldazo.commands.Commands.reply;
import static com.weldazo.commands.TerminalCommandsTest.label;
import static com.weldazo.model.CommandActionBO.CommandType.EXEC;
import static com.weldazo.model.CommandActionBO.CommandType.READ;
import static com.weldazo.model.CommandActionBO.CommandType.SET;
import static com.weldazo.model.CommandActionBO.CommandType.TEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.startup.bo.ResetBO;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LPSettingsNATUI;
import com.weldazo.ut.UTDetails;

/**
 * Functionality, indicators, IP and NAT mode, DHCP and the terminal's interfaces.
 */
class SetupCommandsTest {

	/**
	 * One shared model instance. Inputs set on it feed the SET queries, and many replies are
	 * written back into it, so its values carry over between tests in the same run.
	 */
	private static final CIFDataModelBO CIF = CIFDataModelBO.getCIFDataModelBO();

	/**
	 * Stages the positional values that a SET query turns into its arguments; for example,
	 * input("1", "0") makes IASETMODE send AT_IASETMODE=1,0.
	 */
	static void input(String... values) {
		CIF.setInputData(values);
	}

	/**
	 * Reads the IP renewal flag, which IASETMODE, IANAT and IHINIT replies switch on or off in the
	 * tests below.
	 */
	static boolean renewal() {
		return IPRenewal.getInstance().isIPRenewalActivated();
	}

	@Test
	void cfunRestartsTheTerminal() {
		// The two ResetBO values become the two CFUN arguments, giving AT+CFUN=1,1.
		CIF.setRebootUTParams(new ResetBO("1", "1"));
		assertEquals("AT+CFUN=1,1", query("CFUN", SET));
		// For EXEC, the query string is the template handed to command, returned as given.
		assertEquals("AT+CFUN?", command("CFUN", EXEC, "AT+CFUN?").getQueryString());
		assertRefused("CFUN", TEST);
		// An OK reply marks the terminal as restarted on the launch pad model.
		assertTrue(reply("CFUN", SET, "\r\nOK\r\n"));
		assertTrue(LaunchPadModel.getLaunchPadModel().isUTRestarted());
		// ERROR makes the reply return false and clears the restarted mark again, so the mark
		// follows the latest reply.
		assertFalse(reply("CFUN", SET, "\r\nERROR\r\n"));
		assertFalse(LaunchPadModel.getLaunchPadModel().isUTRestarted());
	}

	@Test
	void cindReadsAndSetsTheIndicators() {
		assertEquals("AT+CIND?", query("CIND", READ));
		assertEquals("AT+CIND=?", query("CIND", TEST));
		// The whole value after the prefix is kept as a single entry and is not split on its
		// commas.
		assertTrue(reply("CIND", READ, "\r\n+CIND: 1,0,1\r\n\r\nOK\r\n"));
		assertEquals(List.of("1,0,1"), CIF.getCINDResponseList());
		// SET joins the stored list with commas, so values read back can be written again; a
		// mutable list is passed in.
		CIF.setCINDResponseList(new ArrayList<>(List.of("1", "0", "2")));
		assertEquals("AT+CIND=1,0,2", query("CIND", SET));
		// An ERROR reply still returns true and replaces the list with the single entry ERROR.
		assertTrue(reply("CIND", READ, "\r\nERROR\r\n"));
		assertEquals(List.of("ERROR"), CIF.getCINDResponseList());
	}

	@Test
	void csilSendsAndReadsTheSilentMode() {
		input("1");
		assertEquals("AT+CSIL=1", query("CSIL", SET));
		assertEquals("AT+CSIL?", query("CSIL", READ));
		assertEquals("AT+CSIL=?", query("CSIL", TEST));
		// Quotes are stripped, and the value replaces the staged input, so the input list now
		// holds 0 instead of 1.
		assertTrue(reply("CSIL", READ, "\r\n+CSIL: \"0\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("0"), CIF.getInputData());
		// ERROR is accepted but leaves the stored value as it was.
		assertTrue(reply("CSIL", READ, "\r\nERROR\r\n"));
		assertEquals(List.of("0"), CIF.getInputData());
	}

	@Test
	void iadhcpAndIadhcppoolSendTheServerAndItsPool() {
		input("1");
		assertEquals("AT_IADHCP=1", query("IADHCP", SET));
		assertEquals("AT_IADHCP?", query("IADHCP", READ));
		// For EXEC the result is the bare command name, with no AT prefix.
		assertEquals("IADHCP", query("IADHCP", EXEC));
		assertTrue(reply("IADHCP", READ, "\r\n_IADHCP: 1\r\n\r\nOK\r\n"));
		// For IADHCP the text after the colon keeps its leading space, giving " 1".
		assertEquals(List.of(" 1"), CIF.getResponseList());

		input("192.168.0.2", "192.168.0.9", "8.8.8.8", "8.8.4.4", "60");
		// The first four inputs are sent quoted and the fifth is sent unquoted.
		assertEquals("AT_IADHCPPOOL=\"192.168.0.2\",\"192.168.0.9\",\"8.8.8.8\",\"8.8.4.4\",60", query("IADHCPPOOL", SET));
		assertEquals("AT_IADHCPPOOL=?", query("IADHCPPOOL", TEST));
		assertTrue(reply("IADHCPPOOL", READ, "\r\n_IADHCPPOOL: \"192.168.0.2\",\"192.168.0.9\",60\r\n\r\nOK\r\n"));
		// For IADHCPPOOL the leading space is dropped, while the inner quotes are kept.
		assertEquals(List.of("\"192.168.0.2\",\"192.168.0.9\",60"), CIF.getResponseList());
		// A CME error counts as handled, and its text becomes the whole response list.
		assertTrue(reply("IADHCPPOOL", READ, "\r\n+CME ERROR: 4\r\n"));
		assertEquals(List.of("+CME ERROR: 4"), CIF.getResponseList());
	}

	@Test
	void ialocaladdrSendsAndReadsTheLocalAddress() {
		input("192.168.0.1");
		assertEquals("AT_IALOCALIPADDR=\"192.168.0.1\"", query("IALOCALIPADDR", SET));
		assertEquals("AT_IALOCALIPADDR?", query("IALOCALIPADDR", READ));
		assertTrue(reply("IALOCALIPADDR", READ, "\r\n_IALOCALIPADDR: \"192.168.0.1\"\r\n\r\nOK\r\n"));
		// The address is stored without quotes on CIFManager rather than on the CIF model.
		assertEquals(List.of("192.168.0.1"), CIFManager.getCIFManager().getIALOCALIPADDRResponse());
		// ERROR returns true and keeps the earlier address.
		assertTrue(reply("IALOCALIPADDR", READ, "\r\nERROR\r\n"));
		assertEquals(List.of("192.168.0.1"), CIFManager.getCIFManager().getIALOCALIPADDRResponse());
	}

	@Test
	void iasetmodeAndIanatDecideTheIpRenewal() {
		UTDetails details = UTDetails.getDetails();
		// UTDetails is a singleton that other tests read, so the finally block resets both flags
		// it changes.
		try {
			input("1", "0");
			assertEquals("AT_IASETMODE=1,0", query("IASETMODE", SET));
			assertEquals("AT_IASETMODE?", query("IASETMODE", READ));
			// With pointing mode support on, a 1,1 reply turns IP renewal on; the same values with
			// support off, below, turn it off.
			details.setPointingModeSupport(true);
			// The stray quote before the values is removed before the reply is split into 1 and 1.
			assertTrue(reply("IASETMODE", READ, "\r\n_IASETMODE: \"1,1\r\n\r\nOK\r\n"));
			assertEquals(List.of("1", "1"), CIFManager.getCIFManager().getIASETMODEresponse());
			assertTrue(renewal());
			details.setPointingModeSupport(false);
			assertTrue(reply("IASETMODE", READ, "\r\n_IASETMODE: 1,1\r\n\r\nOK\r\n"));
			assertFalse(renewal());

			input("0");
			assertEquals("AT_IANAT=0", query("IANAT", SET));
			assertEquals("AT_IANAT=?", query("IANAT", TEST));
			// Traced through the asserts: support YES with value 0 turns renewal on, YES with 1
			// turns it off, and NO with 0 also turns it off.
			details.setIPRenewalSupport("YES");
			assertTrue(reply("IANAT", READ, "\r\n_IANAT: \"0\"\r\n\r\nOK\r\n"));
			// IANAT stores one string with its quotes removed.
			assertEquals("0", CIFManager.getCIFManager().getIANATresponse());
			assertTrue(renewal());
			assertTrue(reply("IANAT", READ, "\r\n_IANAT: 1\r\n\r\nOK\r\n"));
			assertFalse(renewal());
			details.setIPRenewalSupport("NO");
			assertTrue(reply("IANAT", READ, "\r\n_IANAT: 0\r\n\r\nOK\r\n"));
			assertFalse(renewal());
		} finally {
			details.setPointingModeSupport(false);
			details.setIPRenewalSupport("NO");
		}
	}

	@Test
	void ihipReadsTheIpSettingsAndTheNetModes() {
		// In the SET string the first input goes bare and the second is quoted.
		input("NETMODE", "RELAY");
		assertEquals("AT_IHIP=NETMODE,\"RELAY\"", query("IHIP", SET));
		assertEquals("AT_IHIP?", query("IHIP", READ));
		// Each _IHIP line becomes one key/value pair with quotes stripped, and the same pairs can
		// be read through getIHIPMap.
		assertTrue(reply("IHIP", READ, "\r\n_IHIP: \"NETMODE\",\"RELAY\"\r\n_IHIP: \"IP\",\"10.0.0.1\"\r\n\r\nOK\r\n"));
		assertEquals(Map.of("NETMODE", "RELAY", "IP", "10.0.0.1"), CIF.getResponseMap());
		assertEquals("10.0.0.1", CIF.getIHIPMap().get("IP"));

		assertEquals("AT_IHIP=?", query("IHIP", TEST));
		// The net mode flag is true when the NETMODE choices read NAT|RELAY and false when only
		// NAT is offered.
		assertTrue(reply("IHIP", TEST, "\r\n_IHIP: (\"NETMODE\",\"NAT|RELAY\")\r\n\r\nOK\r\n"));
		assertTrue(StartupManager.isNetModeEnable);
		assertTrue(reply("IHIP", TEST, "\r\n_IHIP: (\"NETMODE\",\"NAT\")\r\n\r\nOK\r\n"));
		assertFalse(StartupManager.isNetModeEnable);
		// ERROR on TEST returns false. A READ reply of bare OK, below, is accepted and leaves an
		// empty map.
		assertFalse(reply("IHIP", TEST, "\r\nERROR\r\n"));
		assertTrue(reply("IHIP", READ, "\r\nOK\r\n"));
		assertEquals(Map.of(), CIF.getResponseMap());
	}

	@Test
	void ihinitSetsAcaModeAndRenewalFromTheRecords() {
		input("DHCP", "1");
		assertEquals("AT_IHINIT=\"DHCP\",1", query("IHINIT", SET));
		assertEquals("AT_IHINIT=?", query("IHINIT", TEST));

		// The seeded NETMODE entry does not survive, because the reply's records replace the map
		// contents.
		CIF.clearResponseMap();
		CIF.addKeyValue("NETMODE", "relay");
		assertTrue(reply("IHINIT", READ, "\r\n_IHINIT: \"DHCP\",1\r\n_IHINIT: \"ACA\",1\r\n\r\nOK\r\n"));
		assertEquals(Map.of("DHCP", "1", "ACA", "1"), CIF.getResponseMap());
		// ACA 1 is copied into ACAMODE, leaves UNDEFINE_PDPID false and turns renewal on. ACA 0,
		// below, sets UNDEFINE_PDPID and turns renewal off.
		assertEquals("1", ConstantClass.ACAMODE);
		assertFalse(ConstantClass.UNDEFINE_PDPID);
		assertTrue(renewal());

		assertTrue(reply("IHINIT", READ, "\r\n_IHINIT: \"DHCP\",1\r\n_IHINIT: \"ACA\",0\r\n\r\nOK\r\n"));
		assertTrue(ConstantClass.UNDEFINE_PDPID);
		assertFalse(renewal());
		// A SET reply of OK leaves the map untouched; a READ ERROR returns false and keeps it as
		// well.
		assertTrue(reply("IHINIT", SET, "\r\nOK\r\n"));
		assertEquals("0", CIF.getResponseMap().get("ACA"));
		assertFalse(reply("IHINIT", READ, "\r\nERROR\r\n"));
		assertEquals("0", CIF.getResponseMap().get("ACA"));
	}

	@Test
	void ihipaddrShowsTheAddressOnTheNatSettings() {
		assertEquals("AT_IHIPADDR?", query("IHIPADDR", READ));
		assertEquals("AT_IHIPADDR=?", query("IHIPADDR", TEST));
		assertRefused("IHIPADDR", SET);
		// The flag is cleared first, so the next assertion shows that a successful read sets it.
		ConstantClass.bIsIHIPADDRSupported = false;
		assertTrue(reply("IHIPADDR", READ, "\r\n_IHIPADDR: \"10.0.0.7\"\r\n\r\nOK\r\n"));
		assertTrue(ConstantClass.bIsIHIPADDRSupported);
		// The address appears as the text of the first label on the NAT settings screen.
		assertEquals("10.0.0.7", label(LPSettingsNATUI.getLPSettingsNATUI(), 0));
		// An empty reply returns false.
		assertFalse(reply("IHIPADDR", READ, ""));
	}

	@Test
	void ihsetIhstatusAndIhwlanReadParameterRecords() {
		// The same two inputs are rendered three ways: IHSET quotes both, IHSTATUS quotes only the
		// first, and IHWLAN quotes neither.
		input("p", "v");
		assertEquals("AT_IHSET=\"p\",\"v\"", query("IHSET", SET));
		assertEquals("AT_IHSTATUS=\"p\",v", query("IHSTATUS", SET));
		assertEquals("AT_IHWLAN=p,v", query("IHWLAN", SET));

		// Commas inside a quoted value stay in that value, as in the DNS pair, which is not split.
		assertTrue(reply("IHSET", READ, "\r\n_IHSET: \"TIMEZONE\",\"UTC+01:00\"\r\n_IHSET: \"DNS\",\"8.8.8.8,8.8.4.4\"\r\n"
				+ "_IHSET: \"LANG\",\"EN\"\r\n\r\nOK\r\n"));
		assertEquals(Map.of("TIMEZONE", "UTC+01:00", "DNS", "8.8.8.8,8.8.4.4", "LANG", "EN"), CIF.getResponseMap());
		// Both ERROR and a CME error return false for IHSET.
		assertFalse(reply("IHSET", READ, "\r\nERROR\r\n"));
		assertFalse(reply("IHSET", SET, "\r\n+CME ERROR: 4\r\n"));

		assertEquals("AT_IHSTATUS?", query("IHSTATUS", READ));
		assertTrue(reply("IHSTATUS", READ, "\r\n_IHSTATUS: \"LAN\",\"UP\"\r\n_IHSTATUS: \"WLAN\",\"DOWN\"\r\n\r\nOK\r\n"));
		assertEquals(Map.of("LAN", "UP", "WLAN", "DOWN"), CIF.getIHSTATUSDetailsMap());
		// A bare OK is accepted and leaves an empty status map.
		assertTrue(reply("IHSTATUS", READ, "\r\nOK\r\n"));
		assertEquals(Map.of(), CIF.getIHSTATUSDetailsMap());
		assertFalse(reply("IHSTATUS", READ, "\r\nERROR\r\n"));

		assertEquals("AT_IHWLAN=?", query("IHWLAN", TEST));
		// WLAN records are written to both the WIFI details map and the general response map.
		assertTrue(reply("IHWLAN", READ, "\r\n_IHWLAN: \"SSID\",\"sat\"\r\n_IHWLAN: \"CHANNEL\",\"6\"\r\n\r\nOK\r\n"));
		assertEquals(Map.of("SSID", "sat", "CHANNEL", "6"), CIF.getWIFIDetailsMap());
		assertEquals(Map.of("SSID", "sat", "CHANNEL", "6"), CIF.getResponseMap());
		// A SET OK keeps the WIFI details; only a READ reply with no records empties them.
		assertTrue(reply("IHWLAN", SET, "\r\nOK\r\n"));
		assertEquals("sat", CIF.getWIFIDetailsMap().get("SSID"));
		assertTrue(reply("IHWLAN", READ, "\r\nOK\r\n"));
		assertEquals(Map.of(), CIF.getWIFIDetailsMap());
		assertFalse(reply("IHWLAN", READ, "\r\nERROR\r\n"));
	}

	@Test
	void inantpAndInsetupSendWhatTheyRead() {
		assertEquals("AT_INANTP?", query("INANTP", READ));
		// The return value is not checked, because only the stored list matters for the SET that
		// follows.
		reply("INANTP", READ, "\r\n_INANTP: 1\r\n\r\nOK\r\n");
		assertEquals(List.of("1"), CIF.getINANTPResponseList());
		// SET sends back the first value read, so the READ reply has to come before it.
		assertEquals("AT_INANTP=1", query("INANTP", SET));

		assertEquals("AT_INSETUP?", query("INSETUP", READ));
		reply("INSETUP", READ, "\r\n_INSETUP: \"A\",1\r\n_INSETUP: \"B\",2\r\n\r\nOK\r\n");
		// INSETUP keeps each whole line, prefix included.
		assertEquals(List.of("_INSETUP: \"A\",1", "_INSETUP: \"B\",2"), CIF.getINSETUPResponseList());
		// SET uses the first stored line as it stands, prefix and all.
		assertEquals("AT_INSETUP=_INSETUP: \"A\",1", query("INSETUP", SET));
	}

	@Test
	void insimrdyStoresTheReadyArea() {
		// For SET this command returns the template given to command as it is.
		assertEquals("AT_INSIMRDY=\"SMS\"", command("INSIMRDY", SET, "AT_INSIMRDY=\"SMS\"").getQueryString());
		assertEquals("AT_INSIMRDY?", query("INSIMRDY", READ));
		assertEquals("AT_INSIMRDY=?", query("INSIMRDY", TEST));
		// Replies are merged into the map by area name rather than replacing it, so both SMS and
		// PB remain.
		assertTrue(reply("INSIMRDY", SET, "\r\n_INSIMRDY: \"SMS\",1\r\n\r\nOK\r\n"));
		assertTrue(reply("INSIMRDY", SET, "\r\n_INSIMRDY: \"PB\",0\r\n\r\nOK\r\n"));
		assertEquals(Map.of("SMS", "1", "PB", "0"), CIF.getINSIMRDYResponseMap());
		// ERROR is accepted and keeps the two entries; a later record adds CB as a third.
		assertTrue(reply("INSIMRDY", SET, "\r\nERROR\r\n"));
		assertEquals(2, CIF.getINSIMRDYResponseMap().size());
		assertTrue(reply("INSIMRDY", SET, "\r\n_INSIMRDY: \"CB\",1\r\n\r\nOK\r\n"));
		assertEquals("1", CIF.getINSIMRDYResponseMap().get("CB"));
	}
}
