package com.weldazo.cnm.service;

import java.util.ArrayList;
import java.util.List;

import com.weldazo.cnm.service.utility.StringUtilities;

/**
 * Parses the reply to AT+CGDCONT=? or AT+CGDSCONT=? once its first "+NAME: " prefix is cut off,
 * such as (1-3),"IP",,,(0),(0,1)+CGDCONT: (1-3),"PPP",,,(0),(0): one record per PDP type the
 * terminal supports.
 */
public class TestCommandParser {

	/**
	 * Gives one list per record, holding the record's fields as getGroupedList splits them:
	 * {"(1-3)", "\"IP\"", "", "", "(0)", "(0,1)"}.
	 */
	public List<List<String>> parsedResponse(String response) {
		List<List<String>> records = new ArrayList<List<String>>();
		for (String record : response.split("\\+[A-Z]+:")) {
			if (!record.trim().isEmpty()) {
				records.add(StringUtilities.getGroupedList(record));
			}
		}
		return records;
	}
}
