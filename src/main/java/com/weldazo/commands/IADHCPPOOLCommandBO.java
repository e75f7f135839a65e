/*
 * Builds AT_IADHCPPOOL command lines and stores the value from an "_IADHCPPOOL:" reply, or the raw
 * reply, in the CIF data model's response list. A SET line is built from five CIF input entries.
 * One shared instance has its command type replaced on each getInstance call, and getQueryString
 * uses that type to choose a builder.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;

public class IADHCPPOOLCommandBO extends CommandBOImpl {
	
	private static CommandBOImpl commandBO = null;
	
	private IADHCPPOOLCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO == null) {
			commandBO = new IADHCPPOOLCommandBO("IADHCPPOOL");
		}
		commandBO.setCommandType(commandType);
			
		return commandBO;
	}
	

	public String getQueryString() {
		// EXEC and a null type return the bare name "IADHCPPOOL" with no "AT_" prefix.
		String queryStr = getCommandName();
		// Process query string here
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			exec();
		}else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
    		return getSetCommandString();
				
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		}    		
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}
		
		return queryStr;
	}

	public String getRequestString() {
		return "AT_IADHCPPOOL?";
	}

	public String getTestString() {
		return "AT_IADHCPPOOL=?";
	}

	private void exec() {
	}

	public String getSetCommandString() {
		// The input must hold at least five entries in this order: range start, range end, first
		// DNS server, second DNS server and lease time. Fewer entries make get() throw
		// IndexOutOfBoundsException.
		ArrayList<String> interfaceList = CIFDataModelBO.getCIFDataModelBO().getInputData();
		String DHCPAddRangeFrom = interfaceList.get(0);
		String DHCPAddRangeTo = interfaceList.get(1);
		String DNSServerI = interfaceList.get(2);
		String DNSServerII = interfaceList.get(3);
		String iLeaseTime = interfaceList.get(4);
		
		// The first four values are quoted and the lease time is not. For example, entries A, B,
		// C, D and 60 give AT_IADHCPPOOL="A","B","C","D",60.
		return "AT_IADHCPPOOL=" + "\"" +  DHCPAddRangeFrom +"\""  + "," + "\"" + DHCPAddRangeTo + "\"" + "," + "\"" + DNSServerI + "\"" + "," + "\"" + DNSServerII +  "\"" + "," + iLeaseTime;
	}



	/**
	 * Method to process response
	 * @param responseStr - Response String to parse
	 */
	public boolean processResponse(String responseStr) {
		
		responseStr = StringUtilities.oldReplace(responseStr,"\r\n","").trim();

		responseStr = responseStr.trim();
		
		// The list is cleared first so that it holds only this reply's entry.
		CIFDataModelBO.getCIFDataModelBO().clearResponseList();
		
		if(responseStr.startsWith("_IADHCPPOOL:")){
			
			// The reply must contain "OK", or substring(0, -1) throws.
			int okIndex = responseStr.lastIndexOf("OK");
			responseStr = responseStr.substring(0,okIndex);
			// 12 is the length of "_IADHCPPOOL:", and the trim removes the space after it, so
			// "_IADHCPPOOL: x" is stored as "x".
			responseStr = responseStr.substring(12).trim();
			CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);
		} else { 
			 // Error and unknown replies are stored unchanged.
			 CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);
		}
		
		return true;
	}

}
