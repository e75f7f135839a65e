/*
 * Drives the LAN-side terminal commands through the shared Commands helpers. Each test stores
 * input on the CIF data model singleton and checks the AT string that query builds for a command
 * type. It then feeds raw terminal text to reply and reads back what the parsers left on
 * CIFDataModelBO, CIFManager, IPRenewal or other singletons. Because those holders live for the
 * whole process, a value parsed in one step stays visible to the next, and some checks rely on
 * that, such as a SET string built from an earlier READ reply. The ITNAT test restores the
 * renewal-support value in a finally block so later tests see it off.
 */
package com.weldazo.commands;

import static com.weldazo.commands.Commands.assertRefused;
import static com.weldazo.commands.Commands.command;
import static com.weldazo.commands.Commands.query;
import static com.weldazo.commands.Commands.reply;
import static com.weldazo.model.CommandActionBO.CommandType.EXEC;
import static com.weldazo.model.CommandActionBO.CommandType.READ;
import static com.weldazo.model.CommandActionBO.CommandType.SET;
import static com.weldazo.model.CommandActionBO.CommandType.TEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.bo.EthernetFeatureHolder;
import com.weldazo.cif.bo.WIFISettings;
import com.weldazo.cif.event.ConfigureISDNOKListener;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.InterfaceConfig;
import com.weldazo.ut.UTDetails;

/**
 * DHCP, DNS, IP, NAT, Wi-Fi and ISDN MSN commands.
 */
class LanCommandsTest {

	/**
	 * Both are process-wide singletons, so input set here and responses parsed by reply persist
	 * from one test to the next.
	 */
	private static final CIFDataModelBO CIF = CIFDataModelBO.getCIFDataModelBO();
	private static final CIFManager MANAGER = CIFManager.getCIFManager();

	/**
	 * Returns a mutable ArrayList copy, since List.of on its own gives an immutable list.
	 */
	static ArrayList<String> list(String... values) {
		return new ArrayList<>(List.of(values));
	}

	/**
	 * Reads the IP renewal flag that some reply parsers change; tests compare it before and after
	 * a reply.
	 */
	static boolean renewal() {
		return IPRenewal.getInstance().isIPRenewalActivated();
	}

	@Test
	void indhcpSendsAndReadsTheServerStatus() {
		CIF.setINDHCPInputData(list("1"));
		assertEquals("AT_INDHCP=1", query("INDHCP", SET));
		assertEquals("AT_INDHCP?", query("INDHCP", READ));
		assertTrue(reply("INDHCP", READ, "\r\n_INDHCP: 1\r\n\r\nOK\r\n"));
		assertEquals(List.of("1"), MANAGER.getINDHCPResponseMap());
		// With two fields only the last is kept: "1,0" stores ["0"], replacing the earlier ["1"].
		assertTrue(reply("INDHCP", READ, "\r\n_INDHCP: 1,0\r\n\r\nOK\r\n"));
		assertEquals(List.of("0"), MANAGER.getINDHCPResponseMap());
	}

	@Test
	void indhcpaddrReadsTheRangeAndItsLimits() {
		CIF.setINDHCPADDRInputData(list("192.168.0.2", "192.168.0.9", "255.255.255.0", "192.168.0.1"));
		assertEquals("AT_INDHCPADDR=192.168.0.2,192.168.0.9,255.255.255.0,192.168.0.1", query("INDHCPADDR", SET));
		assertEquals("AT_INDHCPADDR?", query("INDHCPADDR", READ));
		assertTrue(reply("INDHCPADDR", READ,
				"\r\n_INDHCPADDR: \"192.168.0.2\",\"192.168.0.9\",\"255.255.255.0\",\"192.168.0.1\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("192.168.0.2", "192.168.0.9", "255.255.255.0", "192.168.0.1"), MANAGER.getINDHCPAddrResponseMap());
		assertEquals("AT_INDHCPADDR=?", query("INDHCPADDR", TEST));
		// The TEST reply carries four dotted ranges, and each range is split into low and high per
		// octet. The second range therefore becomes [0,255,0,255,0,255,1,254], and the list
		// replaces the addresses read just before.
		assertTrue(reply("INDHCPADDR", TEST, "\r\n_INDHCPADDR: (0-255).(0-255).(0-255).(1-254),(0-255).(0-255).(0-255).(1-254),"
				+ "(0-255).(0-255).(0-255).(0-255),(0-255).(0-255).(0-255).(0-254)\r\n\r\nOK\r\n"));
		List<?> ranges = MANAGER.getINDHCPAddrResponseMap();
		assertEquals(4, ranges.size());
		assertEquals(List.of("0", "255", "0", "255", "0", "255", "1", "254"), ranges.get(1));
		assertEquals(List.of("0", "255", "0", "255", "0", "255", "0", "254"), ranges.get(3));
	}

	@Test
	void indnssrvAndInipReadAddressesAndRanges() {
		CIF.setINDNSSRVInputData(list("8.8.8.8", "8.8.4.4"));
		assertEquals("AT_INDNSSRV=8.8.8.8,8.8.4.4", query("INDNSSRV", SET));
		assertTrue(reply("INDNSSRV", READ, "\r\n_INDNSSRV: \"8.8.8.8\",\"8.8.4.4\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("8.8.8.8", "8.8.4.4"), MANAGER.getINDNSSRVResponseList());
		// The same range parsing applies here: (1-223).(0-255).(0-255).(1-254) gives eight strings
		// for the second server.
		assertTrue(reply("INDNSSRV", TEST, "\r\n_INDNSSRV: (1-223).(0-255).(0-255).(1-254),(1-223).(0-255).(0-255).(1-254)\r\n\r\nOK\r\n"));
		assertEquals(List.of("1", "223", "0", "255", "0", "255", "1", "254"), MANAGER.getINDNSSRVResponseList().get(1));

		CIF.setINIPResponseList(list("10.0.0.1", "255.0.0.0", "10.0.0.254"));
		assertEquals("AT_INIP=10.0.0.1,255.0.0.0,10.0.0.254", query("INIP", SET));
		assertEquals("AT_INIP?", query("INIP", READ));
		assertTrue(reply("INIP", READ, "\r\n_INIP: \"10.0.0.1\",\"255.0.0.0\",\"10.0.0.254\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("10.0.0.1", "255.0.0.0", "10.0.0.254"), MANAGER.getINIPInputData());
		// A pair with equal ends such as (255-255) still yields two entries.
		assertTrue(reply("INIP", TEST, "\r\n_INIP: (1-223).(0-255).(0-255).(1-254),(255-255).(0-255).(0-255).(0-0),(1-223).(0-255).(0-255).(1-254)\r\n\r\nOK\r\n"));
		assertEquals(List.of("1", "223", "0", "255", "0", "255", "1", "254"), MANAGER.getINIPInputData().get(0));
		assertEquals(List.of("255", "255", "0", "255", "0", "255", "0", "0"), MANAGER.getINIPInputData().get(1));
		// A bare value such as (0) or (255) adds one entry instead of a pair, so the first range
		// yields seven strings: 1,223,0,0,255,1,254.
		assertTrue(reply("INIP", TEST, "\r\n_INIP: (1-223).(0).(0-255).(1-254),(255).(0-255).(0-255).(0-0),(1-223).(0-255).(0-255).(1-254)\r\n\r\nOK\r\n"));
		assertEquals(List.of("1", "223", "0", "0", "255", "1", "254"), MANAGER.getINIPInputData().get(0));
	}

	@Test
	void inipavailDecodesTheFeatureBitsAndTheRenewal() throws Exception {
		CIF.setINIPAVAILResponseList(list("14"));
		assertEquals("AT_INIPAVAIL=14", query("INIPAVAIL", SET));
		assertEquals("AT_INIPAVAIL?", query("INIPAVAIL", READ));
		// The READ reply "1,14" sets all three features and leaves the renewal flag off.
		assertTrue(reply("INIPAVAIL", READ, "\r\n_INIPAVAIL: 1,14\r\n\r\nOK\r\n"));
		assertEquals(List.of("dhcp", "nat", "dns"), EthernetFeatureHolder.getFeatures());
		assertFalse(renewal());
		// A single value is read as the feature field. "1" blanks every feature and turns renewal
		// on, while "2" below yields only dhcp.
		assertTrue(reply("INIPAVAIL", READ, "\r\n_INIPAVAIL: 1\r\n\r\nOK\r\n"));
		assertEquals(List.of(" ", " ", " "), EthernetFeatureHolder.getFeatures());
		assertTrue(renewal());
		assertTrue(reply("INIPAVAIL", READ, "\r\n_INIPAVAIL: 2\r\n\r\nOK\r\n"));
		assertEquals(List.of("dhcp", " ", " "), EthernetFeatureHolder.getFeatures());
		// A null reply still returns true; the only trace is the debug log line. The log is read
		// from the directory named by the weldazo.log.dir system property, which must be set for
		// this test.
		assertTrue(reply("INIPAVAIL", READ, null));
		String log = Files.readString(new File(System.getProperty("weldazo.log.dir"), "debug.log").toPath());
		assertTrue(log.contains("INIPAVAILCommandBO:No response"));
	}

	@Test
	void inisListsTheInterfaces() {
		// Array order is interface name then status; the name is quoted in the SET string.
		CIF.setInputData(new String[] {"eth", "1"});
		assertEquals("AT_INIS=\"eth\",1", query("INIS", SET));
		assertEquals("AT_INIS=?", query("INIS", TEST));
		// Each _INIS line adds a map entry and an InterfaceConfig. The same list is expected as
		// the telephony data model's command response.
		assertTrue(reply("INIS", READ, "\r\n_INIS: \"eth\",1\r\n_INIS: \"isdn\",0\r\n\r\nOK\r\n"));
		assertEquals(Map.of("eth", "1", "isdn", "0"), CIF.getResponseMap());
		List<?> interfaces = CIF.getINISResponseList();
		assertEquals(2, interfaces.size());
		assertEquals("isdn", ((InterfaceConfig) interfaces.get(1)).getInterface());
		assertEquals(interfaces, TelephonyDataModelBo.getTelphonyServiceBo().getCommandResp());
		// A SET reply replaces that shared response with the plain "OK".
		assertTrue(reply("INIS", SET, "\r\nOK\r\n"));
		assertEquals("OK", TelephonyDataModelBo.getTelphonyServiceBo().getCommandResp());
	}

	@Test
	void innatSetsTheRenewalOnlyWhileItIsOff() {
		CIF.setINNATInputData(list("0"));
		assertEquals("AT_INNAT=0", query("INNAT", SET));
		assertEquals("AT_INNAT?", query("INNAT", READ));
		// Renewal is forced off first so the effect of the reply can be seen.
		IPRenewal.getInstance().setIPRenewalStatus(false);
		// A READ value of 0 turns renewal on and is stored as ["0"].
		assertTrue(reply("INNAT", READ, "\r\n_INNAT: 0\r\n\r\nOK\r\n"));
		assertEquals(List.of("0"), CIF.getINNATResponseList());
		assertTrue(renewal());
		// A value of 1 leaves the flag as it already was.
		assertTrue(reply("INNAT", READ, "\r\n_INNAT: 1\r\n\r\nOK\r\n"));
		assertTrue(renewal());
		IPRenewal.getInstance().setIPRenewalStatus(false);
		// With two fields the last is stored, and renewal stays off after the reset above.
		assertTrue(reply("INNAT", READ, "\r\n_INNAT: 0,1\r\n\r\nOK\r\n"));
		assertFalse(renewal());
		assertEquals(List.of("1"), CIF.getINNATResponseList());
		// An error reply still returns true and leaves the last stored list in place.
		assertTrue(reply("INNAT", READ, "\r\n+CME ERROR: 4\r\n"));
		assertEquals(List.of("1"), CIF.getINNATResponseList());
		assertTrue(reply("INNAT", READ, "\r\n_INNAT: 0\r\n\r\nOK\r\n"));
		assertEquals(List.of("0"), CIF.getINNATResponseList());
	}

	@Test
	void itisdnItmsnAndItmsnlistConfigureTheIsdnInterface() {
		// One five-element array feeds the ITISDN SET, ITMSN READ and ITMSNLIST READ strings
		// below. Changing it changes all three expected queries.
		CIF.setInputData(new String[] {"1", "0", "1", "0", "2"});
		assertEquals("AT_ITISDN=0,1", query("ITISDN", SET));
		assertEquals("AT_ITISDN?", query("ITISDN", READ));
		assertRefused("ITISDN", TEST);
		assertTrue(reply("ITISDN", READ, "\r\n_ITISDN: 0,1\r\n\r\nOK\r\n"));
		assertEquals(Map.of("dualmodestatus", "0", "powermodestatus", "1"), CIF.getResponseMap());
		// An ERROR reply returns false here.
		assertFalse(reply("ITISDN", READ, "\r\nERROR\r\n"));

		// msnNumbers is a public static list; the expected ITMSN SET string has 0 followed by the
		// four numbers.
		ConfigureISDNOKListener.msnNumbers = List.of("11", "12", "13", "14");
		assertEquals("AT_ITMSN=0,11,12,13,14", query("ITMSN", SET));
		assertEquals("AT_ITMSN?0", query("ITMSN", READ));
		assertTrue(reply("ITMSN", READ, "\r\n_ITMSN: \"11\",\"12\",\"13\",\"14\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("11", "12", "13", "14"), MANAGER.getITMSNResponse());
		// An ERROR reply returns false and clears the stored MSN list to null.
		assertFalse(reply("ITMSN", READ, "\r\nERROR\r\n"));
		assertNull(MANAGER.getITMSNResponse());

		assertEquals("AT_ITMSNLIST?0,2", query("ITMSNLIST", READ));
		assertRefused("ITMSNLIST", SET);
		// ITMSNLIST replies accumulate across calls, so the stored response is cleared before the
		// two-part reply.
		MANAGER.setITMSNLISTresponse(null);
		// The first part has no OK and still returns true. The second, ending in OK, appends its
		// line, giving [[11,12],[13]].
		assertTrue(reply("ITMSNLIST", READ, "\r\n_ITMSNLIST: 11,12\r\n"));
		assertTrue(reply("ITMSNLIST", READ, "\r\n_ITMSNLIST: 13\r\n\r\nOK\r\n"));
		assertEquals(List.of(List.of("11", "12"), List.of("13")), MANAGER.getITMSNLISTresponse());
		// A reply of only OK leaves the response null.
		assertTrue(reply("ITMSNLIST", READ, "\r\nOK\r\n"));
		assertNull(MANAGER.getITMSNLISTresponse());
	}

	@Test
	void itnatReadsTheInterfaceByRenewalSupportAndTheNatModes() {
		// The READ string depends on the UT renewal-support value: "yes" adds the interface name
		// and "NO" leaves it bare.
		UTDetails details = UTDetails.getDetails();
		try {
			details.setIPRenewalSupport("yes");
			assertEquals("AT_ITNAT?eth", query("ITNAT", READ));
			details.setIPRenewalSupport("NO");
			assertEquals("AT_ITNAT?", query("ITNAT", READ));
		} finally {
			// Restored in finally so a failing assertion can't leave support on for later tests.
			details.setIPRenewalSupport("NO");
		}
		CIF.setInputData(new String[] {"eth", "0"});
		assertEquals("AT_ITNAT=eth,0", query("ITNAT", SET));
		assertRefused("ITNAT", EXEC);

		// The TEST groups are flattened into one list: interfaces first, then modes.
		assertTrue(reply("ITNAT", TEST, "\r\n_ITNAT: (\"eth\",\"wlan\"),(0,1)\r\n\r\nOK\r\n"));
		assertEquals(List.of("eth", "wlan", "0", "1"), CIF.getNATResponseMap());
		assertTrue(reply("ITNAT", READ, "\r\n_ITNAT: \"eth\",0\r\n\r\nOK\r\n"));
		assertEquals(List.of("eth", "0"), CIF.getNATResponseMap());
		// An eth interface turns renewal on; wlan turns it off.
		assertTrue(renewal());
		assertTrue(reply("ITNAT", READ, "\r\n_ITNAT: \"wlan\",0\r\n\r\nOK\r\n"));
		assertFalse(renewal());
		// A CME error returns false and keeps the last READ result.
		assertFalse(reply("ITNAT", READ, "\r\n+CME ERROR: 4\r\n"));
		assertEquals(List.of("wlan", "0"), CIF.getNATResponseMap());
		// For SET, ERROR gives false and OK gives true.
		assertFalse(reply("ITNAT", SET, "\r\nERROR\r\n"));
		assertTrue(reply("ITNAT", SET, "\r\nOK\r\n"));
	}

	@Test
	void itwlanReadsAndSendsTheWifiSettings() {
		assertEquals("AT_ITWLAN?", query("ITWLAN", READ));
		// The READ reply is stored as a WIFISettings, and the SET query below is built from its
		// current settings with the quotes removed.
		assertTrue(reply("ITWLAN", READ, "\r\n_ITWLAN: \"sat\",6,\"WPA\"\r\n\r\nOK\r\n"));
		WIFISettings current = (WIFISettings) CIF.getITWLANResponseList().get(0);
		assertEquals(List.of("sat", "6", "WPA"), current.getCurrentWIFISettings());
		assertEquals("AT_ITWLAN=sat,6,WPA", query("ITWLAN", SET));

		assertEquals("AT_ITWLAN=?", query("ITWLAN", TEST));
		// In the TEST reply each bracketed group becomes a list. A range like 1-11 stays a single
		// entry.
		assertTrue(reply("ITWLAN", TEST, "\r\n_ITWLAN: (0,1),(1-11),(0),(0),(0,1,2)\r\n\r\nOK\r\n"));
		WIFISettings offered = (WIFISettings) CIF.getITWLANResponseList().get(0);
		assertEquals(List.of("0", "1"), offered.getModeList());
		assertEquals(List.of("1-11"), offered.getChannelList());
		assertEquals(List.of("0", "1", "2"), offered.getEncryptionList());
		// An OK to SET replaces the list with the single string OK.
		assertTrue(reply("ITWLAN", SET, "\r\nOK\r\n"));
		assertEquals(List.of("OK"), CIF.getITWLANResponseList());
	}

	@Test
	void itwlanccReadsAndSendsTheCountry() {
		assertEquals("AT_ITWLANCC?", query("ITWLANCC", READ));
		assertTrue(reply("ITWLANCC", READ, "\r\n_ITWLANCC: DK\r\n\r\nOK\r\n"));
		// The SET string reuses the country read just before.
		assertEquals("AT_ITWLANCC=DK", query("ITWLANCC", SET));
		assertEquals("AT_ITWLANCC=?", query("ITWLANCC", TEST));
		assertTrue(reply("ITWLANCC", TEST, "\r\n_ITWLANCC: (DK,SE,NO)\r\n\r\nOK\r\n"));
		assertEquals(List.of("DK", "SE", "NO"), ((WIFISettings) CIF.getITWLANCCResponseList().get(0)).getCurrentWIFISettings());
		// An ERROR to TEST returns true but empties the list.
		assertTrue(reply("ITWLANCC", TEST, "\r\nERROR\r\n"));
		assertTrue(CIF.getITWLANCCResponseList().isEmpty());
	}

	@Test
	void itwlanfSendsAndReadsTheWhiteList() {
		CIF.setInputData(new String[] {"1"});
		// command exposes the built command object; its name matches the lookup key.
		assertEquals("ITWLANF", command("ITWLANF", SET).getCommandName());
		assertEquals("AT_ITWLANF=1", query("ITWLANF", SET));
		assertEquals("AT_ITWLANF?", query("ITWLANF", READ));
		assertRefused("ITWLANF", TEST);
		assertTrue(reply("ITWLANF", READ, "\r\n_ITWLANF: \"00:11:22:33:44:55\",\"66:77:88:99:AA:BB\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("00:11:22:33:44:55", "66:77:88:99:AA:BB"), CIF.getWLANResponseData().getWhiteList());
		// A null reply returns false.
		assertFalse(reply("ITWLANF", READ, null));
	}
}
