/*
 * Drives the AT command objects by name and command type and checks both sides: `query` must
 * return the exact AT text built from the input data, and `reply` must return true and leave the
 * parsed result on `TelephonyDataModelBo`, `ContactManager`, `SecurityModel`,
 * `TelephonyServiceManager` or `CIFDataModelBO`. Each test sets its input on one of these objects
 * before building a SET command, then reads the parsed reply back from the same object. Error
 * lines such as `ERROR` or `+CME ERROR: n` are still accepted (`reply` is true) and usually
 * replace the stored result with the error text or with null.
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
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.contacts.bo.Contact;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.security.model.SecurityModel;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CCFCInfo;
import com.weldazo.telephony.bo.CCWAInfo;
import com.weldazo.telephony.bo.CLCKInfo;
import com.weldazo.telephony.bo.CLIPInfo;
import com.weldazo.telephony.bo.CLIRInfo;
import com.weldazo.telephony.bo.CNUMInfo;
import com.weldazo.telephony.bo.CUGInfo;
import com.weldazo.telephony.bo.ITFAXInfo;
import com.weldazo.telephony.bo.InterfaceConfig;
import com.weldazo.telephony.service.TelephonyServiceManager;

/**
 * Call forwarding, closed user groups, call waiting, facility locks, caller id, mute, own numbers,
 * the ISDN/fax interface and the phonebook.
 */
class VoiceCommandsTest {

	/**
	 * Both fields are static, so every test in the class shares the same two objects; input or
	 * parsed lists left by one test stay there until a later test overwrites them.
	 */
	private static final TelephonyDataModelBo TELEPHONY = TelephonyDataModelBo.getTelphonyServiceBo();
	private static final ContactManager CONTACTS = ContactManager.getObj();

	/**
	 * Returns the result of the last processed reply, which is a list, a single info object or the
	 * error line depending on the command, so callers cast it.
	 */
	static Object response() {
		return TELEPHONY.getCommandResp();
	}

	/**
	 * The `CCFCInfo` constructor takes its arguments in a different order (mode, class, number,
	 * type, two blanks, time), and the reason is set separately. For example,
	 * `forwarding("0","3","+4512345678","145","1","20")` yields
	 * `AT+CCFC=0,3,"+4512345678",145,1,,,20`, where the two blanks are the empty fields between
	 * class and time.
	 */
	static CCFCInfo forwarding(String reason, String mode, String number, String type, String classX, String time) {
		CCFCInfo info = new CCFCInfo(mode, classX, number, type, "", "", time);
		info.setReason(reason);
		return info;
	}

	@Test
	void ccfcSendsTheForwardingAndListsTheSettings() {
		TELEPHONY.setInPutData(forwarding("0", "3", "+4512345678", "145", "1", "20"));
		assertEquals("AT+CCFC=0,3,\"+4512345678\",145,1,,,20", query("CCFC", SET));
		// The reason from the input is readable back from `TELEPHONY` once the SET command has
		// been built.
		assertEquals("0", TELEPHONY.getM_strReason());
		assertEquals("AT+CCFC?", query("CCFC", READ));
		assertEquals("AT+CCFC=?", query("CCFC", TEST));
		assertEquals("AT+CCFC", query("CCFC", EXEC));

		// The first field of each `+CCFC` line goes to mode and the second to class, so the short
		// line `+CCFC: 0,2` gives an entry with class 2 and no number.
		assertTrue(reply("CCFC", READ, "\r\n+CCFC: 1,1,\"+4512345678\",145\r\n+CCFC: 0,2\r\n\r\nOK\r\n"));
		List<?> settings = TELEPHONY.getM_CCFCRespList();
		assertEquals(2, settings.size());
		assertEquals("1", ((CCFCInfo) settings.get(0)).getMode());
		assertEquals("+4512345678", ((CCFCInfo) settings.get(0)).getNumber());
		assertEquals("145", ((CCFCInfo) settings.get(0)).getType());
		assertEquals("2", ((CCFCInfo) settings.get(1)).getClassX());

		// An error reply still returns true, and the error line, without its CR LF, becomes the
		// response.
		assertTrue(reply("CCFC", SET, "\r\n+CME ERROR: 30\r\n"));
		assertEquals("+CME ERROR: 30", response());
	}

	/**
	 * Inner empty parameters keep their commas, trailing empty ones are dropped, and the number is
	 * quoted only when present. With number, type and class empty but time 30, there are five
	 * commas between the number and 30 (type, class, two blanks).
	 */
	@Test
	void ccfcLeavesSkippedParametersAsEmptyFields() {
		TELEPHONY.setInPutData(forwarding("0", "3", "", "129", "", ""));
		assertEquals("AT+CCFC=0,3,,129", query("CCFC", SET));
		TELEPHONY.setInPutData(forwarding("", "4", "", "", "7", ""));
		assertEquals("AT+CCFC=,4,,,7", query("CCFC", SET));
		TELEPHONY.setInPutData(forwarding("2", "3", "+4512345678", "", "", "30"));
		assertEquals("AT+CCFC=2,3,\"+4512345678\",,,,,30", query("CCFC", SET));
	}

	@Test
	void ccugSendsTheGroupAndKeepsTheLastRecord() {
		TELEPHONY.setInPutData(new CUGInfo("1", "2", "0"));
		assertEquals("AT+CCUG=1,2,0", query("CCUG", SET));
		assertEquals("AT+CCUG?", query("CCUG", READ));
		assertEquals("AT+CCUG=?", query("CCUG", TEST));
		// Only the last `+CCUG` line survives: `1,2,3` gives status 1, index 2 and info 3, and the
		// earlier `0,1,0` is overwritten.
		assertTrue(reply("CCUG", READ, "\r\n+CCUG: 0,1,0\r\n+CCUG: 1,2,3\r\n\r\nOK\r\n"));
		CUGInfo group = (CUGInfo) response();
		assertEquals("1", group.getStatus());
		assertEquals("2", group.getCUGIndex());
		assertEquals("3", group.getInfo());
		assertTrue(reply("CCUG", READ, "\r\nERROR\r\n"));
		assertEquals("ERROR", response());
	}

	@Test
	void ccwaSendsShowModeAndClassAndListsTheClasses() {
		// Show is set apart from the constructor; when it is left unset, the command starts with
		// an empty field, as in `AT+CCWA=,2,7`.
		CCWAInfo waiting = new CCWAInfo("2", "7");
		waiting.setShow("1");
		TELEPHONY.setInPutData(waiting);
		assertEquals("AT+CCWA=1,2,7", query("CCWA", SET));
		TELEPHONY.setInPutData(new CCWAInfo("", "7"));
		assertEquals("AT+CCWA=,,7", query("CCWA", SET));
		TELEPHONY.setInPutData(new CCWAInfo("2", "7"));
		assertEquals("AT+CCWA=,2,7", query("CCWA", SET));
		assertEquals("AT+CCWA?", query("CCWA", READ));
		assertEquals("AT+CCWA=?", query("CCWA", TEST));

		// The reply to SET parses into a list with one `CCWAInfo` per line, first field as mode
		// and second as class.
		assertTrue(reply("CCWA", SET, "\r\n+CCWA: 1,1\r\n+CCWA: 0,4\r\n\r\nOK\r\n"));
		List<?> classes = (List<?>) response();
		assertEquals(2, classes.size());
		assertEquals("1", ((CCWAInfo) classes.get(0)).getMode());
		assertEquals("4", ((CCWAInfo) classes.get(1)).getClassX());
		assertTrue(reply("CCWA", SET, "\r\n+CME ERROR: 3\r\n"));
		assertEquals("+CME ERROR: 3", response());
	}

	@Test
	void clckLocksAndListsByCommandType() {
		SecurityModel security = SecurityModel.getSecurityModel();
		// The facility comes from `SecurityModel`, not from the input list. The list holds mode,
		// password and an optional class; facility and password are quoted, so `[2,1234,7]` gives
		// `AT+CLCK="SC",2,"1234",7`.
		security.setFacilityMap("SC");
		security.setInputData(new ArrayList<>(List.of("1", "1234")));
		assertEquals("AT+CLCK=\"SC\",1,\"1234\"", query("CLCK", SET));
		security.setInputData(new ArrayList<>(List.of("2", "1234", "7")));
		assertEquals("AT+CLCK=\"SC\",2,\"1234\",7", query("CLCK", SET));
		assertEquals("AT+CLCK?", query("CLCK", READ));
		assertEquals("AT+CLCK=?", query("CLCK", TEST));

		assertTrue(reply("CLCK", TEST, "\r\n+CLCK: (\"SC\",\"AO\",\"OI\")\r\n\r\nOK\r\n"));
		// Facility names from the TEST reply keep their quotes.
		assertEquals(List.of("\"SC\"", "\"AO\"", "\"OI\""), security.getResponseList());
		assertTrue(reply("CLCK", SET, "\r\n+CLCK: 1,7\r\n\r\nOK\r\n"));
		CLCKInfo lock = (CLCKInfo) TELEPHONY.getM_CLCKRespList().get(0);
		assertEquals("1", lock.getStatus());
		assertEquals("7", lock.getClassX());
		// Each reply replaces the lock list instead of appending to it: after a one-line reply, a
		// two-line reply leaves two entries, not three.
		assertTrue(reply("CLCK", SET, "\r\n+CLCK: 1,1\r\n+CLCK: 0,4\r\n\r\nOK\r\n"));
		assertEquals(2, TELEPHONY.getM_CLCKRespList().size());
		assertEquals("4", ((CLCKInfo) TELEPHONY.getM_CLCKRespList().get(1)).getClassX());
		assertTrue(reply("CLCK", READ, "\r\n+CLCK: 1,1\r\n+CLCK: 0,2\r\n\r\nOK\r\n"));
		assertEquals(2, TELEPHONY.getM_CLCKRespList().size());
		assertEquals("0", ((CLCKInfo) TELEPHONY.getM_CLCKRespList().get(1)).getStatus());

		// With the manager's error flag set first, an error reply turns the lock list into just
		// the error line, clears the flag and empties the security response list.
		TelephonyServiceManager.getTelephonyServiceManager().setError(true);
		assertTrue(reply("CLCK", SET, "\r\n+CME ERROR: 16\r\n"));
		assertEquals(List.of("+CME ERROR: 16"), TELEPHONY.getM_CLCKRespList());
		assertFalse(TelephonyServiceManager.getTelephonyServiceManager().isError());
		assertTrue(security.getResponseList().isEmpty());
	}

	@Test
	void clipAndClirSendTheModeAndReadTheStatus() {
		// CLIP takes its mode from `setClipBO`, while CLIR below uses `setInPutData`.
		TELEPHONY.setClipBO(new CLIPInfo("1", null));
		assertEquals("AT+CLIP=1", query("CLIP", SET));
		assertEquals("AT+CLIP?", query("CLIP", READ));
		assertEquals("AT+CLIP", query("CLIP", EXEC));
		assertTrue(reply("CLIP", READ, "\r\n+CLIP: 0,1\r\n\r\nOK\r\n"));
		CLIPInfo clip = (CLIPInfo) ((List<?>) response()).get(0);
		assertEquals("0", clip.getMode());
		assertEquals("1", clip.getNetworkStatus());

		TELEPHONY.setInPutData(new CLIRInfo("2", null));
		assertEquals("AT+CLIR=2", query("CLIR", SET));
		assertEquals("AT+CLIR=?", query("CLIR", TEST));
		assertTrue(reply("CLIR", READ, "\r\n+CLIR: 0,4\r\n\r\nOK\r\n"));
		assertEquals("4", ((CLIRInfo) ((List<?>) response()).get(0)).getNetworkStatus());
		assertTrue(reply("CLIR", READ, "\r\nERROR\r\n"));
		assertEquals("ERROR", response());
	}

	@Test
	void cmutReadsTheMuteStateThatSetSends() {
		TelephonyServiceManager manager = TelephonyServiceManager.getTelephonyServiceManager();
		assertEquals("AT+CMUT?", query("CMUT", READ));
		assertEquals("AT+CMUT=?", query("CMUT", TEST));
		assertEquals("AT+CMUT", query("CMUT", EXEC));
		assertTrue(reply("CMUT", READ, "\r\n+CMUT: 1\r\n\r\nOK\r\n"));
		assertEquals("1", manager.getCMUTResponse());
		// No input is given here; the 1 sent matches the mute state that the READ reply just
		// stored on the manager, and the following error reply replaces that stored state with
		// ERROR.
		assertEquals("AT+CMUT=1", query("CMUT", SET));
		assertTrue(reply("CMUT", SET, "\r\nERROR\r\n"));
		assertEquals("ERROR", manager.getCMUTResponse());
	}

	@Test
	void cnumListsTheOwnNumbers() {
		// SET builds the plain `+CNUM` form, EXEC the underscore form, and TEST builds nothing,
		// giving an empty string.
		assertEquals("AT+CNUM", query("CNUM", SET));
		assertEquals("AT_CNUM", query("CNUM", EXEC));
		assertEquals("", query("CNUM", TEST));
		assertTrue(reply("CNUM", SET, "\r\n+CNUM: \"Data\",\"+8707712345\",145,7,0,1\r\n"
				+ "+CNUM: \"Voice\",\"+8707712346\",145\r\n\r\nOK\r\n"));
		// The six-field line fills itc, while the three-field line leaves speed, service and itc
		// null rather than empty.
		List<?> numbers = (List<?>) response();
		assertEquals(2, numbers.size());
		assertEquals("1", ((CNUMInfo) numbers.get(0)).getItc());
		CNUMInfo voice = (CNUMInfo) numbers.get(1);
		assertEquals("Voice", voice.getAlpha());
		assertEquals("+8707712346", voice.getNumber());
		assertEquals("145", voice.getType());
		assertNull(voice.getSpeed());
		assertNull(voice.getService());
		assertNull(voice.getItc());
		assertTrue(reply("CNUM", SET, "\r\n+CME ERROR: 3\r\n"));
		assertEquals("+CME ERROR: 3", response());
	}

	@Test
	void itcsiSendsTheCodingsAndReadsTheInterfaces() {
		// Empty codings are skipped, so interface 1 with codings `2`, `""`, `3` gives
		// `AT_ITCSI=1,2,3`.
		TELEPHONY.setInPutData(new ITFAXInfo("1", Arrays.asList("2", "", "3")));
		assertEquals("AT_ITCSI=1,2,3", query("ITCSI", SET));
		assertEquals("AT_ITCSI=?", query("ITCSI", TEST));
		assertTrue(reply("ITCSI", TEST, "\r\n_ITCSI: (1,2),(0,1,2)\r\n\r\nOK\r\n"));
		ITFAXInfo supported = (ITFAXInfo) response();
		// In the TEST reply, the first parenthesised group holds the interfaces and the second
		// holds the codings.
		assertEquals(List.of("1", "2"), supported.getInterfaces());
		assertEquals(List.of("0", "1", "2"), supported.getCodings());
		assertEquals("AT_ITCSI", query("ITCSI", EXEC));
		assertTrue(reply("ITCSI", EXEC, "\r\n_ITCSI: 1,(0,2)\r\n\r\nOK\r\n"));
		assertEquals("1", ((ITFAXInfo) response()).getInterface());

		// For READ, the input is a plain string appended right after `?`.
		TELEPHONY.setInPutData("1");
		assertEquals("AT_ITCSI?1", query("ITCSI", READ));
		assertTrue(reply("ITCSI", READ, "\r\n_ITCSI: 1,(0,2)\r\n\r\nOK\r\n"));
		assertEquals("1", ((ITFAXInfo) response()).getInterface());
		assertEquals(List.of("0", "2"), ((ITFAXInfo) response()).getCodings());
		// The READ parser also accepts quoted fields without brackets: the first is the interface
		// and the rest are codings.
		assertTrue(reply("ITCSI", READ, "\r\n_ITCSI: \"2\",\"4\",\"5\"\r\n\r\nOK\r\n"));
		assertEquals("2", ((ITFAXInfo) response()).getInterface());
		assertEquals(List.of("4", "5"), ((ITFAXInfo) response()).getCodings());
		assertTrue(reply("ITCSI", READ, "\r\nERROR\r\n"));
		assertEquals("ERROR", response());
	}

	@Test
	void itcsoSendsAndReadsTheCoding() {
		TELEPHONY.setInPutData("2");
		assertEquals("AT_ITCSO=2", query("ITCSO", SET));
		assertEquals("AT_ITCSO=?", query("ITCSO", TEST));
		assertTrue(reply("ITCSO", TEST, "\r\n_ITCSO: (0,1,2)\r\n\r\nOK\r\n"));
		// TEST yields a list, while EXEC and READ yield a single string with quotes removed.
		assertEquals(List.of("0", "1", "2"), response());
		assertEquals("AT_ITCSO", query("ITCSO", EXEC));
		assertTrue(reply("ITCSO", EXEC, "\r\n_ITCSO: 1\r\n\r\nOK\r\n"));
		assertEquals("1", response());
		assertEquals("AT_ITCSO?", query("ITCSO", READ));
		assertTrue(reply("ITCSO", READ, "\r\n_ITCSO: \"2\"\r\n\r\nOK\r\n"));
		assertEquals("2", response());
	}

	@Test
	void iaclidSendsTheProtocolOrTheInterfaceAndKeepsTheLastEntry() {
		TelephonyServiceManager manager = TelephonyServiceManager.getTelephonyServiceManager();
		CIFDataModelBO cif = CIFDataModelBO.getCIFDataModelBO();
		assertEquals("AT_IACLID?", query("IACLID", READ));
		assertEquals("AT_IACLID=?", query("IACLID", TEST));
		// EXEC returns the bare name with no `AT` prefix.
		assertEquals("IACLID", query("IACLID", EXEC));
		manager.setInputData("1");
		assertEquals("AT_IACLID=1", query("IACLID", SET));
		// The type of the manager's input chooses the command: a string gives `AT_IACLID=`, while
		// an `InterfaceConfig` gives `AT_INIS=` with its two values.
		manager.setInputData(new InterfaceConfig("2", "1"));
		assertEquals("AT_INIS=2,1", query("IACLID", SET));

		assertTrue(reply("IACLID", READ, "\r\n_IACLID: 0\r\n_IACLID: \"1\"\r\n\r\nOK\r\n"));
		// Only the last line is kept, without its quotes, as a one-element list.
		assertEquals(List.of("1"), cif.getResponseList());
		assertTrue(reply("IACLID", READ, "\r\n+CME ERROR: 3\r\n"));
		assertEquals(List.of("+CME ERROR: 3"), cif.getResponseList());
	}

	@Test
	void cpbrReadsTheRangeThenTheEntries() throws Exception {
		CONTACTS.setM_Storage("\"SM\"");
		assertEquals("AT+CPBR=?", query("CPBR", TEST));
		// The range and the two sizes split into four strings. The range then bounds the SET
		// command, so `(1-250)` gives `AT+CPBR=1,250`.
		assertTrue(reply("CPBR", TEST, "\r\n+CPBR: (1-250),40,18\r\n\r\nOK\r\n"));
		assertEquals(List.of("1", "250", "40", "18"), CONTACTS.getCPBRRespList());
		assertEquals("AT+CPBR", query("CPBR", EXEC));
		assertRefused("CPBR", READ);
		assertEquals("AT+CPBR=1,250", query("CPBR", SET));

		// Each `+CPBR` line becomes a `Contact`. A number with type 145 gains a leading `+`, a
		// comma in the quoted name becomes a space, a number of `FFFF` reads `Not available`, and
		// the storage loses its quotes.
		assertTrue(reply("CPBR", SET, "\r\n+CPBR: 1,\"4512345678\",145,\"Ann\"\r\n+CPBR: 2,\"12345\",129,\"Smith,J\"\r\n"
				+ "+CPBR: 3,\"FFFF\",129,\"Old\"\r\n\r\nOK\r\n"));
		List<?> entries = CONTACTS.getCPBRRespList();
		assertEquals(3, entries.size());
		Contact ann = (Contact) entries.get(0);
		assertEquals("+4512345678", ann.getNumber());
		assertEquals("Ann", ann.getName());
		assertEquals("SM", ann.getStorage());
		assertEquals("Smith J", ((Contact) entries.get(1)).getName());
		assertEquals("Not available", ((Contact) entries.get(2)).getNumber());

		query("CPBR", TEST);
		assertTrue(reply("CPBR", TEST, "\r\n+CME ERROR: 4\r\n"));
		// An error reply leaves the list null, and a null reply is still accepted.
		assertNull(CONTACTS.getCPBRRespList());
		assertTrue(reply("CPBR", TEST, null));
		assertTrue(reply("CPBR", TEST, "\r\n+CPBR: (1-100),40,18\r\n\r\nOK\r\n"));
		// A new TEST reply replaces the range, so the next SET asks for 1 to 100.
		assertEquals("AT+CPBR=1,100", query("CPBR", SET));
		assertTrue(reply("CPBR", SET, "\r\nERROR\r\n"));
		assertNull(CONTACTS.getCPBRRespList());
		assertTrue(replyInNewProgram("CPBR", EXEC, null, "\r\nERROR\r\n"));
	}

	@Test
	void cpbsSelectsAndListsTheStorages() {
		CONTACTS.setM_Storage("\"SM\"");
		// The storage is already quoted when set, and it is sent unchanged.
		assertEquals("AT+CPBS=\"SM\"", query("CPBS", SET));
		assertTrue(reply("CPBS", SET, "\r\nOK\r\n"));
		// A bare OK to SET is stored as the single entry OK, whereas a bare OK to EXEC gives an
		// empty list.
		assertEquals(List.of("OK"), CONTACTS.getM_CPBSRespList());
		assertEquals("AT+CPBS=?", query("CPBS", TEST));
		assertTrue(reply("CPBS", TEST, "\r\n+CPBS: (\"SM\",\"ME\",\"FD\")\r\n\r\nOK\r\n"));
		assertEquals(List.of("SM", "ME", "FD"), CONTACTS.getM_CPBSRespList());
		assertRefused("CPBS", READ);
		assertTrue(reply("CPBS", TEST, "\r\nERROR\r\n"));
		assertNull(CONTACTS.getM_CPBSRespList());
		// Storage names are listed without quotes whether or not the reply quoted them.
		assertTrue(reply("CPBS", TEST, "\r\n+CPBS: (SM,ME)\r\n\r\nOK\r\n"));
		assertEquals(List.of("SM", "ME"), CONTACTS.getM_CPBSRespList());
		assertEquals("AT+CPBS", query("CPBS", EXEC));
		assertTrue(reply("CPBS", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), CONTACTS.getM_CPBSRespList());
		query("CPBS", SET);
		assertTrue(reply("CPBS", SET, "\r\n+CME ERROR: 3\r\n"));
		assertNull(CONTACTS.getM_CPBSRespList());
	}

	@Test
	void cpbwWritesTheEntry() {
		CONTACTS.setCPBWParams("5,\"123\",129,\"Ann\"");
		// The write parameters are passed through verbatim.
		assertEquals("AT+CPBW=5,\"123\",129,\"Ann\"", query("CPBW", SET));
		assertTrue(reply("CPBW", SET, "\r\nOK\r\n"));
		// OK to SET gives a list holding one empty string, and an error gives null.
		assertEquals(List.of(""), CONTACTS.getM_CPBWRespList());
		assertTrue(reply("CPBW", SET, "\r\n+CME ERROR: 21\r\n"));
		assertNull(CONTACTS.getM_CPBWRespList());
		assertTrue(reply("CPBW", SET, "\r\nOK\r\n"));
		assertEquals(List.of(""), CONTACTS.getM_CPBWRespList());
		assertRefused("CPBW", TEST);
		// TEST is refused through `query`, but the command object itself can still build TEST and
		// parse a range reply.
		CPBWCommandBO cpbw = (CPBWCommandBO) command("CPBW", TEST);
		cpbw.getTESTCommand();
		assertTrue(cpbw.processResponse("\r\n+CPBW: (1-250),40,129,18\r\n\r\nOK\r\n"));
		assertEquals("AT+CPBW", query("CPBW", EXEC));
		assertTrue(reply("CPBW", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), CONTACTS.getM_CPBWRespList());
	}
}
