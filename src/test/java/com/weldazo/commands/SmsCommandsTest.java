/*
 * Tests the SMS commands, which take their parameters from the SMSDataModel singleton and parse
 * replies into per-command response lists on it. In those lists null marks a failed reply, an
 * empty list a plain OK, and the text/PDU switch and storage name set on the model decide how CMGL
 * and CMGR replies are decoded. Many tests send an error, check for null, then send a good reply
 * to show the list fills again. Commands whose TEST form is refused through query are fetched with
 * command and driven directly, with getTESTCommand called before processResponse.
 */
package com.weldazo.commands;

import static com.weldazo.commands.Commands.assertRefused;
import static com.weldazo.commands.Commands.command;
import static com.weldazo.commands.Commands.query;
import static com.weldazo.commands.Commands.reply;
import static com.weldazo.commands.Commands.replyInNewProgram;
import static com.weldazo.model.CommandActionBO.CommandType.EXEC;
import static com.weldazo.model.CommandActionBO.CommandType.RAW;
import static com.weldazo.model.CommandActionBO.CommandType.READ;
import static com.weldazo.model.CommandActionBO.CommandType.SET;
import static com.weldazo.model.CommandActionBO.CommandType.TEST;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.MessageStorageInfo;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.SettingsManager;

/**
 * The SMS commands. A failed parse stays failed on a command's shared instance, so the listing
 * error cases run last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SmsCommandsTest {

	/**
	 * The shared SMS model. Storage, mode and parameters set on it persist into later tests, so
	 * each test sets what it depends on.
	 */
	private static final SMSDataModel SMS = SMSDataModel.getObject();

	/** SMS-DELIVER from +4512345678, GSM 7-bit "Hello world", 24/03/15,10:30:00+04. */
	static final String DELIVER_7BIT = "07917283010010F5040A9154214365870000423051010300400BC8329BFD06DDDF723619";
	/** SMS-DELIVER from the alphanumeric sender "Operator", GSM 7-bit with extension characters. */
	static final String DELIVER_ALPHANUMERIC = "07917283010010F5040ED04F78591EA6BFE50000423051010300400F5E779A0EDA946BA00DEABDDEA400";
	/** SMS-STATUS-REPORT: the message to +4512345678 was delivered. */
	static final String STATUS_REPORT = "07917283010010F5062A0A915421436587423051010300404230510113504000";

	/**
	 * Casts one element of a raw response list to Message, because the element type differs from
	 * command to command.
	 */
	static Message message(List<?> list, int index) {
		return (Message) list.get(index);
	}

	@Test
	void cgsmsListsTheServices() {
		SMS.setCGSMS_Params("1");
		assertEquals("AT+CGSMS=1", query("CGSMS", SET));
		assertEquals("AT+CGSMS", query("CGSMS", EXEC));
		assertEquals("AT+CGSMS=?", query("CGSMS", TEST));
		// A range in parentheses is expanded into each of its values, so (0-3) gives 0, 1, 2 and
		// 3.
		assertTrue(reply("CGSMS", TEST, "\r\n+CGSMS: (0-3)\r\n\r\nOK\r\n"));
		assertEquals(List.of("0", "1", "2", "3"), SMS.getM_CGSMSResponse());
		assertRefused("CGSMS", READ);
		query("CGSMS", TEST);
		// Values without parentheses are not parsed into a list, which leaves the response null.
		assertTrue(reply("CGSMS", TEST, "\r\n+CGSMS: 0,1\r\n\r\nOK\r\n"));
		assertNull(SMS.getM_CGSMSResponse());
		// The list is checked only after the same reply has been given a second time.
		assertTrue(reply("CGSMS", TEST, "\r\n+CGSMS: (0,1)\r\n\r\nOK\r\n"));
		assertTrue(reply("CGSMS", TEST, "\r\n+CGSMS: (0,1)\r\n\r\nOK\r\n"));
		assertEquals(List.of("0", "1"), SMS.getM_CGSMSResponse());
		query("CGSMS", EXEC);
		// A bare OK on EXEC gives an empty list, not null.
		assertTrue(reply("CGSMS", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CGSMSResponse());
	}

	@Test
	void cimiStoresTheImsi() {
		assertEquals("AT+CIMI", query("CIMI", EXEC));
		assertEquals("AT+CIMI", query("CIMI", READ));
		// A bare IMSI line and a quoted +CIMI line both reduce to the digits alone.
		assertTrue(reply("CIMI", READ, "\r\n901112345678901\r\n\r\nOK\r\n"));
		assertEquals(List.of("901112345678901"), SMS.getM_CIMIResponse());
		assertTrue(reply("CIMI", READ, "\r\n+CIMI: \"901112345678902\"\r\n\r\nOK\r\n"));
		assertEquals(List.of("901112345678902"), SMS.getM_CIMIResponse());
		assertRefused("CIMI", SET);
	}

	@Test
	void cmgdDeletesAndCmgfSwitchesTheFormat() {
		SMS.setCMGD_Params("3");
		assertEquals("AT+CMGD=3", query("CMGD", SET));
		assertEquals("AT+CMGD", query("CMGD", EXEC));
		// A SET OK gives an empty list.
		assertTrue(reply("CMGD", SET, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CMGDResponse());
		assertRefused("CMGD", TEST);
		// TEST is refused through query, but the instance can still be fetched and driven
		// directly.
		CMGDCommandBO cmgd = (CMGDCommandBO) command("CMGD", TEST);
		cmgd.getTESTCommand();
		assertTrue(cmgd.processResponse("\r\n+CMGD: (1,2),(0-4)\r\n\r\nOK\r\n"));
		assertTrue(cmgd.processResponse("\r\n+CMGD: (1,2),(0-4)\r\n\r\nOK\r\n"));
		// Each parenthesized group becomes one entry without its parentheses. Ranges stay as
		// written here, unlike CGSMS, where they are expanded.
		assertEquals(List.of("1,2", "0-4"), SMS.getM_CMGDResponse());
		// ERROR returns true but sets the list to null; the next good reply fills it again.
		assertTrue(cmgd.processResponse("\r\nERROR\r\n"));
		assertNull(SMS.getM_CMGDResponse());
		assertTrue(cmgd.processResponse("\r\n+CMGD: (3)\r\n\r\nOK\r\n"));
		assertEquals(List.of("3"), SMS.getM_CMGDResponse());
		assertEquals("AT+CMGD", query("CMGD", EXEC));
		// An EXEC OK leaves the earlier TEST list in place, whereas for CGSMS it empties the list.
		assertTrue(reply("CMGD", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of("3"), SMS.getM_CMGDResponse());

		SMS.setCMGF_Params("1");
		assertEquals("AT+CMGF=1", query("CMGF", SET));
		assertEquals("AT+CMGF?", query("CMGF", READ));
		// Each reply replaces the list, so it holds only the latest mode.
		assertTrue(reply("CMGF", READ, "\r\n+CMGF: 1\r\n\r\nOK\r\n"));
		assertEquals(List.of("1"), SMS.getM_CMGFResponse());
		assertTrue(reply("CMGF", READ, "\r\n+CMGF: 0\r\n\r\nOK\r\n"));
		assertEquals(List.of("0"), SMS.getM_CMGFResponse());
		assertRefused("CMGF", TEST);
	}

	@Test
	void cmglListsTextMessagesAndCellBroadcasts() {
		// In text mode with SM storage, SET asks for "ALL"; with BM storage, below, the bare
		// AT+CMGL is sent.
		SMS.setBText(true);
		SMS.setM_Storage("\"SM\"");
		assertEquals("AT+CMGL=\"ALL\"", query("CMGL", SET));
		// Each header line is followed by its text line. REC UNREAD files the message in the inbox
		// and STO SENT in the outbox, and a non-empty fourth header field becomes the name.
		assertTrue(reply("CMGL", SET, "\r\n+CMGL: 1,\"REC UNREAD\",\"+4512345678\",,\"24/03/15,10:30:00+04\"\r\nHello\r\n"
				+ "+CMGL: 2,\"STO SENT\",\"+4587654321\",\"Bob\"\r\nBye\r\n\r\nOK\r\n"));
		List<?> listed = SMS.getM_CMGLResponse();
		assertEquals(2, listed.size());
		Message first = message(listed, 0);
		assertEquals("+4512345678", first.getAddress());
		assertEquals("24/03/15,10:30:00+04", first.getTimeStamp());
		assertEquals("Hello", first.getText());
		assertEquals("inbox", first.getBoxType());
		assertEquals("Bob", message(listed, 1).getName());
		assertEquals("outbox", message(listed, 1).getBoxType());

		SMS.setM_Storage("\"BM\"");
		assertEquals("AT+CMGL", query("CMGL", SET));
		// A broadcast header has numeric fields in place of an address. The index and the storage
		// string, with its quotes, are kept.
		assertTrue(reply("CMGL", SET, "\r\n+CMGL: 4,\"REC UNREAD\",1234,50,1,1\r\nStorm warning\r\n\r\nOK\r\n"));
		Message broadcast = message(SMS.getM_CMGLResponse(), 0);
		assertEquals(4, broadcast.getIndex());
		assertEquals("Storm warning", broadcast.getText());
		assertEquals("\"BM\"", broadcast.getStorage());
	}

	@Test
	void cmglListsPduMessagesAndStatusReports() {
		// In PDU mode the staged list parameter is sent bare.
		SMS.setBText(false);
		SMS.setM_Storage("\"SM\"");
		SMS.setM_cmglparam("4");
		assertEquals("AT+CMGL=4", query("CMGL", SET));
		// Header status 1 becomes REC READ and 0 becomes REC UNREAD. The line after each header is
		// decoded, so the second message's name comes from its PDU rather than from the header's
		// "Op".
		assertTrue(reply("CMGL", SET, "\r\n+CMGL: 1,1,,37\r\n" + DELIVER_7BIT + "\r\n+CMGL: 2,0,\"Op\",40\r\n"
				+ DELIVER_ALPHANUMERIC + "\r\n\r\nOK\r\n"));
		List<?> listed = SMS.getM_CMGLResponse();
		assertEquals(2, listed.size());
		Message first = message(listed, 0);
		assertEquals("REC READ", first.getStatus());
		assertEquals("+4512345678", first.getAddress());
		assertEquals("24/03/15,10:30:00+04", first.getTimeStamp());
		assertEquals("Hello world", first.getText());
		assertEquals("1", first.getReference());
		assertEquals("REC UNREAD", message(listed, 1).getStatus());
		assertEquals("Operator", message(listed, 1).getName());

		// With SR storage the body is decoded as a status report, whose text becomes Delivered.
		SMS.setM_Storage("\"SR\"");
		query("CMGL", SET);
		assertTrue(reply("CMGL", SET, "\r\n+CMGL: 1,1,,31\r\n" + STATUS_REPORT + "\r\n\r\nOK\r\n"));
		Message report = message(SMS.getM_CMGLResponse(), 0);
		assertEquals("+4512345678", report.getAddress());
		assertEquals("Delivered", report.getText());
		assertRefused("CMGL", TEST);
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void cmglGivesNullForAReplyWithoutEntries() {
		SMS.setBText(true);
		SMS.setM_Storage("\"SM\"");
		query("CMGL", SET);
		// A CMS error gives null, and the good reply that follows restores a one-message list.
		assertTrue(reply("CMGL", SET, "\r\n+CMS ERROR: 321\r\n"));
		assertNull(SMS.getM_CMGLResponse());
		// A header without a name or time stamp still parses.
		assertTrue(reply("CMGL", SET, "\r\n+CMGL: 1,\"REC READ\",\"+4512345678\"\r\nHi\r\n\r\nOK\r\n"));
		assertEquals("Hi", message(SMS.getM_CMGLResponse(), 0).getText());

		// The TEST form stores String arrays, one per parenthesized group, in the same list that
		// otherwise holds Messages.
		CMGLCommandBO cmgl = (CMGLCommandBO) command("CMGL", TEST);
		cmgl.getTESTCommand();
		assertTrue(cmgl.processResponse("\r\n+CMGL: (0-4)\r\n\r\nOK\r\n"));
		assertArrayEquals(new String[] {"0-4"}, (String[]) SMS.getM_CMGLResponse().get(0));
		assertTrue(cmgl.processResponse("\r\nERROR\r\n"));
		assertNull(SMS.getM_CMGLResponse());
	}

	@Test
	void cmgrReadsOneMessageInTextOrPduMode() throws Exception {
		SMS.setCMGR_Params("3");
		SMS.setM_Storage("\"SM\"");
		SMS.setBText(true);
		// In text mode the header carries status, address and time stamp, and the next line is the
		// text.
		assertEquals("AT+CMGR=3", query("CMGR", SET));
		assertTrue(reply("CMGR", SET, "\r\n+CMGR: \"REC READ\",\"+4512345678\",,\"24/03/15,10:30:00+04\"\r\nHello\r\n\r\nOK\r\n"));
		Message text = message(SMS.getM_CMGRResponse(), 0);
		assertEquals("REC READ", text.getStatus());
		assertEquals("24/03/15,10:30:00+04", text.getTimeStamp());
		assertEquals("Hello", text.getText());

		SMS.setBText(false);
		query("CMGR", SET);
		// In PDU mode the index 3 comes from the staged CMGR parameter, because the reply carries
		// none.
		assertTrue(reply("CMGR", SET, "\r\n+CMGR: 0,,37\r\n" + DELIVER_7BIT + "\r\n\r\nOK\r\n"));
		assertEquals(1, SMS.getM_CMGRResponse().size());
		Message pdu = message(SMS.getM_CMGRResponse(), 0);
		assertEquals(3, pdu.getIndex());
		assertEquals("REC UNREAD", pdu.getStatus());
		assertEquals("Hello world", pdu.getText());

		SMS.setM_Storage("\"SR\"");
		// No query comes before this reply; changing the storage alone switches decoding to a
		// status report.
		assertTrue(reply("CMGR", SET, "\r\n+CMGR: 1,,31\r\n" + STATUS_REPORT + "\r\n\r\nOK\r\n"));
		assertEquals("Delivered", message(SMS.getM_CMGRResponse(), 0).getText());
		assertRefused("CMGR", READ);

		SMS.setM_Storage("\"SM\"");
		// A PDU cut short after its first bytes cannot be decoded and leaves null.
		assertTrue(reply("CMGR", SET, "\r\n+CMGR: 0,,37\r\n07917283010010F5040A91\r\n\r\nOK\r\n"));
		assertNull(SMS.getM_CMGRResponse());
		assertTrue(reply("CMGR", SET, "\r\n+CMGR: 0,,37\r\n" + DELIVER_7BIT + "\r\n\r\nOK\r\n"));
		assertEquals("Hello world", message(SMS.getM_CMGRResponse(), 0).getText());
		// ERROR gives null in both PDU and text mode.
		assertTrue(reply("CMGR", SET, "\r\nERROR\r\n"));
		assertNull(SMS.getM_CMGRResponse());
		SMS.setBText(true);
		assertTrue(reply("CMGR", SET, "\r\nERROR\r\n"));
		assertNull(SMS.getM_CMGRResponse());
		assertEquals("AT+CMGR", query("CMGR", EXEC));
		// replyInNewProgram with a null template is expected to return true for an EXEC ERROR.
		assertTrue(replyInNewProgram("CMGR", EXEC, null, "\r\nERROR\r\n"));
	}

	@Test
	void cmgsAndCmgwSendTheMessageRaw() throws Exception {
		// The first item is the SET argument; the second, ending in the Ctrl-Z character, is what
		// RAW sends as the body.
		SMS.setCMGS_Params(new ArrayList<>(List.of("\"+4512345678\"", "Hello\u001A")));
		assertEquals("AT+CMGS=\"+4512345678\"", query("CMGS", SET));
		assertEquals("Hello\u001A", query("CMGS", RAW));
		assertTrue(reply("CMGS", RAW, "\r\n+CMGS: 12\r\n\r\nOK\r\n"));
		// A CMS error sets the response to null; the next reply stores its reference, 13, as the
		// only entry.
		assertTrue(reply("CMGS", RAW, "\r\n+CMS ERROR: 500\r\n"));
		assertNull(SMS.getM_CMGSResponse());
		assertTrue(reply("CMGS", RAW, "\r\n+CMGS: 13\r\n\r\nOK\r\n"));
		assertEquals(List.of("13"), SMS.getM_CMGSResponse());
		assertEquals("AT+CMGS", query("CMGS", EXEC));
		assertTrue(replyInNewProgram("CMGS", EXEC, null, "\r\nERROR\r\n"));
		assertRefused("CMGS", TEST);

		// CMGW takes the same two-part parameters as CMGS, with the same split between SET and
		// RAW.
		SMS.setCMGW_Params(new ArrayList<>(List.of("\"+4512345678\"", "Draft\u001A")));
		assertEquals("AT+CMGW=\"+4512345678\"", query("CMGW", SET));
		assertEquals("AT+CMGW=?", query("CMGW", TEST));
		assertEquals("AT+CMGW", query("CMGW", EXEC));
		assertTrue(replyInNewProgram("CMGW", EXEC, null, "\r\nERROR\r\n"));
		assertEquals("Draft\u001A", query("CMGW", RAW));
		// The reply's number is stored as the single entry of the CMGW list.
		assertTrue(reply("CMGW", RAW, "\r\n+CMGW: 5\r\n\r\nOK\r\n"));
		assertEquals(List.of("5"), SMS.getM_CMGWResponse());
		assertRefused("CMGW", READ);
	}

	@Test
	void cnmiReadsTheSettingsAndTheStatusReportChoice() {
		SMS.setCNMI_Params("2,1,0,0,0");
		assertEquals("AT+CNMI=2,1,0,0,0", query("CNMI", SET));
		assertEquals("AT+CNMI?", query("CNMI", READ));
		assertTrue(reply("CNMI", READ, "\r\n+CNMI: 2,1,0,0,0\r\n\r\nOK\r\n"));
		assertEquals(List.of("2,1,0,0,0"), SMS.getM_CNMIResponse());

		assertEquals("AT+CNMI=?", query("CNMI", TEST));
		// TEST fields become integer lists, so (0-2) gives 0, 1 and 2, while (0,2) stays 0 and 2;
		// five groups give five entries.
		assertTrue(reply("CNMI", TEST, "\r\n+CNMI: (0-2),(0-3),(0,2),(0),(0,1)\r\n\r\nOK\r\n"));
		assertEquals(5, SMS.getM_CNMIResponse().size());
		assertEquals(List.of(0, 1, 2), SMS.getM_CNMIResponse().get(0));
		assertEquals(List.of(0, 2), SMS.getM_CNMIResponse().get(2));
		assertEquals(List.of(0), SMS.getM_CNMIResponse().get(3));
		// The status report flag is true when the fourth field offers only 0 and false when it
		// offers 0-2.
		assertTrue(SettingsManager.getStatusReportFlag());
		assertTrue(reply("CNMI", TEST, "\r\n+CNMI: (0-2),(0-3),(0,2),(0-2),(0,1)\r\n\r\nOK\r\n"));
		assertFalse(SettingsManager.getStatusReportFlag());

		// ERROR gives null, and an EXEC OK then gives an empty list.
		assertTrue(reply("CNMI", TEST, "\r\nERROR\r\n"));
		assertNull(SMS.getM_CNMIResponse());
		assertEquals("AT+CNMI", query("CNMI", EXEC));
		assertTrue(reply("CNMI", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CNMIResponse());
		query("CNMI", TEST);
		assertTrue(reply("CNMI", TEST, "\r\nERROR\r\n"));
		query("CNMI", SET);
		// A SET OK stores a single empty string rather than an empty list.
		assertTrue(reply("CNMI", SET, "\r\nOK\r\n"));
		assertEquals(List.of(""), SMS.getM_CNMIResponse());
	}

	@Test
	void cpmsReadsStoragesAndTheirUse() throws Exception {
		// The storage string is sent exactly as staged, quotes included.
		SMS.setM_Storage("\"SM\",\"SM\",\"SM\"");
		assertEquals("AT+CPMS=\"SM\",\"SM\",\"SM\"", query("CPMS", SET));
		assertEquals("AT+CPMS=?", query("CPMS", TEST));
		// Each parenthesized group becomes a String array of storage names with the quotes
		// removed.
		assertTrue(reply("CPMS", TEST, "\r\n+CPMS: (\"SM\",\"ME\"),(\"SM\",\"ME\"),(\"SM\")\r\n\r\nOK\r\n"));
		List<?> storages = SMS.getM_CPMSResponse();
		assertEquals(3, storages.size());
		assertEquals(List.of("SM", "ME"), List.of((String[]) storages.get(0)));

		query("CPMS", SET);
		// The six numbers fill one MessageStorageInfo as used/total pairs for three storages:
		// 3/20, 5/50 and 0/10.
		assertTrue(reply("CPMS", SET, "\r\n+CPMS: 3,20,5,50,0,10\r\n\r\nOK\r\n"));
		assertEquals(1, SMS.getM_CPMSResponse().size());
		MessageStorageInfo use = (MessageStorageInfo) SMS.getM_CPMSResponse().get(0);
		assertEquals(3, use.getUsed1());
		assertEquals(50, use.getTotal2());
		assertEquals(10, use.getTotal3());
		assertRefused("CPMS", READ);

		// A CMS error gives null, and the next reply replaces it with the new counts.
		assertTrue(reply("CPMS", SET, "\r\n+CMS ERROR: 302\r\n"));
		assertNull(SMS.getM_CPMSResponse());
		assertTrue(reply("CPMS", SET, "\r\n+CPMS: 4,20,5,50,0,10\r\n\r\nOK\r\n"));
		assertEquals(4, ((MessageStorageInfo) SMS.getM_CPMSResponse().get(0)).getUsed1());
		assertTrue(replyInNewProgram("CPMS", EXEC, null, "\r\nOK\r\n"));
	}

	@Test
	void cscaSetsAndReadsTheServiceCentre() throws Exception {
		// The SCA number is quoted and its type sent bare.
		SMS.setCSCA_Params(new SCA("+4512345678", 145));
		assertEquals("AT+CSCA=\"+4512345678\",145", query("CSCA", SET));
		assertEquals("AT+CSCA?", query("CSCA", READ));
		// A number with type 145 that arrives without a plus gets one added, giving +4512345678.
		assertTrue(reply("CSCA", READ, "\r\n+CSCA: \"4512345678\",145\r\n\r\nOK\r\n"));
		SCA sca = (SCA) SMS.getM_CSCAResponse().get(0);
		assertEquals("+4512345678", sca.getNumber());
		assertEquals(145, sca.getType());
		// With no type field the stored type is 129, and the list still holds a single entry.
		assertTrue(reply("CSCA", READ, "\r\n+CSCA: \"004512345678\"\r\n\r\nOK\r\n"));
		assertEquals(1, SMS.getM_CSCAResponse().size());
		assertEquals(129, ((SCA) SMS.getM_CSCAResponse().get(0)).getType());
		assertRefused("CSCA", TEST);

		// ERROR gives null; a good reply afterwards gives one entry again.
		assertTrue(reply("CSCA", READ, "\r\nERROR\r\n"));
		assertNull(SMS.getM_CSCAResponse());
		assertTrue(reply("CSCA", READ, "\r\n+CSCA: \"+4512345678\",145\r\n\r\nOK\r\n"));
		assertEquals(1, SMS.getM_CSCAResponse().size());
		assertTrue(replyInNewProgram("CSCA", EXEC, null, "\r\nOK\r\n"));
	}

	@Test
	void csdhCsmpAndCsmsSendTheirSettings() {
		SMS.setCSDH_Params("1");
		assertEquals("AT+CSDH=1", query("CSDH", SET));
		assertEquals("AT+CSDH", query("CSDH", EXEC));
		assertTrue(reply("CSDH", SET, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CSDHResponse());
		assertRefused("CSDH", READ);
		CSDHCommandBO csdh = (CSDHCommandBO) command("CSDH", TEST);
		csdh.getTESTCommand();
		// The group (0,1) yields two entries, checked after the repeated reply.
		assertTrue(csdh.processResponse("\r\n+CSDH: (0,1)\r\n\r\nOK\r\n"));
		assertTrue(csdh.processResponse("\r\n+CSDH: (0,1)\r\n\r\nOK\r\n"));
		assertEquals(2, SMS.getM_CSDHResponse().size());
		query("CSDH", EXEC);
		assertTrue(reply("CSDH", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CSDHResponse());

		// Spaces around the staged parameter are trimmed out of the SET string.
		SMS.setCSMP_Params(" 17,167,0,0 ");
		assertEquals("AT+CSMP=17,167,0,0", query("CSMP", SET));
		assertEquals("AT+CSMP?", query("CSMP", READ));
		assertTrue(reply("CSMP", READ, "\r\n+CSMP: 17,167,0,0\r\n\r\nOK\r\n"));
		// Each comma field becomes one string entry, and the second reply replaces the first.
		assertTrue(reply("CSMP", READ, "\r\n+CSMP: 17,167,0,8\r\n\r\nOK\r\n"));
		assertEquals(List.of("17", "167", "0", "8"), SMS.getM_CSMPResponse());
		assertTrue(reply("CSMP", READ, "\r\nERROR\r\n"));
		assertNull(SMS.getM_CSMPResponse());
		assertEquals("AT+CSMP", query("CSMP", EXEC));
		assertTrue(reply("CSMP", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CSMPResponse());
		assertRefused("CSMP", TEST);

		SMS.setCSMS_Params("1");
		assertEquals("AT+CSMS=1", query("CSMS", SET));
		// The three fields are stored as integers, not strings.
		assertTrue(reply("CSMS", SET, "\r\n+CSMS: 1,1,1\r\n\r\nOK\r\n"));
		assertEquals(List.of(1, 1, 1), SMS.getM_CSMSResponse());
		assertRefused("CSMS", READ);
		// A CMS error gives null; the next reply stores its three values.
		assertTrue(reply("CSMS", SET, "\r\n+CMS ERROR: 303\r\n"));
		assertNull(SMS.getM_CSMSResponse());
		assertTrue(reply("CSMS", SET, "\r\n+CSMS: 0,1,1\r\n\r\nOK\r\n"));
		assertEquals(List.of(0, 1, 1), SMS.getM_CSMSResponse());
		assertEquals("AT+CSMS", query("CSMS", EXEC));
		assertTrue(reply("CSMS", EXEC, "\r\nOK\r\n"));
		assertEquals(List.of(), SMS.getM_CSMSResponse());
	}
}
