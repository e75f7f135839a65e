/*
 * Feeds hand-built hex PDUs to `PDUHelper` and checks the decoded sender, name, timestamp and text
 * across several alphabets, user data headers, a stored message and status reports. `decodePDU`
 * handles the ordinary messages and `decodeStatusReportPDU` the reports, while handing a report to
 * `decodePDU` throws. Malformed hex and truncated input must fail with `SMSSystemException`.
 */
package com.weldazo.sms.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.exception.SMSSystemException;

/**
 * The PDU decoding rules (3GPP TS 23.040), on PDUs encoded by hand.
 */
class PDUHelperTest {

	/**
	 * A fixed prefix placed in front of every PDU here except the stored message, which starts
	 * without it.
	 */
	private static final String SCA = "07917283010010F5";

	@Test
	void deliverInGsm7BitWithANumericSender() throws SMSSystemException {
		MessagePDU pdu = PDUHelper.decodePDU(SCA + "040A9154214365870000423051010300400BC8329BFD06DDDF723619");
		assertEquals("+4512345678", pdu.getSenderAddress());
		// A numeric sender leaves the name as an empty string, not null.
		assertEquals("", pdu.getSenderName());
		// The timestamp comes back as text in the form `24/03/15,10:30:00+04`, and a negative zone
		// keeps its minus sign, as in `-08` below.
		assertEquals("24/03/15,10:30:00+04", pdu.getSCTS());
		assertEquals("Hello world", pdu.getUserData());
	}

	@Test
	void alphanumericSenderAndExtensionCharacters() throws SMSSystemException {
		MessagePDU pdu = PDUHelper.decodePDU(SCA + "040ED04F78591EA6BFE50000423051010300400F5E779A0EDA946BA00DEABDDEA400");
		assertEquals("Operator", pdu.getSenderName());
		assertEquals("Ünit €5 {ok}", pdu.getUserData());
	}

	@Test
	void userDataHeaderIsSkippedInUcs2And7Bit() throws SMSSystemException {
		assertEquals("Grüße Δ", PDUHelper.decodePDU(SCA
				+ "440A915421436587000842305101030040140500030702010047007200FC00DF006500200394").getUserData());
		MessagePDU part = PDUHelper.decodePDU(SCA + "4405812143F50000422113329585880F050003070202A061391D44BFBF01");
		assertEquals("12345", part.getSenderAddress());
		assertEquals("24/12/31,23:59:58-08", part.getSCTS());
		assertEquals("Part two", part.getUserData());
	}

	@Test
	void eightBitDataAndAStoredSubmit() throws SMSSystemException {
		assertEquals("bin", PDUHelper.decodePDU(SCA + "040A9154214365870004423051010300400362696E").getUserData());
		MessagePDU draft = PDUHelper.decodePDU("0011000A9154785634120000AA0A4479D84C07D1CB783A");
		assertEquals("+4587654321", draft.getSenderAddress());
		// The stored message's address is read through `getSenderAddress`, and with no timestamp
		// in the PDU, SCTS is empty rather than null.
		assertEquals("", draft.getSCTS());
		assertEquals("Draft text", draft.getUserData());
	}

	@Test
	void statusReportGivesTheRecipientAndTheStatus() throws SMSSystemException {
		String report = SCA + "062A0A9154214365874230510103004042305101135040";
		// The report's recipient comes back as the sender address and its status as text: the same
		// report ending in `00` reads `Delivered`, while ending in `41` reads `Failed`.
		MessagePDU delivered = PDUHelper.decodeStatusReportPDU(report + "00", 0, null, null);
		assertEquals("+4512345678", delivered.getSenderAddress());
		assertEquals("24/03/15,10:30:00+04", delivered.getSCTS());
		assertEquals("Delivered", delivered.getUserData());
		assertEquals("Failed", PDUHelper.decodeStatusReportPDU(report + "41", 0, null, null).getUserData());
		assertThrows(SMSSystemException.class, () -> PDUHelper.decodePDU(report + "00"));
	}

	@Test
	void badHexAndShortPdusAreRefused() {
		// A non-hex character, a PDU cut off just after the timestamp and one cut off inside its
		// first fields each throw `SMSSystemException`.
		assertThrows(SMSSystemException.class, () -> PDUHelper.decodePDU(SCA + "040A91542143658G"));
		assertThrows(SMSSystemException.class, () -> PDUHelper.decodePDU(SCA + "040A915421436587000042305101"));
		assertThrows(SMSSystemException.class, () -> PDUHelper.decodePDU(SCA + "040"));
	}
}
