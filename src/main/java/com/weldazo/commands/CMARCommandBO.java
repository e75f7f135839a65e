/*
 * Builds the AT+CMAR command text and handles the device reply through one shared instance.
 * getInstance creates it once and overwrites its command type on every call, so the type last
 * requested decides what getQueryString returns. EXEC gives the bare command, SET quotes a value
 * from the CIF input data, and TEST and READ give fixed strings. processResponse strips
 * surrounding newlines and closes the connection when the reply is exactly OK.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.connection.ConnectionFactory;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;

public class CMARCommandBO extends CommandBOImpl {

	private static CMARCommandBO commandBO					= null;

		
	private CMARCommandBO(String commandName){
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType){
		
		if(commandBO == null){
			commandBO = new CMARCommandBO("CMAR");
		}
		commandBO.setCommandType(commandType);
		
		return commandBO;
	}
	public String getQueryString(){		
		
		String queryStr	= "AT+" + getCommandName();				
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			return queryStr;				
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType())){
			return getSetCommandString();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())){
			return getTestString();
		}
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
			return getRequestString();
		}
		return queryStr;
	}
	
	public String getRequestString(){
		return "AT+CMAR?";
	}
	
	public String getTestString(){
		return "AT+CMAR=?";
	}
	
	
	@Override
	public String getSetCommandString(){
		String code	  = "";
		String command = "";
		// Only the first input entry is used, and an empty list makes get(0) throw; for input ABC
		// the result is AT+CMAR="ABC".
		ArrayList<String> keyValue = CIFDataModelBO.getCIFDataModelBO().getInputData();
		code 	= keyValue.get(0);
		command	= "AT+CMAR=" + "\"" + code + "\"";
		return command;
	}
	
	@Override
	public boolean processResponse(String receivedData) {
		
		receivedData  = StringUtilities.removeBeginNewLine(receivedData);
		receivedData  = StringUtilities.removeEndNewLine(receivedData);
		if(receivedData.equals("OK")){
			ConnectionFactory.closeConnection();
		}
		return true;
	}	
	
}
