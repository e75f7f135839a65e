/*
 * Tests terminal commands whose replies update shared models and Swing screens: the launch pad,
 * UTDetails, the security model and manager, the GPS, log and util models, and the status zone and
 * pointing screens. The maker name that setMaker stores through a CGMI reply steers later steps.
 * CBC reads the battery type only for one maker, and ILOG keeps or fills its line placeholder
 * depending on maker, pointing support and the clear flag, so tests that depend on the maker set
 * it first. label reads screen text by component index and is also used by SetupCommandsTest.
 */
package com.weldazo.commands;

import static com.weldazo.commands.Commands.assertRefused;
import static com.weldazo.commands.Commands.command;
import static com.weldazo.commands.Commands.query;
import static com.weldazo.commands.Commands.reply;
import static com.weldazo.commands.Commands.replyInNewProgram;
import static com.weldazo.model.CommandActionBO.CommandType.EXEC;
import static com.weldazo.model.CommandActionBO.CommandType.READ;
import static com.weldazo.model.CommandActionBO.CommandType.SET;
import static com.weldazo.model.CommandActionBO.CommandType.TEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.weldazo.commonlib.UnsolicManager;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.log.model.LogModel;
import com.weldazo.security.model.SecurityModel;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.ut.UTDetails;
import com.weldazo.util.bo.UsageBO;
import com.weldazo.util.bo.UtilBO;
import com.weldazo.util.model.UtilDataModel;

/**
 * Terminal identity, battery, SIM security, registration, GPS pointing, signal, logs, meters and
 * SIM records.
 */
class TerminalCommandsTest {

	/**
	 * Launch pad singleton that receives identity, battery and restart values from replies.
	 */
	private static final LaunchPadModel LAUNCH_PAD = LaunchPadModel.getLaunchPadModel();

	/**
	 * Expects a JLabel at that index; any other component type makes the cast throw
	 * ClassCastException.
	 */
	static String label(Container ui, int index) {
		return ((JLabel) ui.getComponent(index)).getText();
	}

	/**
	 * Stores a maker name through a real CGMI reply and asserts it was accepted, so code that
	 * checks the maker sees it.
	 */
	static void setMaker(String maker) {
		assertTrue(reply("CGMI", EXEC, "\r\n+CGMI: " + maker + "\r\n\r\nOK\r\n"));
	}

	@Test
	void cgmiStoresTheOneMakerNameEveryReaderSees() {
		assertEquals("AT+CGMI", query("CGMI", EXEC));
		// Quotes are stripped, and the same name is visible from the launch pad, from UTDetails
		// and from the security session.
		setMaker("\"Maker One\"");
		assertEquals("Maker One", LAUNCH_PAD.getUtManufactureName());
		assertEquals("Maker One", UTDetails.getDetails().getUtIdentification().getManufactureName());
		assertEquals("Maker One", com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName());
		// An empty reply returns false.
		assertFalse(reply("CGMI", EXEC, ""));
		assertRefused("CGMI", READ);
	}

	@Test
	void cgmmCgmrCgsnStoreModelRevisionAndSerial() {
		assertEquals("AT+CGMM", query("CGMM", EXEC));
		assertTrue(reply("CGMM", EXEC, "\r\n+CGMM: M-100\r\n\r\nOK\r\n"));
		assertEquals("M-100", LAUNCH_PAD.getUtModelName());
		assertEquals("AT+CGMR", query("CGMR", EXEC));
		assertTrue(reply("CGMR", EXEC, "\r\n+CGMR: 1.2.3\r\n\r\nOK\r\n"));
		assertEquals("1.2.3", LAUNCH_PAD.getUtRevisionNumber());
		assertEquals("AT+CGSN", query("CGSN", EXEC));
		// Only the part after the colon inside the value becomes the serial, so 35:123456 gives
		// 123456.
		assertTrue(reply("CGSN", EXEC, "\r\n+CGSN: 35:123456\r\n\r\nOK\r\n"));
		assertEquals("123456", LAUNCH_PAD.getUtSerialNumber());
		// A failed reply keeps the model name stored earlier.
		assertFalse(reply("CGMM", EXEC, "\r\nERROR\r\n"));
		assertEquals("M-100", LAUNCH_PAD.getUtModelName());
		assertRefused("CGMR", SET);
		assertRefused("CGSN", TEST);
	}

	@Test
	void ihreadStoresTheSecondField() {
		// The SET string names SYS without any staged input.
		assertEquals("AT_IHREAD=\"SYS\"", query("IHREAD", SET));
		// The second comma field is stored as the software number; a reply with a single field
		// stores NA instead.
		assertTrue(reply("IHREAD", SET, "\r\n_IHREAD: \"SYS\",\"2.07\",\"B\"\r\n\r\nOK\r\n"));
		assertEquals("2.07", LAUNCH_PAD.getUtSoftwareNumber());
		assertTrue(reply("IHREAD", SET, "\r\n_IHREAD: SYS\r\n\r\nOK\r\n"));
		assertEquals("NA", LAUNCH_PAD.getUtSoftwareNumber());
		assertFalse(reply("IHREAD", SET, "\r\nERROR\r\n"));
		assertRefused("IHREAD", READ);
	}

	@Test
	void cbcShowsTheBatteryAndReadsTheTypeOnlyForThatMaker() {
		assertEquals("AT+CBC", command("CBC", EXEC, "AT+CBC").getQueryString());
		// The first field is the status and the second the strength. The strength is stored as a
		// double and shown as 85.0 on the first status-zone label.
		assertTrue(reply("CBC", EXEC, "\r\n+CBC: 0,85\r\n\r\nOK\r\n"));
		assertEquals(0, LAUNCH_PAD.getBatteryStatus());
		assertEquals(85.0, LAUNCH_PAD.getBatteryStrength());
		assertEquals("85.0", label(StatusZoneUI.getStatusZoneUI(), 0));

		// After this maker the third field, 2, is stored as the battery type. After Other, the 3
		// is ignored and the type stays 2.
		setMaker("AddValue");
		assertTrue(reply("CBC", EXEC, "\r\n+CBC: 1,40,2\r\n\r\nOK\r\n"));
		assertEquals(2, LAUNCH_PAD.getBatteryType());
		setMaker("Other");
		assertTrue(reply("CBC", EXEC, "\r\n+CBC: 1,40,3\r\n\r\nOK\r\n"));
		assertEquals(2, LAUNCH_PAD.getBatteryType());

		assertFalse(reply("CBC", EXEC, "\r\nERROR\r\n"));
		assertRefused("CBC", READ);
	}

	@Test
	void cbcReadsThreeValuesBeforeCgmiHasAnswered() throws Exception {
		// In a program started afresh no maker is stored yet.
		assertTrue(replyInNewProgram("CBC", EXEC, "AT+CBC", "\r\n+CBC: 1,40,2\r\n\r\nOK\r\n"));
	}

	@Test
	void cmeeAndCpinStoreThePinStatus() {
		SecurityModel security = SecurityModel.getSecurityModel();
		assertEquals("AT+CMEE=1", query("CMEE", SET));
		// A CMEE SET reply can carry a +CPIN line, whose status is stored without quotes; a plain
		// OK is still accepted.
		assertTrue(reply("CMEE", SET, "\r\n+CPIN: \"SIM PIN\"\r\n\r\nOK\r\n"));
		assertEquals("SIM PIN", security.getSimPinStatus());
		assertTrue(reply("CMEE", SET, "\r\nOK\r\n"));
		assertFalse(reply("CMEE", SET, "\r\nERROR\r\n"));
		assertRefused("CMEE", EXEC);

		assertEquals("AT+CPIN?", query("CPIN", READ));
		// One input gives a single quoted value, and two inputs give both values quoted.
		security.setInputData(new ArrayList<>(List.of("1234")));
		assertEquals("AT+CPIN=\"1234\"", query("CPIN", SET));
		security.setInputData(new ArrayList<>(List.of("12345678", "4321")));
		assertEquals("AT+CPIN=\"12345678\",\"4321\"", query("CPIN", SET));
		assertTrue(reply("CPIN", READ, "\r\n+CPIN: READY\r\n\r\nOK\r\n"));
		assertEquals("READY", security.getSimPinStatus());
		assertFalse(reply("CPIN", READ, ""));
		assertRefused("CPIN", TEST);
	}

	@Test
	void cpwdSendsThePasswordsAndStoresTheLengths() {
		SecurityModel security = SecurityModel.getSecurityModel();
		// The facility comes first, followed by the quoted old and new passwords.
		security.setFacilityMap("SC");
		security.setInputData(new ArrayList<>(List.of("1234", "5678")));
		assertEquals("AT+CPWD=\"SC\",\"1234\",\"5678\"", query("CPWD", SET));
		assertEquals("AT+CPWD=?", query("CPWD", TEST));
		assertEquals("AT+CPWD?", query("CPWD", READ));
		// Each group stores its facility's length; PS, which has no length, gets 6.
		assertTrue(reply("CPWD", TEST, "\r\n+CPWD: (\"SC\",8),(\"P2\",8),(\"AO\",4),(\"PS\")\r\n\r\nOK\r\n"));
		assertEquals("8", security.getResponseMap().get("SC"));
		assertEquals("4", security.getResponseMap().get("AO"));
		assertEquals("6", security.getResponseMap().get("PS"));
		// A CME error on SET returns true and empties the map.
		assertTrue(reply("CPWD", SET, "\r\n+CME ERROR: 16\r\n"));
		assertTrue(security.getResponseMap().isEmpty());
	}

	@Test
	void cregShowsTheRegistrationStatus() {
		// The stored CREG set status becomes the SET argument.
		GPSDataModel.getGPSDataModel().setCREGSetStatus(2);
		assertEquals("AT+CREG=2", query("CREG", SET));
		assertEquals("AT+CREG?", query("CREG", READ));
		// The second field is stored as the status and shown on the second status-zone label.
		assertTrue(reply("CREG", READ, "\r\n+CREG: 0,5\r\n\r\nOK\r\n"));
		assertEquals(5, GPSDataModel.getGPSDataModel().getCREGStatus());
		assertEquals("5", label(StatusZoneUI.getStatusZoneUI(), 1));
		// A null reply returns false.
		assertFalse(reply("CREG", READ, null));
		assertRefused("CREG", EXEC);
	}

	@Test
	void igpsAndIpointUpdateThePointingScreen() {
		assertEquals("AT_IGPS?", query("IGPS", READ));
		// The GPS text is stored without quotes and shown on the first pointing label.
		assertTrue(reply("IGPS", READ, "\r\n_IGPS: \"55.7N,12.5E\"\r\n\r\nOK\r\n"));
		assertEquals("55.7N,12.5E", GPSDataModel.getGPSDataModel().getGpsInformation());
		assertEquals("55.7N,12.5E", label(PointingMainUI.getPointingMainUI(), 0));
		assertFalse(reply("IGPS", READ, "\r\nERROR\r\n"));
		assertRefused("IGPS", SET);

		GPSDataModel.getGPSDataModel().setExitPointingStatus(0);
		assertEquals("AT_IPOINT=0", query("IPOINT", SET));
		assertEquals("AT_IPOINT?", query("IPOINT", READ));
		// The first field is stored as the exit pointing status and shown on the second pointing
		// label.
		assertTrue(reply("IPOINT", READ, "\r\n_IPOINT: 1,0\r\n\r\nOK\r\n"));
		assertEquals(1, GPSDataModel.getGPSDataModel().getExitPointingStatus());
		assertEquals("1", label(PointingMainUI.getPointingMainUI(), 1));
		assertFalse(reply("IPOINT", READ, ""));
		assertRefused("IPOINT", TEST);
	}

	@Test
	void isigShowsTheNewestSignalValue() throws Exception {
		// SET sends 1 without any staged input.
		assertEquals("AT_ISIG=1", query("ISIG", SET));
		assertTrue(reply("ISIG", SET, "\r\n_ISIG: 3\r\n\r\nOK\r\n"));
		assertTrue(reply("ISIG", SET, "\r\n_ISIG: 4,1\r\n\r\nOK\r\n"));
		// The empty task waits for queued Swing work to finish. After that, the last unsolicited
		// data entry and the label both show 4, the first field of the newest reply.
		SwingUtilities.invokeAndWait(() -> { });
		List<String> data = UnsolicManager.getFactory().getData();
		assertEquals("4", data.get(data.size() - 1));
		assertEquals("4", label(StatusZoneUI.getStatusZoneUI(), 2));
		// A reply without CR/LF framing returns false.
		assertFalse(reply("ISIG", SET, "+CME ERROR: 4"));
		assertRefused("ISIG", EXEC);
	}

	@Test
	void ilogListsReadsAndDescribesTheLogFiles() {
		LogModel log = LogModel.getLogModel();
		assertEquals("AT_ILOG?", query("ILOG", READ));
		assertEquals("AT_ILOG=?", query("ILOG", TEST));
		assertRefused("ILOG", SET);

		// Lines after the first need no prefix, and the quotes around the names are stripped.
		assertTrue(reply("ILOG", READ, "\r\n_ILOG: \"sys.log\"\r\n\"app.log\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("sys.log", "app.log"), log.getTerminalLogFileNames());

		// File names are stored in lower case, so Sys.log is keyed as sys.log, and the first group
		// after the name becomes the line range.
		assertTrue(reply("ILOG", TEST, "\r\n_ILOG: \"Sys.log\",(1-100),(0-1),(0-10)\r\n_ILOG: \"app.log\",(1-50)\r\n\r\nOK\r\n"));
		assertEquals(2, log.getTestResponse().size());
		assertEquals("1-100", log.getTestResponse().get("sys.log").getRangeOfLines());
		assertEquals("1-50", log.getTestResponse().get("app.log").getRangeOfLines());

		log.setSelectedLogFile("sys.log");
		log.setLinesToRead(20);
		// EXEC stores the content after the prefix for the selected file.
		assertTrue(reply("ILOG", EXEC, "\r\n_ILOG: line one\r\n\r\nOK\r\n"));
		assertEquals("line one", log.getFileContent());
		assertFalse(reply("ILOG", EXEC, "\r\nERROR\r\n"));
	}

	@Test
	void ilogExecQueryFollowsMakerPointingSupportAndClearFlag() {
		LogModel log = LogModel.getLogModel();
		log.setSelectedLogFile("sys.log");
		log.setLinesToRead(20);
		log.setRetrieveAllLines(false);
		// FILE_NAME and LINES are filled from the log model; with retrieve-all set, the line count
		// and its comma are dropped.
		String template = "AT_ILOG=\"FILE_NAME\",LINES";
		assertEquals("AT_ILOG=\"sys.log\",20", command("ILOG", EXEC, template).getQueryString());
		log.setRetrieveAllLines(true);
		assertEquals("AT_ILOG=\"sys.log\"", command("ILOG", EXEC, template).getQueryString());

		log.setRetrieveAllLines(false);
		// UTDetails is shared, so pointing support is reset in finally.
		UTDetails.getDetails().setPointingModeSupport(true);
		try {
			setMaker("Other");
			// For Other, LINES is filled and the clear flag is reset to false.
			ILOGCommandBO.bClearCmd = true;
			assertEquals("AT_ILOG=\"sys.log\",20", command("ILOG", EXEC, template).getQueryString());
			assertFalse(ILOGCommandBO.bClearCmd);

			setMaker("Thrane & Thrane");
			ILOGCommandBO.bClearCmd = true;
			// For this maker with the flag set, the first query leaves LINES as it is; the next
			// query fills it.
			assertEquals("AT_ILOG=\"sys.log\",LINES", command("ILOG", EXEC, template).getQueryString());
			assertEquals("AT_ILOG=\"sys.log\",20", command("ILOG", EXEC, template).getQueryString());
		} finally {
			UTDetails.getDetails().setPointingModeSupport(false);
		}
	}

	@Test
	void imeterSendsTheCounterAndStoresTheLastPsOrCsValue() throws Exception {
		UtilDataModel util = UtilDataModel.getUTIlDataModelInstance();
		util.setUsageInfo(new UsageBO("C1", "0"));
		assertEquals("AT_IMETER=\"C1\",0", query("IMETER", SET));
		assertEquals("AT_IMETER?", query("IMETER", READ));
		assertEquals("AT_IMETER=?", query("IMETER", TEST));
		assertEquals("AT_IMETER", query("IMETER", EXEC));
		// Of the PS and CS lines the last one is kept, here the CS value 60. A TOTAL record keeps
		// its whole line with the quotes stripped.
		assertTrue(reply("IMETER", READ, "\r\n_IMETER: PS,1024\r\n_IMETER: CS,60\r\n\r\nOK\r\n"));
		assertEquals("60", util.getImeterResponse());
		assertTrue(reply("IMETER", READ, "\r\n_IMETER: \"TOTAL\",9\r\n\r\nOK\r\n"));
		assertEquals("_IMETER: TOTAL,9", util.getImeterResponse());
		assertTrue(replyInNewProgram("IMETER", READ, null, "\r\nERROR\r\n"));
	}

	@Test
	void crsmSendsTheRecordRequestAndStoresItsHex() {
		UtilDataModel util = UtilDataModel.getUTIlDataModelInstance();
		// The five UtilBO values are joined in order, separated by commas.
		util.setUtilInfo(new UtilBO("176", 28486, 0, 0, 17));
		assertEquals("AT+CRSM=176,28486,0,0,17", query("CRSM", SET));
		// A value of -1 leaves its slot empty, which gives ",," in the string.
		util.setUtilInfo(new UtilBO("178", 28474, -1, 4, 28));
		assertEquals("AT+CRSM=178,28474,,4,28", query("CRSM", SET));
		assertEquals("AT+CRSM?", query("CRSM", READ));
		assertEquals("AT+CRSM=?", query("CRSM", TEST));

		// The quoted hex after the two status numbers is stored; an empty hex string gives null.
		assertTrue(reply("CRSM", SET, "\r\n+CRSM: 144,0,\"981032547698103254F6\"\r\n\r\nOK\r\n"));
		assertEquals("981032547698103254F6", util.getCRSMResponse());
		assertTrue(reply("CRSM", SET, "\r\n+CRSM: 148,4,\"\"\r\n\r\nOK\r\n"));
		assertNull(util.getCRSMResponse());
	}
}
