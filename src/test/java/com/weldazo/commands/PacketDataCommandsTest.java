/*
 * Exercises the packet-data commands against the CNM data model singleton. Each test stores a PDP
 * context, QoS profile, filter or status object and checks the AT string query builds from it. It
 * then passes raw terminal replies to reply and checks what the parsers left on CNMDataModel or
 * CNMServiceManager. The settings, connection and useContext helpers build Properties-backed
 * ConnectionInfo and PDPContext objects with one shared QoS profile, so each test states only the
 * settings it changes. Several query strings also depend on global state: the maker set through
 * TerminalCommandsTest.setMaker and the static header-compression flags on the CGDCONT and
 * CGDSCONT command classes. Tests set these before use and restore the flags in finally blocks.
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
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.weldazo.cnm.bo.APN;
import com.weldazo.cnm.bo.CGEQNEGInfo;
import com.weldazo.cnm.bo.IHDEFCNTInfo;
import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.bo.QOS;
import com.weldazo.cnm.bo.TFTDownlinkBO;
import com.weldazo.cnm.bo.TFTUplinkBO;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.cnm.service.EffectiveDataRateManager;
import com.weldazo.cnm.service.PDPConfig;
import com.weldazo.cnm.service.PDPStatus;
import com.weldazo.cnm.service.QOSConfig;
import com.weldazo.userprofiles.bo.ConnectionInfo;

/**
 * PDP contexts, QoS, traffic flow templates and data sessions.
 */
class PacketDataCommandsTest {

	/**
	 * Shared by every test here. A value stored by one reply stays until the next reply or setter
	 * replaces it.
	 */
	private static final CNMDataModel CNM = CNMDataModel.getCNMDataModelInstance();

	/**
	 * Reads the arguments as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
	 * at the last name, and a repeated name keeps its last value.
	 */
	static Properties settings(String... namesAndValues) {
		Properties settings = new Properties();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			settings.setProperty(namesAndValues[i], namesAndValues[i + 1]);
		}
		return settings;
	}

	/**
	 * Shared QoS profile whose minimum and requested values appear in the CGEQMIN and CGEQREQ
	 * strings below, for example TrafficClass 3 and MaxSDUSize 1500.
	 */
	static final QOS QOS_PROFILE = new QOS(settings("TrafficClass", "3", "MinBitRateUL", "64", "MinBitRateDL", "128",
			"MaxBitRateUL", "256", "MaxBitRateDL", "512", "MinDeliveryOrder", "0", "ReqDeliveryOrder", "1", "MaxSDUSize", "1500",
			"CGEQMINSDUErrorRatio", "1E4", "CGEQMINResidualBitErrorRatio", "1E5", "SDUErrorRatio", "1E3",
			"ResidualBitErrorRatio", "1E4", "MinDeliveryOfErrorneousSDUs", "3", "ReqDeliveryOfErrorneousSDUs", "2",
			"TransferDelayRequired", "500", "TransferDelayNotRequired", "0", "THP", "1", "DataCompression", "0",
			"HeaderCompression", "1", "HCNotRequired", "0"));

	/**
	 * Default connection settings. The extra pairs are applied afterwards with putAll, so they
	 * override a default of the same name, as IPMode static does in the CGDCONT test.
	 */
	static ConnectionInfo connection(String... extra) {
		Properties settings = settings("APNName", " internet ", "IPMode", "dynamic", "HeaderCompression", "true",
				"ErrorCorrection", "true", "ConnectionQOS", "Background", "MinMaxBitRateUpload", "16",
				"MinMaxBitRateDownload", "32", "MinGuaranteedBitRateUpload", "8", "MinGuaranteedBitRateDownload", "24",
				"ReqMaxBitRateUpload", "100", "ReqMaxBitRateDownload", "200", "ReqGuaranteedBitRateUpload", "50",
				"ReqGuaranteedBitRateDownload", "150");
		settings.putAll(settings(extra));
		return new ConnectionInfo(settings);
	}

	/**
	 * Stores the context and also makes its connection the current one, so the queries below
	 * reflect these settings.
	 */
	static void useContext(String type, String primary, String secondary, boolean undefine, ConnectionInfo connection) {
		CNM.setPDPContext(new PDPContext(type, primary, secondary, "IP", QOS_PROFILE, connection, undefine));
		CNM.setCurrentConnectionInfo(connection);
	}

	@Test
	void cgactActivatesAndTracksTheDefaultContext() throws Exception {
		// A status with an id sends both fields; with an empty id only the state is sent.
		CNM.setPDPStatusObject(new PDPStatus("1", "11"));
		assertEquals("AT+CGACT=1,11", query("CGACT", SET));
		CNM.setPDPStatusObject(new PDPStatus("0", ""));
		assertEquals("AT+CGACT=0", query("CGACT", SET));
		assertEquals("AT+CGACT?", query("CGACT", READ));
		assertEquals("AT+CGACT=?", query("CGACT", TEST));

		// The active flag is expected to follow context 11, not the last line. Here 11,1 gives
		// true; below, 11,0 gives false even though 1,1 comes after it. The event log under
		// weldazo.log.dir must record the status of context 11.
		assertTrue(reply("CGACT", READ, "\r\n+CGACT: 1,0\r\n+CGACT: 11,1\r\n\r\nOK\r\n"));
		List<?> statuses = CNM.getCGACTResponse();
		assertEquals(2, statuses.size());
		assertEquals("11", ((PDPStatus) statuses.get(1)).getPrimaryPDPContextID());
		assertTrue(CNM.getIsPDPActiveStatus());
		String log = Files.readString(new File(System.getProperty("weldazo.log.dir"), "event.log").toPath());
		assertTrue(log.contains("PDP Id : 11 >> status : 1"));

		assertTrue(reply("CGACT", READ, "\r\n+CGACT: 11,0\r\n+CGACT: 1,1\r\n\r\nOK\r\n"));
		assertFalse(CNM.getIsPDPActiveStatus());
		// A CME error still returns true but empties the stored list.
		assertTrue(reply("CGACT", READ, "\r\n+CME ERROR: 3\r\n"));
		assertTrue(CNM.getCGACTResponse().isEmpty());
	}

	@Test
	void cgdataEntersDataStateOnTheContext() {
		useContext("P", "1", "", false, connection());
		assertEquals("AT+CGDATA=\"IP\",1", query("CGDATA", SET));
		assertEquals("AT+CGDATA", query("CGDATA", EXEC));
		assertTrue(reply("CGDATA", SET, "\r\nOK\r\n"));
		// NO CARRIER makes the reply return false.
		assertFalse(reply("CGDATA", SET, "\r\nNO CARRIER\r\n"));
		assertRefused("CGDATA", TEST);
	}

	@Test
	void cgdcontDefinesAndListsContexts() {
		// The maker is set explicitly because it is global and other tests change it.
		TerminalCommandsTest.setMaker("Other");
		useContext("P", "1", "", false, connection());
		// Dynamic IP leaves the address empty and the APN is trimmed and quoted. The last field is
		// 1 because HeaderCompression is true, the maker is Other and the static flag is on.
		assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",,0,1", query("CGDCONT", SET));
		// A static address is quoted and PD1 is appended; PD2 given as the text null adds nothing.
		useContext("P", "1", "", false, connection("IPMode", "static", "StaticIPAddress", "10.0.0.5", "PD1", "a", "PD2", "null"));
		assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",\"10.0.0.5\",0,1,\"a\"", query("CGDCONT", SET));
		// An empty static address falls back to the dynamic form.
		useContext("P", "1", "", false, connection("IPMode", "static", "StaticIPAddress", ""));
		assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",,0,1", query("CGDCONT", SET));
		// An undefine context sends only its id.
		useContext("P", "1", "", true, connection());
		assertEquals("AT+CGDCONT=1", query("CGDCONT", SET));
		assertEquals("AT+CGDCONT?", query("CGDCONT", READ));

		assertTrue(reply("CGDCONT", READ, "\r\n+CGDCONT: 1,\"IP\",\"internet\",\"\",0,0\r\n"
				+ "+CGDCONT: 2,\"IP\",\"corp\",\"10.0.0.5\",0,1,\"a\",\"b\",\"c\"\r\n\r\nOK\r\n"));
		List<?> contexts = CNM.getCGDCONTResponse();
		assertEquals(2, contexts.size());
		// Parsed parameters are padded with empty strings to nine. The APN and the ninth field
		// lose their quotes, while the PDP type, the address and the optional middle fields keep
		// them.
		assertEquals(List.of("1", "\"IP\"", "internet", "\"\"", "0", "0", "", "", ""), ((PDPConfig) contexts.get(0)).getParameters());
		assertEquals(List.of("2", "\"IP\"", "corp", "\"10.0.0.5\"", "0", "1", "\"a\"", "\"b\"", "c"),
				((PDPConfig) contexts.get(1)).getParameters());
		// ERROR returns true and clears the list; a reply without OK still stores its one context.
		assertTrue(reply("CGDCONT", READ, "\r\nERROR\r\n"));
		assertTrue(CNM.getCGDCONTResponse().isEmpty());
		assertTrue(reply("CGDCONT", READ, "\r\n+CGDCONT: 1,\"IP\",\"internet\",\"\",0,0\r\n"));
		assertEquals(1, CNM.getCGDCONTResponse().size());
	}

	@Test
	void cgdcontHeaderCompressionFollowsTheMakerAndTheTestReply() {
		useContext("P", "1", "", false, connection());
		try {
			// With this maker the header-compression field is 0 even though HeaderCompression is
			// true.
			TerminalCommandsTest.setMaker("Nera");
			assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",,0,0", query("CGDCONT", SET));

			TerminalCommandsTest.setMaker("Other");
			assertEquals("AT+CGDCONT=?", query("CGDCONT", TEST));
			// A TEST reply offering only (0) for header compression clears the static flag, and
			// the SET string then sends 0.
			assertTrue(reply("CGDCONT", TEST, "\r\n+CGDCONT: (1-3),\"IP\",,,(0),(0)\r\n\r\nOK\r\n"));
			assertFalse(CGDCONTCommandBO.hCompCGDCONT);
			assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",,0,0", query("CGDCONT", SET));

			query("CGDCONT", TEST);
			// Offering (0,1) in any line sets the flag again. The TEST lines are stored raw per
			// field, with the quotes kept on the PDP type.
			assertTrue(reply("CGDCONT", TEST, "\r\n+CGDCONT: (1-3),\"IP\",,,(0),(0,1)\r\n+CGDCONT: (1-3),\"PPP\",,,(0),(0)\r\n\r\nOK\r\n"));
			assertTrue(CGDCONTCommandBO.hCompCGDCONT);
			List<?> supported = CNM.getCGDCONTResponse();
			assertEquals(2, supported.size());
			assertEquals(List.of("(1-3)", "\"PPP\"", "", "", "(0)", "(0)"), supported.get(1));
			assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",,0,1", query("CGDCONT", SET));
			// Even with the flag set, HeaderCompression false in the connection sends 0.
			useContext("P", "1", "", false, connection("HeaderCompression", "false"));
			assertEquals("AT+CGDCONT=1,\"IP\",\"internet\",,0,0", query("CGDCONT", SET));
		} finally {
			// The flag is static, so it is put back to true, the value the other CGDCONT checks
			// expect.
			CGDCONTCommandBO.hCompCGDCONT = true;
		}
	}

	@Test
	void cgdscontDefinesAndListsSecondaryContexts() {
		TerminalCommandsTest.setMaker("Other");
		useContext("S", "1", "2", false, connection());
		// Fields are secondary id, primary id, 0 and the header-compression field, which is 0
		// while hCompCGDSCONT is false.
		assertEquals("AT+CGDSCONT=2,1,0,0", query("CGDSCONT", SET));
		useContext("S", "1", "2", true, connection());
		assertEquals("AT+CGDSCONT=2", query("CGDSCONT", SET));

		assertEquals("AT+CGDSCONT?", query("CGDSCONT", READ));
		// Each line becomes a PDPConfig of four parameters, three in all.
		assertTrue(reply("CGDSCONT", READ, "\r\n+CGDSCONT: 2,1,0,0\r\n+CGDSCONT: 3,1,0,1\r\n+CGDSCONT: 4,1,1,0\r\n\r\nOK\r\n"));
		List<?> contexts = CNM.getCGDSCONTResponse();
		assertEquals(3, contexts.size());
		assertEquals(List.of("3", "1", "0", "1"), ((PDPConfig) contexts.get(1)).getParameters());
		assertEquals(List.of("4", "1", "1", "0"), ((PDPConfig) contexts.get(2)).getParameters());

		try {
			// With this maker, a TEST reply offering (0,1) sets the static flag, and the reply is
			// stored as one entry. Back with maker Other, the SET string then ends in 1.
			TerminalCommandsTest.setMaker("Furuno");
			assertEquals("AT+CGDSCONT=?", query("CGDSCONT", TEST));
			assertTrue(reply("CGDSCONT", TEST, "\r\n+CGDSCONT: (2-3),(1),\"IP\",(0),(0),(0),(0,1)\r\n\r\nOK\r\n"));
			assertTrue(CGDSCONTCommandBO.hCompCGDSCONT);
			assertEquals(1, CNM.getCGDSCONTResponse().size());
			TerminalCommandsTest.setMaker("Other");
			useContext("S", "1", "2", false, connection());
			assertEquals("AT+CGDSCONT=2,1,0,1", query("CGDSCONT", SET));
		} finally {
			// Reset to false, the value the first SET check in this test expects.
			CGDSCONTCommandBO.hCompCGDSCONT = false;
		}
		assertTrue(reply("CGDSCONT", READ, "\r\nERROR\r\n"));
		assertTrue(CNM.getCGDSCONTResponse().isEmpty());
	}

	@Test
	void cgeqminSendsTheMinimumQosAndListsIt() {
		TerminalCommandsTest.setMaker("Other");
		useContext("P", "1", "", false, connection());
		// Background on a primary context takes the profile's minimum values: class 3, rates 64
		// and 128 twice, delivery order 0 and SDU size 1500. It also takes the quoted CGEQMIN
		// ratios, erroneous-SDU 3, delay 500 and THP 1.
		assertEquals("AT+CGEQMIN=1,3,64,128,64,128,0,1500,\"1E4\",\"1E5\",3,500,1", query("CGEQMIN", SET));
		// A secondary context with streaming QoS and error correction off takes its rates from the
		// connection's Min values, 16,32,8,24, and sends a transfer delay of 0.
		useContext("S", "1", "2", false, connection("ConnectionQOS", "streaming", "ErrorCorrection", "false"));
		assertEquals("AT+CGEQMIN=2,3,16,32,8,24,0,1500,\"1E4\",\"1E5\",3,0,1", query("CGEQMIN", SET));
		// With this maker the two error-ratio fields are left empty.
		TerminalCommandsTest.setMaker("Thrane & Thrane");
		assertEquals("AT+CGEQMIN=2,3,16,32,8,24,0,1500,,,3,0,1", query("CGEQMIN", SET));
		assertEquals("AT+CGEQMIN?", query("CGEQMIN", READ));

		// Each line becomes a QOSConfig: transfer delay is the twelfth field and THP the
		// thirteenth.
		assertTrue(reply("CGEQMIN", READ, "\r\n+CGEQMIN: 1,3,64,128,64,128,0,1500,\"1E4\",\"1E5\",3,500,1\r\n"
				+ "+CGEQMIN: 2,2,32,32,0,0,1,1500,\"1E3\",\"1E4\",2,300,2\r\n\r\nOK\r\n"));
		List<QOSConfig> profiles = CNM.getCGEQMINResponse();
		assertEquals(2, profiles.size());
		assertEquals("1", profiles.get(0).getTHP());
		assertEquals("300", profiles.get(1).getTransferDelay());
		assertTrue(reply("CGEQMIN", READ, "\r\nERROR\r\n"));
		assertTrue(CNM.getCGEQMINResponse().isEmpty());
	}

	@Test
	void cgeqreqSendsTheRequestedQosAndListsIt() {
		TerminalCommandsTest.setMaker("Other");
		useContext("P", "1", "", false, connection("ConnectionQOS", "Standard"));
		// Standard QoS uses the profile's maximum rates 256 and 512 and its requested fields:
		// delivery order 1, ratios 1E3 and 1E4 and erroneous-SDU 2.
		assertEquals("AT+CGEQREQ=1,3,256,512,256,512,1,1500,\"1E3\",\"1E4\",2,500,1", query("CGEQREQ", SET));
		useContext("P", "1", "", false, connection());
		// The default Background setting takes the connection's Req rates, 100,200,50,150, while
		// the other fields stay from the profile.
		assertEquals("AT+CGEQREQ=1,3,100,200,50,150,1,1500,\"1E3\",\"1E4\",2,500,1", query("CGEQREQ", SET));
		assertEquals("AT+CGEQREQ=?", query("CGEQREQ", TEST));

		assertTrue(reply("CGEQREQ", READ, "\r\n+CGEQREQ: 1,3,64,128,64,128,0,1500,\"1E4\",\"1E5\",3,500,1\r\n"
				+ "+CGEQREQ: 2,2,32,32,0,0,1,1500,\"1E3\",\"1E4\",2,300,2\r\n\r\nOK\r\n"));
		List<?> profiles = CNM.getCGEQREQResponse();
		assertEquals(2, profiles.size());
		assertEquals("1", ((QOSConfig) profiles.get(0)).getTHP());
		assertEquals("2", ((QOSConfig) profiles.get(1)).getCid());
		// Empty ratio fields still leave THP in the last position.
		assertTrue(reply("CGEQREQ", READ, "\r\n+CGEQREQ: 1,3,64,128,64,128,0,1500,,,3,500,1\r\n\r\nOK\r\n"));
		assertEquals("1", ((QOSConfig) CNM.getCGEQREQResponse().get(0)).getTHP());
		assertTrue(reply("CGEQREQ", READ, "\r\nERROR\r\n"));
		assertTrue(CNM.getCGEQREQResponse().isEmpty());
	}

	@Test
	void cgeqnegAsksForTheListedContexts() {
		// The stored ids are joined with commas; an empty list leaves nothing after the equals
		// sign.
		CNM.setCidListForCGEQNEG(List.of(1, 3));
		assertEquals("AT+CGEQNEG=1,3", query("CGEQNEG", SET));
		CNM.setCidListForCGEQNEG(List.of());
		assertEquals("AT+CGEQNEG=", query("CGEQNEG", SET));
		assertEquals("AT+CGEQNEG=?", query("CGEQNEG", TEST));
		// Lines are parsed into CGEQNEGInfo objects. The downlink maximum rate (fourth field) and
		// THP become numbers, and the SDU error ratio keeps its quotes.
		assertTrue(reply("CGEQNEG", SET, "\r\n+CGEQNEG: 1,3,64,128,64,128,0,1500,\"1E4\",\"1E5\",3,500,1\r\n"
				+ "+CGEQNEG: 3,2,32,32,0,0,1,1500,\"1E3\",\"1E4\",2,300,2\r\n\r\nOK\r\n"));
		List<?> negotiated = CNM.getCGEQNEGResponse();
		assertEquals(2, negotiated.size());
		CGEQNEGInfo first = (CGEQNEGInfo) negotiated.get(0);
		assertEquals("1", first.getCID());
		assertEquals(128, first.getMaxBitRateDownLink());
		assertEquals("\"1E4\"", first.getSDUErrorRatio());
		assertEquals(2, ((CGEQNEGInfo) negotiated.get(1)).getTrafficHandlingPriority());
		assertTrue(reply("CGEQNEG", SET, "\r\n+CME ERROR: 3\r\n"));
		assertTrue(CNM.getCGEQNEGResponse().isEmpty());
	}

	@Test
	void cgerepSendsTheReportingMode() {
		// The SET string has fixed values and needs no stored input; the OK reply stores them as
		// mode and buffer.
		assertEquals("AT+CGEREP=2,0", query("CGEREP", SET));
		assertTrue(reply("CGEREP", SET, "\r\nOK\r\n"));
		assertEquals("2", CNMServiceManager.getCNMServiceManagerInstance().getCGEREPInfo().getMode());
		assertEquals("0", CNMServiceManager.getCNMServiceManagerInstance().getCGEREPInfo().getBuffer());
		assertRefused("CGEREP", READ);
		assertRefused("CGEREP", EXEC);
	}

	@Test
	void cgregStoresTheReportingMode() {
		// command is given the query text explicitly, and the built object returns it unchanged.
		assertEquals("AT+CGREG?", command("CGREG", EXEC, "AT+CGREG?").getQueryString());
		assertEquals("AT+CGREG=1", query("CGREG", SET));
		assertRefused("CGREG", TEST);
		// Only the first field is kept, both as the mode and in the response list.
		assertTrue(reply("CGREG", EXEC, "\r\n+CGREG: 1,2\r\n\r\nOK\r\n"));
		CNMServiceManager manager = CNMServiceManager.getCNMServiceManagerInstance();
		assertEquals("1", manager.getCGREGInfo().getMode());
		assertEquals(List.of("1"), manager.getCGREGResponseList());
		// A CME error returns true, and the raw error line replaces the list.
		assertTrue(reply("CGREG", EXEC, "\r\n+CME ERROR: 30\r\n"));
		assertEquals(List.of("+CME ERROR: 30"), manager.getCGREGResponseList());
		assertFalse(reply("CGREG", EXEC, null));
	}

	@Test
	void cgtftSendsTheFilterAndNamesTheTrafficByPrecedence() {
		// Constructor arguments are joined in order; the empty and null trailing ones add no
		// fields.
		CNM.setTFTDownlinkBO(new TFTDownlinkBO("2", "1", "1", "10.0.0.0.255.0.0.0", "6", "20.21", "1024.65535", "0", "32.255", "", null));
		assertEquals("AT+CGTFT=2,1,1,10.0.0.0.255.0.0.0,6,20.21,1024.65535,0,32.255", query("CGTFT", SET));
		// Undefine reduces the string to the first id.
		CNM.getTFTDownlinkBO().setUndefine(true);
		assertEquals("AT+CGTFT=2", query("CGTFT", SET));
		assertEquals("AT+CGTFT?", query("CGTFT", READ));

		// Filters are keyed by the first field, and the third field selects the traffic name, so
		// 1, 8, 26 and 22 give four different names. Lines with only three fields are still
		// stored.
		assertTrue(reply("CGTFT", READ, "\r\n+CGTFT: 2,1,1,10.0.0.0.255.0.0.0,6,20.21\r\n"
				+ "+CGTFT: 3,1,8,10.0.0.0.255.0.0.0,17,5000.5001,1024.65535,0000ABCF,32.255,0\r\n"
				+ "+CGTFT: 4,1,26\r\n+CGTFT: 5,1,22\r\n\r\nOK\r\n"));
		Map<String, TFTDownlinkBO> filters = CNM.getCGTFTResponseMap();
		assertEquals(4, filters.size());
		assertEquals("FTP", filters.get("2").getTFTName());
		assertEquals("20.21", filters.get("2").getDestinationPortRange());
		assertEquals("RealMedia", filters.get("3").getTFTName());
		assertEquals("0000ABCF", filters.get("3").getIpsecSecurityParameterIndex());
		assertEquals("Quicklink", filters.get("4").getTFTName());
		assertEquals("Streambox", filters.get("5").getTFTName());
		// ERROR returns true and empties the map.
		assertTrue(reply("CGTFT", READ, "\r\nERROR\r\n"));
		assertTrue(CNM.getCGTFTResponseMap().isEmpty());
	}

	@Test
	void iapppconnectConnectsTheContextAndTracksTheDefaultOne() {
		useContext("P", "11", "", false, connection());
		// A primary context sends 1 and its primary id; a secondary one sends its secondary id
		// instead.
		assertEquals("AT_IAPPPCONNECT=1,11", query("IAPPPCONNECT", SET));
		useContext("S", "11", "12", false, connection());
		assertEquals("AT_IAPPPCONNECT=1,12", query("IAPPPCONNECT", SET));
		// With no context, the stored status supplies the state and id. An empty id, here a String
		// object separate from the literal, is still dropped.
		CNM.setPDPContext(null);
		CNM.setPDPStatusObject(new PDPStatus("0", "11"));
		assertEquals("AT_IAPPPCONNECT=0,11", query("IAPPPCONNECT", SET));
		CNM.setPDPStatusObject(new PDPStatus("0", new String("")));
		assertEquals("AT_IAPPPCONNECT=0", query("IAPPPCONNECT", SET));
		assertEquals("AT_IAPPPCONNECT?", query("IAPPPCONNECT", READ));

		// As for CGACT, context 11 at status 1 sets the active flag; an ERROR reply below clears
		// both the list and the flag.
		assertTrue(reply("IAPPPCONNECT", READ, "\r\n_IAPPPCONNECT: 12,0\r\n_IAPPPCONNECT: 11,1\r\n\r\nOK\r\n"));
		assertEquals(2, CNM.getIAPPPCONNECTResponse().size());
		assertTrue(CNM.getIsPDPActiveStatus());
		assertTrue(reply("IAPPPCONNECT", READ, "\r\nERROR\r\n"));
		assertTrue(CNM.getIAPPPCONNECTResponse().isEmpty());
		assertFalse(CNM.getIsPDPActiveStatus());
	}

	@Test
	void ihdefapnSetsAndReadsTheDefaultApn() {
		CNM.setAPNObject(new APN("internet(Default)", "u", "p", true));
		// The expected string drops the (Default) suffix from the name; below, an empty username
		// is left out.
		assertEquals("AT_IHDEFAPN=\"internet\",\"u\",\"p\"", query("IHDEFAPN", SET));
		CNM.setAPNObject(new APN("corp", "", "p", false));
		assertEquals("AT_IHDEFAPN=\"corp\",\"p\"", query("IHDEFAPN", SET));
		assertEquals("AT_IHDEFAPN?", query("IHDEFAPN", READ));
		assertEquals("AT_IHDEFAPN=?", query("IHDEFAPN", TEST));

		assertTrue(reply("IHDEFAPN", READ, "\r\n_IHDEFAPN: \"internet\",\"user\"\r\n\r\nOK\r\n"));
		APN apn = CNM.getIHDEFAPNResponse();
		assertEquals("internet", apn.getApnName());
		assertEquals("user", apn.getUserName());
		// ERROR leaves an equal APN in place.
		assertTrue(reply("IHDEFAPN", READ, "\r\nERROR\r\n"));
		assertEquals(apn, CNM.getIHDEFAPNResponse());
	}

	@Test
	void ihdefcntSetsAndReadsTheDefaultContext() {
		IHDEFCNTInfo context = new IHDEFCNTInfo("IP", "inet");
		context.setPD1("a");
		context.setPD2("b");
		CNM.setIHDEFCNTInfo(context);
		// Type and APN name go unquoted, followed by four empty fields and the quoted PD1 and PD2;
		// an empty PD1 leaves its field empty.
		assertEquals("AT_IHDEFCNT=IP,inet,,,,\"a\",\"b\"", query("IHDEFCNT", SET));
		context.setPD1("");
		assertEquals("AT_IHDEFCNT=IP,inet,,,,,\"b\"", query("IHDEFCNT", SET));
		assertEquals("AT_IHDEFCNT?", query("IHDEFCNT", READ));

		// With two lines the last one wins, and its APN name keeps the quotes.
		assertTrue(reply("IHDEFCNT", READ, "\r\n_IHDEFCNT: IP,\"inet\"\r\n_IHDEFCNT: PPP,\"corp\"\r\n\r\nOK\r\n"));
		assertEquals("PPP", CNM.getIHDEFCNTResponse().getPDPType());
		assertEquals("\"corp\"", CNM.getIHDEFCNTResponse().getAPNName());
		// ERROR clears the stored context to null.
		assertTrue(reply("IHDEFCNT", READ, "\r\nERROR\r\n"));
		assertNull(CNM.getIHDEFCNTResponse());
	}

	@Test
	void itftSendsTheUplinkFilter() {
		CNM.setTFTUplinkBO(new TFTUplinkBO("1", "2", "0", "10.0.0.0.255.0.0.0", "6", "80.80", "", "", ""));
		// Empty trailing arguments still produce their commas.
		assertEquals("AT_ITFT=1,2,0,10.0.0.0.255.0.0.0,6,80.80,,,", query("ITFT", SET));
		assertEquals("AT_ITFT?", query("ITFT", READ));
		assertEquals("AT_ITFT=?", query("ITFT", TEST));
		assertTrue(reply("ITFT", READ, "\r\n_ITFT: 1,2\r\n_ITFT: 3,4\r\n\r\nOK\r\n"));
		// The reply is stored as one string: the outer line breaks are trimmed and the lines
		// joined with spaces, so the blank line before OK leaves two spaces.
		assertEquals("_ITFT: 1,2 _ITFT: 3,4  OK", CNM.getITFTResponse());
	}

	@Test
	void itsgluserItermusageAndIxtreamReadTheTerminalModes() {
		assertEquals("AT_ITSGLUSER=1", query("ITSGLUSER", SET));
		assertRefused("ITSGLUSER", READ);
		// Replies append to a list, so only the last entry, with its quotes stripped, is checked.
		assertTrue(reply("ITSGLUSER", SET, "\r\n_ITSGLUSER: \"1\"\r\n\r\nOK\r\n"));
		List<?> users = CNMServiceManager.getCNMServiceManagerInstance().getITSGLUSERResponseList();
		assertEquals("_ITSGLUSER: 1", users.get(users.size() - 1));

		assertEquals("AT_ITTERMUSAGE?", command("ITTERMUSAGE", READ, "AT_ITTERMUSAGE?").getQueryString());
		assertRefused("ITTERMUSAGE", SET);
		assertTrue(reply("ITTERMUSAGE", READ, "\r\n_ITTERMUSAGE: 2\r\n\r\nOK\r\n"));
		assertEquals("2", CNM.getTerminalUsageMode());
		// ERROR returns false.
		assertFalse(reply("ITTERMUSAGE", READ, "\r\nERROR\r\n"));

		// The SET value comes from the effective data rate singleton's mode.
		EffectiveDataRateManager.getInstance().getEffectiveDataRate().setMode("2");
		assertEquals("AT_IXTREAM=2", query("IXTREAM", SET));
		assertEquals("AT_IXTREAM?", query("IXTREAM", READ));
		assertEquals("AT_IXTREAM=?", query("IXTREAM", TEST));
		assertRefused("IXTREAM", EXEC);
		assertTrue(reply("IXTREAM", READ, "\r\n_IXTREAM: 1,0\r\n\r\nOK\r\n"));
		// Both fields of the READ reply are kept; a null reply returns false.
		assertEquals(List.of("1", "0"), EffectiveDataRateManager.getInstance().getEffectiveDataRate().getIXTREAMReadCommandParam());
		assertFalse(reply("IXTREAM", READ, null));
	}
}
