package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

public class IHWLANCommandBO extends CommandBOImpl{

	private static CommandBOImpl commandBO;
	
	private IHWLANCommandBO(String commandName) {
		super();
		this.setCommandName( commandName );
	}
	

	/**
	 * One instance is shared, and each call overwrites its command type.
	 */
	public static CommandBO getInstance( CommandActionBO.CommandType commandType ) {
		if(commandBO == null)
			commandBO = new IHWLANCommandBO("IHWLAN");
		commandBO.setCommandType( commandType );
		return commandBO;
	}
	
	public String getQueryString() {
		String queryStr = "AT_" + getCommandName();

		if( CommandActionBO.CommandType.EXEC.equals( getCommandType() ) )
			;//Pass
		else
			if(CommandActionBO.CommandType.SET.equals( getCommandType() ) )
				return getSetCommandString();
			else
				if(CommandActionBO.CommandType.TEST.equals( getCommandType() ))
					return getTestString();
				else
					if(CommandActionBO.CommandType.READ.equals( getCommandType() ))
						return getRequestString();
		
		return queryStr;
	}

	@Override
	public String getRequestString() {
		return "AT_IHWLAN?";
	}

	@Override
	public String getTestString() {
		return "AT_IHWLAN=?";
	}

	@Override
	public String getSetCommandString() {
		// Needs at least two input entries. Both are sent unquoted, e.g. AT_IHWLAN=ssid,1.
		ArrayList<String> keyValue = CIFDataModelBO.getCIFDataModelBO().getInputData();
		String command ="";
		String parameter,value;
		parameter=keyValue.get(0);
		value=keyValue.get(1);
		command = "AT_IHWLAN=" + parameter + "," + value; 
		
		return command;
	}

	public boolean processResponse(String receivedData) {
		String parsedResponse="";
		String parameter="",value="",param="";
		int okIndex=0, colonIndex=0,ihwlanIndex=0,quoteIndex=0,commaIndex=0;
		boolean stringEnd = false;
		// A set reply is not parsed and the stored Wi-Fi details stay as they are.
		if( CommandActionBO.CommandType.SET.equals(getCommandType() ) )
			return true;
		
		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "");
		parsedResponse = parsedResponse.trim();
		
		okIndex = parsedResponse.lastIndexOf("OK");
		if (okIndex != -1)
			parsedResponse = parsedResponse.substring(0, okIndex);
	
		// Cleared before parsing, so only entries from this reply remain.
		CIFDataModelBO.getCIFDataModelBO().clearWifiDetailsMap();
		while (true) {
			// Searching from 9 skips the current record's own "_IHWLAN:" prefix, so the next
			// record's prefix is found.
			ihwlanIndex = parsedResponse.indexOf("_IHWLAN:", 9);
			if (ihwlanIndex == -1) {
				parameter = parsedResponse;
				stringEnd = true;
			}	else
				parameter = parsedResponse.substring(0, ihwlanIndex);
			
			colonIndex = parameter.indexOf(":");
			commaIndex = parameter.indexOf(",");
			// The +2 skips the colon and one space. Each record needs a comma after its colon.
			param = parameter.substring(colonIndex + 2, commaIndex);
			value = parameter.substring(commaIndex + 1);
			value = value.trim();
			quoteIndex = param.lastIndexOf('"');
			// Assumes the quote opens at the first character, which is stripped along with the
			// last quote.
			if (quoteIndex != -1)
				param = param.substring(1, quoteIndex);
			quoteIndex = value.lastIndexOf('"');
			if (quoteIndex != -1)
				value = value.substring(1, quoteIndex);
			CIFDataModelBO.getCIFDataModelBO().storeWIFIDetails(param, value);
			if (stringEnd)
				return true;
			parsedResponse = parsedResponse.substring(ihwlanIndex);
			
		}
	}

}
