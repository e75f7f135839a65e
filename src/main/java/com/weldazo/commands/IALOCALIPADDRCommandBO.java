package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for IALOCALIPADDR commands handling
 */
public class IALOCALIPADDRCommandBO extends CommandBOImpl {
	
	/**
	 * One shared instance. Its command type is overwritten on every getInstance call.
	 */
	private static CommandBOImpl m_commandBO = null;
	
	/**
	 * Returns an instance of CommandBO
	 * 
	 * @param commandType    Type of Command
	 * 
	 * @return instance of CommandBO
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_commandBO == null) {
			m_commandBO = new IALOCALIPADDRCommandBO("IALOCALIPADDR");
		}
		
		m_commandBO.setCommandType(commandType);
		
		return m_commandBO;
	}
	
	/**
	 * Constructor for IALOCALIPADDRCommandBO class
	 * 
	 * @param commandName Name of the command 
	 */
	private IALOCALIPADDRCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	/**
	 * Prepares query string for the given command
	 */
	public String getQueryString() {
		// EXEC returns "AT_IALOCALIPADDR", unlike the IADHCP commands, which return the bare name.
		String queryStr = "AT_" + getCommandName();
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
		} else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
    		return getSetCommandString();
		} else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		} else if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}
		
		return queryStr;
	}

	/**
	 * Returns read command string
	 * @return static command string
	 */
	public String getRequestString() {
		return "AT_IALOCALIPADDR?";
	}

	/**
	 * Returns test command string
	 * @return static command string
	 */
	public String getTestString() {
		return "AT_IALOCALIPADDR=?";
	}

	/**
	 * Returns constructed set command string
	 * @return constructed command string
	 */
	public String getSetCommandString() {
		String command = null;
		ArrayList<String> interfaceList = CIFDataModelBO.getCIFDataModelBO().getInputData();
		// The address is sent wrapped in double quotes. Input x gives AT_IALOCALIPADDR="x". The
		// list must not be empty.
		String ipAddress = "\"" + interfaceList.get(0) + "\"";		
		command = "AT_IALOCALIPADDR=" + ipAddress;	
		return command;
	}


	/**
	 * Parses the local IP address from the response and hands it to the CIF manager
	 */
	public boolean processResponse(String receivedData) {
		String parsedResponse = "";
		
		int okIndex = 0, ialocalipaddrIndex = 0;
		
		String ipAddress = "";
		// A new list is built on each call, so the manager receives only this reply's address.
		List ipAddressList = new ArrayList();
		
		parsedResponse = StringUtilities.oldReplace(receivedData,"\r\n","").trim();
		if (parsedResponse.startsWith("_IALOCALIPADDR:")) {
			// The first colon ends the prefix, and everything after it is kept.
			ialocalipaddrIndex = parsedResponse.indexOf(":");   
			
			parsedResponse = parsedResponse.substring(ialocalipaddrIndex + 1);
			// The reply must contain "OK", or substring(0, -1) throws.
			okIndex=parsedResponse.lastIndexOf("OK");
			
			parsedResponse=parsedResponse.substring(0,okIndex);
			
			ipAddress = parsedResponse;
			
            ipAddress = ipAddress.trim();
            ipAddress = StringUtilities.removeDoubleQuotes(ipAddress);
            // A quote still leading the text after removeDoubleQuotes is also dropped.
            if (ipAddress.indexOf("\"") == 0) {
            	ipAddress = ipAddress.substring(1);
            }
			ipAddressList.add(ipAddress);
			// The result goes to CIFManager, not the CIF response list. Replies without the prefix
			// store nothing and still return true.
			CIFManager.getCIFManager().setIALOCALIPADDRResponse(ipAddressList);
		}
		return true;
	}
	   
}
