/*
 * Builds AT_IADHCP command lines and stores the value from an "_IADHCP:" reply, or the raw reply,
 * in the CIF data model's response list. A SET line uses the first CIF input entry. One shared
 * instance has its command type replaced on each getInstance call.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;

public class IADHCPCommandBO extends CommandBOImpl {
	
	private static CommandBOImpl commandBO = null;
	
	private IADHCPCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO == null) {
			commandBO = new IADHCPCommandBO("IADHCP");
		}
		commandBO.setCommandType(commandType);
			
		return commandBO;
	}
	

	public String getQueryString() {
		// EXEC and a null type return the bare name "IADHCP" with no "AT_" prefix.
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
		return "AT_IADHCP?";
	}

	public String getTestString() {
		return "AT_IADHCP=?";
	}

	private void exec() {
	}

	public String getSetCommandString() {
		ArrayList<String> interfaceList = CIFDataModelBO.getCIFDataModelBO().getInputData();
		// The CIF input data must hold at least one entry, or get(0) throws
		// IndexOutOfBoundsException.
		String DHCPSreverStatus = interfaceList.get(0);
		
		return "AT_IADHCP=" + DHCPSreverStatus;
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
		
		if(responseStr.startsWith("_IADHCP:")){
			// The reply must contain "OK", or substring(0, -1) throws.
			int okIndex = responseStr.lastIndexOf("OK");
			responseStr = responseStr.substring(0,okIndex);
			// 8 is the length of "_IADHCP:". No trim follows, so "_IADHCP: 1" is stored as " 1"
			// with its leading space.
			responseStr = responseStr.substring(8);
			CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);
	
		} else { 
			 // Error and unknown replies are stored unchanged.
			 CIFDataModelBO.getCIFDataModelBO().addResponseToList(responseStr);
		}
		
		return true;
	}

}
