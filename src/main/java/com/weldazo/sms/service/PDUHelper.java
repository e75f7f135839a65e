package com.weldazo.sms.service;

import java.nio.charset.StandardCharsets;

import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.exception.SMSSystemException;

/**
 * Decodes the PDUs the terminal lists in PDU mode (3GPP TS 23.040): each starts with the service
 * centre address, then the TPDU.
 */
public class PDUHelper {

	/** The GSM 7-bit default alphabet, indexed by septet. 0x1B escapes to the extension table. */
	private static final String GSM_ALPHABET = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞ\u001BÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
			+ "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";

	/** The extension table: septet after the escape, then the character. */
	private static final String GSM_EXTENSION = "\n\f\u0014^({)}/\\<[=~>]@|e€";

	private static final int MTI_DELIVER = 0;
	private static final int MTI_SUBMIT = 1;
	private static final int MTI_STATUS_REPORT = 2;

	private PDUHelper() {
	}

	/**
	 * Decodes an SMS-DELIVER, or the SMS-SUBMIT of a stored outgoing message (its destination then
	 * stands as the address and it has no time stamp).
	 */
	public static MessagePDU decodePDU(String pdu) throws SMSSystemException {
		Reader reader = new Reader(pdu, 0);
		reader.skip(reader.next());
		int firstOctet = reader.next();
		int mti = firstOctet & 0x03;
		if (mti != MTI_DELIVER && mti != MTI_SUBMIT) {
			throw new SMSSystemException("Not an SMS-DELIVER or SMS-SUBMIT: " + pdu);
		}
		if (mti == MTI_SUBMIT) {
			reader.next(); // message reference
		}
		String[] address = readAddress(reader);
		reader.next(); // protocol identifier
		int dcs = reader.next();
		String scts = "";
		if (mti == MTI_DELIVER) {
			scts = readTimeStamp(reader);
		} else {
			int validityFormat = (firstOctet >> 3) & 0x03;
			reader.skip(validityFormat == 2 ? 1 : validityFormat == 0 ? 0 : 7);
		}
		String text = readUserData(reader, dcs, (firstOctet & 0x40) != 0);
		return new MessagePDU(address[0], address[1], scts, text);
	}

	/**
	 * Decodes an SMS-STATUS-REPORT that starts offset hex digits into the string. The recipient it
	 * reports on stands as the address. senderName and userData are what the caller already holds
	 * of the reported message; null gives an empty name and, as the text, the report's status:
	 * Delivered, Pending or Failed.
	 */
	public static MessagePDU decodeStatusReportPDU(String pdu, int offset, String senderName, String userData)
			throws SMSSystemException {
		Reader reader = new Reader(pdu, offset);
		reader.skip(reader.next());
		if ((reader.next() & 0x03) != MTI_STATUS_REPORT) {
			throw new SMSSystemException("Not an SMS-STATUS-REPORT: " + pdu);
		}
		reader.next(); // message reference
		String[] recipient = readAddress(reader);
		String scts = readTimeStamp(reader);
		readTimeStamp(reader); // discharge time
		int status = reader.next();
		String text = userData;
		if (text == null) {
			text = status < 0x20 ? "Delivered" : status < 0x40 ? "Pending" : "Failed";
		}
		return new MessagePDU(recipient[0], senderName == null ? recipient[1] : senderName, scts, text);
	}

	/**
	 * Reads an address field: its length in digits, its type, then the digits in swapped
	 * semi-octets, or GSM 7-bit text where the type is alphanumeric. Gives the address and, for an
	 * alphanumeric one, the same text as the name ("" otherwise).
	 */
	private static String[] readAddress(Reader reader) throws SMSSystemException {
		int digits = reader.next();
		int type = reader.next();
		byte[] octets = reader.take((digits + 1) / 2);
		if ((type & 0x70) == 0x50) {
			String name = unpackSeptets(octets, 0, digits * 4 / 7);
			return new String[] {name, name};
		}
		StringBuilder address = new StringBuilder((type & 0x70) == 0x10 ? "+" : "");
		for (int i = 0; i < digits; i++) {
			int semiOctet = i % 2 == 0 ? octets[i / 2] & 0x0F : (octets[i / 2] >> 4) & 0x0F;
			if (semiOctet < 0x0F) {
				address.append("0123456789*#abc".charAt(semiOctet));
			}
		}
		return new String[] {address.toString(), ""};
	}

	/**
	 * Reads a 7-octet time stamp of swapped semi-octets as yy/MM/dd,hh:mm:ss±zz, where zz is the
	 * zone in quarters of an hour and bit 3 of the last octet is its sign.
	 */
	private static String readTimeStamp(Reader reader) throws SMSSystemException {
		byte[] octets = reader.take(7);
		StringBuilder stamp = new StringBuilder();
		String separators = "//,::";
		for (int i = 0; i < 6; i++) {
			stamp.append(octets[i] & 0x0F).append((octets[i] >> 4) & 0x0F);
			if (i < 5) {
				stamp.append(separators.charAt(i));
			}
		}
		int zone = octets[6];
		stamp.append((zone & 0x08) != 0 ? '-' : '+').append(zone & 0x07).append((zone >> 4) & 0x0F);
		return stamp.toString();
	}

	/**
	 * Reads the user data length and the user data, skipping a user data header, and decodes it by
	 * the data coding scheme: GSM 7-bit, 8-bit (one character a byte) or UCS2.
	 */
	private static String readUserData(Reader reader, int dcs, boolean hasHeader) throws SMSSystemException {
		int length = reader.next();
		int alphabet = alphabet(dcs);
		if (alphabet == 0) {
			byte[] octets = reader.take((length * 7 + 7) / 8);
			int headerSeptets = hasHeader ? ((octets.length == 0 ? 0 : (octets[0] & 0xFF) + 1) * 8 + 6) / 7 : 0;
			return unpackSeptets(octets, headerSeptets, length);
		}
		byte[] octets = reader.take(length);
		int start = hasHeader && octets.length > 0 ? (octets[0] & 0xFF) + 1 : 0;
		if (start > octets.length) {
			throw new SMSSystemException("User data header longer than the user data");
		}
		return new String(octets, start, octets.length - start,
				alphabet == 2 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
	}

	/**
	 * 0 for GSM 7-bit, 1 for 8-bit data, 2 for UCS2 (TS 23.038); reserved codings read as GSM 7-bit.
	 */
	private static int alphabet(int dcs) {
		if ((dcs & 0x80) == 0x00) {
			int alphabet = (dcs >> 2) & 0x03;
			return alphabet == 3 ? 0 : alphabet;
		}
		if ((dcs & 0xF0) == 0xE0) {
			return 2;
		}
		if ((dcs & 0xF0) == 0xF0) {
			return (dcs >> 2) & 0x01;
		}
		return 0;
	}

	/**
	 * Decodes the septets from first up to end, packed from the least significant bit of each
	 * octet.
	 */
	private static String unpackSeptets(byte[] octets, int first, int end) {
		StringBuilder text = new StringBuilder();
		boolean escaped = false;
		for (int i = first; i < end; i++) {
			int bit = i * 7;
			int value = (octets[bit / 8] & 0xFF) >> (bit % 8);
			if (bit % 8 > 1 && bit / 8 + 1 < octets.length) {
				value |= (octets[bit / 8 + 1] & 0xFF) << (8 - bit % 8);
			}
			value &= 0x7F;
			if (escaped) {
				int found = GSM_EXTENSION.indexOf(value) % 2 == 0 ? GSM_EXTENSION.indexOf(value) : -1;
				text.append(found >= 0 ? GSM_EXTENSION.charAt(found + 1) : GSM_ALPHABET.charAt(value));
				escaped = false;
			} else if (value == 0x1B) {
				escaped = true;
			} else {
				text.append(GSM_ALPHABET.charAt(value));
			}
		}
		return text.toString();
	}

	/**
	 * Reads octets off a hex string, throwing SMSSystemException for bad hex or a PDU shorter than
	 * its lengths say.
	 */
	private static final class Reader {

		private final String m_strPdu;
		private int m_nPosition;

		Reader(String pdu, int offset) throws SMSSystemException {
			if (pdu == null || offset < 0 || offset > pdu.length() || (pdu.length() - offset) % 2 != 0) {
				throw new SMSSystemException("Not a PDU: " + pdu);
			}
			m_strPdu = pdu;
			m_nPosition = offset;
		}

		int next() throws SMSSystemException {
			return take(1)[0] & 0xFF;
		}

		void skip(int count) throws SMSSystemException {
			take(count);
		}

		byte[] take(int count) throws SMSSystemException {
			if (m_nPosition + 2 * count > m_strPdu.length()) {
				throw new SMSSystemException("PDU shorter than its lengths: " + m_strPdu);
			}
			byte[] octets = new byte[count];
			for (int i = 0; i < count; i++) {
				int high = Character.digit(m_strPdu.charAt(m_nPosition), 16);
				int low = Character.digit(m_strPdu.charAt(m_nPosition + 1), 16);
				if (high < 0 || low < 0) {
					throw new SMSSystemException("Not hex: " + m_strPdu);
				}
				octets[i] = (byte) (high * 16 + low);
				m_nPosition += 2;
			}
			return octets;
		}
	}
}
