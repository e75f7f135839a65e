/*
 * Builds AT_IACLID command lines, and builds an AT_INIS line when the SET input is an
 * InterfaceConfig. It parses replies into the CIF data model's response list. getQueryString picks
 * the read, test, set or exec path from the current type, and SET reads its input from
 * TelephonyServiceManager. processResponse clears the response list and then adds either the raw
 * reply or a parsed protocol value. One shared instance has its type replaced on each getInstance
 * call.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.exception.ConnectionException;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.bo.InterfaceConfig;
import com.weldazo.telephony.service.TelephonyServiceManager;
import com.weldazo.telephony.service.utility.StringUtilities;

import javax.xml.ws.Response;

public class IACLIDCommandBO extends CommandBOImpl {
	
	private static CommandBOImpl commandBO = null;
	
	private IACLIDCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO == null) {
			commandBO = new IACLIDCommandBO("IACLID");
		}
		commandBO.setCommandType(commandType);
			
		return commandBO;
	}
	

	Response m_response;
	LogController m_logController;
	
	private String read() throws ConnectionException {
		return "AT_IACLID?";
	}

	private String test() {
		return "AT_IACLID=?";
	}

	private void exec() {
	}

	/**
	 * An InterfaceConfig yields "AT_INIS=<interface>,<status>"; any other input is cast to String,
	 * so "1" gives "AT_IACLID=1". A non-String object throws ClassCastException. A null input
	 * passes the cast and is appended as "null".
	 */
	private String set(Object info) throws ConnectionException {
		String command = null;
		if(info instanceof InterfaceConfig){
			InterfaceConfig ic = (InterfaceConfig)info;
			command = "AT_INIS=" + ic.getInterface() + ","
					+ ic.getStatus();
		} else {
			String protocol = (String) info;
			command = "AT_IACLID=" + protocol;
		}
		return command;
	}



	/**
	 * Method to process response
	 * @param responseStr - Response String to parse
	 */
	public boolean processResponse(String responseStr) {
		
		boolean endFlag = false;
		String parsedStr = null;
		
		// Removes every CRLF pair and then trims, so "\r\n_IACLID: 2\r\n\r\nOK\r\n" becomes
		// "_IACLID: 2OK".
		responseStr = StringUtilities.oldReplace(responseStr,"\r\n","").trim();

		// The list is cleared first so that it holds only entries from this reply.
		CIFDataModelBO.getCIFDataModelBO().clearResponseList();
		
		responseStr = responseStr.trim();
		
		// These three error forms are added to the list unchanged.
		if(responseStr.startsWith("+CME ERROR:")){
			// its an error
			CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);			
			
		} else if(responseStr.startsWith("_IERROR")){
			CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);			
		} else if(responseStr.startsWith("ERROR")){
			CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);			
		}else if(responseStr.startsWith("_IACLID:")){
			
			int colonIndex = 0;
			
			String protocol = null;
			int iaclidIndex = 0;

			// The reply must contain "OK", because a missing one gives index -1 and substring
			// throws StringIndexOutOfBoundsException.
			int okIndex = responseStr.lastIndexOf("OK");
			responseStr = responseStr.substring(0,okIndex);
			
			while(true) {
				// The search starts at 8, the length of "_IACLID:", so it skips the current
				// entry's prefix and finds the start of the next entry.
				iaclidIndex = responseStr.indexOf("_IACLID:",8);
				if(iaclidIndex == -1){
					endFlag = true;
					parsedStr = responseStr;
				} else {
					// The chunk up to the next prefix is parsed, but only the last entry's
					// protocol is added before the method returns; earlier entries are passed
					// over.
					parsedStr = responseStr.substring(0,iaclidIndex);
				}
				
				colonIndex = parsedStr.indexOf(":");
				// Adding 2 skips the colon and one space, so "_IACLID: 2" gives "2".
				protocol = parsedStr.substring(colonIndex+2);
				protocol = StringUtilities.removeDoubleQuotes(protocol);
				if(endFlag){
					CIFDataModelBO.getCIFDataModelBO().addResponseToList(protocol);
					return true;
				} 
				responseStr = responseStr.substring(iaclidIndex);

			}
		} else {
			// A reply in any other form is added unchanged.
			CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);
		}
		
		return true;
	}

	public static void main(String[] args) {

	}

	/**
	 * EXEC returns the bare name "IACLID" with no "AT_". A ConnectionException is printed and the
	 * bare name is returned.
	 */
	public String getQueryString() {
		String queryStr = getCommandName();
		// Process query string here
		try{
			if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
				return this.read();
			}
			else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
				return this.test();

			}
			else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
	    		// This input is either an InterfaceConfig or a String, which set() tells apart.
	    		Object respString = TelephonyServiceManager.getTelephonyServiceManager().getInputData();
				
				return this.set(respString);
					
			}
			else if(CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
				this.exec();
			}
		}catch (ConnectionException e) {
			e.printStackTrace();
		}
		
		return queryStr;
	}

}
