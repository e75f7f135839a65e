/*
 * Fixes the behaviour of the string helpers that the reply parsers use: splitting, grouping, and
 * stripping line breaks, OK, quotes and spaces.
 */
package com.weldazo.commonlib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class StringUtilitiesTest {

	@Test
	void splitKeepsEmptyFieldsAtOneDelimiterAndTokenizesAtSeveral() {
		// With a single-character delimiter, empty fields are kept. With several delimiter
		// characters, each one splits and runs of them collapse, so `()` leaves `,` as a token
		// between the groups, and `\r\n` gives no empty token.
		assertArrayEquals(new String[] {"1", "0", "", "25"}, StringUtilities.split("1,0,,25", ","));
		assertArrayEquals(new String[] {"1,2", ",", "0-4"}, StringUtilities.split("(1,2),(0-4)", "()"));
		assertArrayEquals(new String[] {"+CPBR: 1", "+CPBR: 2"}, StringUtilities.split("+CPBR: 1\r\n+CPBR: 2", "\r\n"));
	}

	@Test
	void groupedListKeepsParenthesisedGroupsButNotQuotedOnes() {
		// Parenthesised groups stay whole with their inner commas, but a comma inside quotes still
		// splits, cutting the quoted date and time in two. An empty field between commas stays,
		// and blank input gives an empty list.
		assertEquals(List.of("(\"SC\",8)", "(\"P2\",8)"), StringUtilities.getGroupedList("(\"SC\",8), (\"P2\",8)"));
		assertEquals(List.of("1", "\"REC READ\"", "", "\"07/01/01", "12:00:00+04\""),
				StringUtilities.getGroupedList("1,\"REC READ\",,\"07/01/01,12:00:00+04\""));
		assertEquals(List.of(), StringUtilities.getGroupedList(" "));
	}

	@Test
	void removersStripWhatTheyName() {
		String reply = StringUtilities.removeEndNewLine(StringUtilities.removeBeginNewLine("\r\n+CGMI: \"X\"\r\n\r\nOK\r\n"));
		assertEquals("+CGMI: \"X\"", StringUtilities.removeEndOK(reply));
		// Text without OK passes through unchanged and null stays null. `removeQuotes` strips only
		// the outer pair while `removeDoubleQuotes` strips every quote, and `removeSpaces` also
		// drops CR and LF.
		assertEquals("+CSCA: BOOK", StringUtilities.removeEndOK("+CSCA: BOOK"));
		assertNull(StringUtilities.removeEndOK(null));
		assertEquals("a\"b", StringUtilities.removeQuotes("\"a\"b\""));
		assertEquals("ab", StringUtilities.removeDoubleQuotes("\"a\"b\""));
		assertEquals("XYZ", StringUtilities.removeSpaces("  XYZ \r\n"));
		assertEquals("1,2", StringUtilities.oldReplace("_X: 1,2", "_X: ", ""));
	}
}
