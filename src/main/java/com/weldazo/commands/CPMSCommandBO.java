/*
 * Builds AT+CPMS command strings for message storage and turns the modem's replies into a list
 * published on the shared SMS data model. getInstance hands out one lazily created instance and
 * resets its command type. getQueryString dispatches on that type, and the builder methods it
 * calls record a mode string. processResponse reads that mode to choose between parsing one
 * storage-usage line and parsing the lists of supported storage names. Each reply first loses its
 * framing newlines and final OK, then the list or null is published depending on a success flag
 * that the parse helpers can clear.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.bo.MessageStorageInfo;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance keeps its list, mode and success flag across commands. processResponse
 * depends on the mode set while the query is built. Before that, m_strMode is null and the mode
 * checks throw.
 */
public class CPMSCommandBO extends CommandBOImpl {

	/**
	 * Used by parseAllStorageTypes; parseMessageStorageInfo instead looks for "+CPMS: " with a
	 * trailing space.
	 */
	private static final String RESPONSE_PREFIX = "+CPMS:";

	/**
	 * Holds either one MessageStorageInfo after a set reply or up to three String arrays of
	 * storage names after a test reply.
	 */
	private List m_lstResponseList = new ArrayList();

	/**
	 * mem1, mem2 and mem3 hold the first, second and third storage lists of a test reply;
	 * parseAllStorageTypes fills whichever is still null, so they must be reset before a new
	 * parse.
	 */
	private String[] mem1 = null;

	private String[] mem2 = null;

	private String[] mem3 = null;

	/**
	 * Reset to true at the start of each processResponse call; the parse helpers set it false on a
	 * malformed reply.
	 */
	private boolean m_bSuccess = true;

	private String m_strMode;

	private String m_strErrorCode;

	/**
	 * Single shared instance returned by every getInstance call.
	 */
	private static CommandBOImpl commandBO = null;

	private CPMSCommandBO(String commandName) {
		setCommandName(commandName);
	}



	/**
	 * Sets the mode so the reply is parsed as lists of supported storage names.
	 */
	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CPMS=?";
	}


	/**
	 * The model's storage string is appended with no quoting or checks, so getM_Storage must
	 * return it already formatted as the command's parameters.
	 */
	public String getSETCommand() {		
		m_strMode = "set";
		String mem = SMSDataModel.getObject().getM_Storage();
		return "AT+CPMS="+mem;
	}

	/**
	 * Always returns true; success or failure reaches callers only through the value set on
	 * SMSDataModel.
	 */
	public boolean processResponse(String strResponse) {
		// Strip leading/trailing new lines and the trailing OK.
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		// A set-mode reply replaces the list with its one entry. A test-mode parse empties it too.
		if (m_lstResponseList.size() ==0){
			SMSDataModel.getObject().setM_CPMSResponse(null);
		}
		m_bSuccess = true;
		if (m_strMode.equals("read") || m_strMode.equals("set")) {			
					m_lstResponseList.clear();
					m_lstResponseList.add(parseMessageStorageInfo(strResponse));
		}
		if (m_strMode.equals("test")) { 
			parseAllStorageTypes(strResponse);
		}
		// A failure publishes null for this response only.
		if (m_bSuccess) {
			SMSDataModel.getObject().setM_CPMSResponse(m_lstResponseList);
		} else {
			SMSDataModel.getObject().setM_CPMSResponse(null);
		}
		return true;
	}

	/**
	 * Every call returns the same object and overwrites its command type, so all callers share its
	 * list, mode and flag.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new CPMSCommandBO("CPMS");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	/**
	 * SET and TEST go through builders that set the mode, READ throws, and EXEC yields plain
	 * "AT+CPMS" with mode "exec", which processResponse parses neither way, publishing the list
	 * left by the previous reply.
	 */
	public String getQueryString() {
		String queryStr = "AT+"+getCommandName();
		if (!CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			if(CommandActionBO.CommandType.SET.equals(getCommandType())){
				return getSETCommand();
			}
			if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {	
				return getTESTCommand();
			}
			if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
				throw new CommandTypeNotSupportedException();																			
			}
		} 
		m_strMode = "exec";
		return queryStr;
	}	
	
	/**
	 * Parses the ME <mem1> used locations, <mem1> total locations, <mem2> used
	 * locations, etc
	 */
	private MessageStorageInfo parseMessageStorageInfo(String str) {

		String mem1 = "";
		String mem2 = "";
		String mem3 = "";
		int used1 = 0;
		int total1 = 0;
		int used2 = 0;
		int total2 = 0;
		int used3 = 0;
		int total3 = 0;
		int i = 0;
		if (str != null) {
			// Any parse failure below is caught and yields null.
			try {
				if (str.indexOf("+CPMS: ") != -1){
				str=str.substring("+CPMS: ".length()).trim();
				System.out.println("In the CPMS Command class the response recieved is "+str);
				}
				else{
					// Response lacks the "+CPMS: " prefix.
					m_bSuccess = false;
					m_strErrorCode = "MMI_9999";
					return null;
				}
				if (str != null) {				
					// Fields are read left to right with index i. A field that is not all digits
					// is taken as a storage name, and each name is followed by a used and total
					// count; for "3,20,3,20,3,20", all three counts pairs are 3 and 20, and the
					// names stay "".
					String[] info = StringUtilities.split(str, ",");
					if(!hasOnlyDigits(info[i])){
						mem1 = info[i++];
					}
					// With a single field, only a storage name can be set, and every count stays
					// 0.
					if(info.length>1){
						used1 = Integer.parseInt(info[i++]);
						total1 = Integer.parseInt(info[i++]);
					}
					if(info.length>=4){
						if(!hasOnlyDigits(info[i])){
							mem2 = info[i++];
						}
						used2 = Integer.parseInt(info[i++]);
						total2 = Integer.parseInt(info[i++]);
						// The third group is read only when there are exactly six fields.
						if(info.length==6){
							if(!hasOnlyDigits(info[i])){
								mem3 = info[i++];
							}
							used3 = Integer.parseInt(info[i++]);
							total3 = Integer.parseInt(info[i]);
						}
					}				
					return new MessageStorageInfo(
							mem1, used1, total1, mem2, used2, total2, mem3,
							used3, total3);
				} else {
					m_bSuccess = false;
					m_strErrorCode = "MMI_9999";
				}
			}
			catch(Exception e){
				System.out.println("The response was as not as expected by the MMI "+str);
			}
		} else {
			m_bSuccess = false;
			m_strErrorCode = "MMI_9999";
		}
		return null;
	}
	
	/**
	 * checks if a given string has only digits .
	 */
	private boolean hasOnlyDigits(String str) {
		boolean ret = true;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isDigit(str.charAt(i))) {
					ret = false;
					break;
				}
			}
		} else {
			m_bSuccess = false;
			m_strErrorCode = "MMI_9999";
		}
		return ret;
	}

	// Parses the response to AT+CPMS=? into the supported storage lists.
	private void parseAllStorageTypes(String str) {
		// After a set reply, the list holds one entry, so this branch also clears the three
		// storage fields.
		if (m_lstResponseList.size() != 0) {
			m_lstResponseList.clear();
			mem1=null;
			mem2=null;
			mem3=null;
		}
		if (str != null) {
			try{
			// The first six characters are removed without checking that they are the prefix.
			str = str.substring(RESPONSE_PREFIX.length()).trim();

			if (str != null) {
				String[] info = StringUtilities.split(str, "()");
				for (int j = 0; j < info.length; j++) {
					if (!info[j].equals(",")) {
						String[] mem=null;
						mem = StringUtilities.split(info[j], ",");					
							for (int i = 0; i < mem.length; i++) {
								int begin = mem[i].indexOf("\"");
								int end = mem[i].lastIndexOf("\"");
								// An item with no double quote gives substring(0, -1), which
								// throws; the catch then ends the parse, keeping the lists
								// gathered so far.
								mem[i] = mem[i].substring(begin+1, end).trim();
							}						
						
						if (mem1 == null) {
							mem1=mem;
							m_lstResponseList.add(mem1);
						} else if (mem2 == null) {
							mem2=mem;
							m_lstResponseList.add(mem2);
						}else if (mem3 == null) {
							mem3=mem;
							m_lstResponseList.add(mem3);
						}
					}
				}
			} else {
				m_bSuccess = false;
				m_strErrorCode = "MMI_9999";
			}
		}
			catch(Exception e){
				System.out.println("The response for the command is not as expected by the MMI "+str);
			}
		} else {
			m_bSuccess = false;
			m_strErrorCode = "MMI_9999";

		}
	}
}
