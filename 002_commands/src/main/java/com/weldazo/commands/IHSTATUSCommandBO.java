package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;

public class IHSTATUSCommandBO extends CommandBOImpl{

	private static CommandBOImpl commandBO;
	
	private IHSTATUSCommandBO(String commandName) {
		super();
		this.setCommandName( commandName );
	}

	/**
	 * One instance is shared, and each call overwrites its command type.
	 */
	public static CommandBO getInstance( CommandActionBO.CommandType commandType ) {
		if(commandBO == null)
			commandBO = new IHSTATUSCommandBO("IHSTATUS");
		commandBO.setCommandType( commandType );
		return commandBO;
	}
	
	@Override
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
		
		return "AT_IHSTATUS?";
	}

	@Override
	public String getTestString() {
		
		return "AT_IHSTATUS=?";
	}

	@Override
	public String getSetCommandString() {
		// Needs at least two input entries. Only the parameter is quoted, e.g. x and 1 give
		// AT_IHSTATUS="x",1.
		ArrayList<String> parameter_value = CIFDataModelBO.getCIFDataModelBO().getInputData();
		String parameter,value;
		parameter=parameter_value.get(0);
		value=parameter_value.get(1);
		return new StringBuilder("AT_IHSTATUS=\"").append(parameter).append("\"").append(",").append(value).toString();
	}

	@Override
	public boolean processResponse(String strResponse) {
		int ihstatusIndex=0;
		String parsedResponse="";
		String parameter="",value="",param="";
		int okIndex=0, colonIndex=0, quoteIndex=0,commaIndex=0;
		boolean stringEnd = false;
		
		// A set reply is not parsed and the stored details stay as they are.
		if( CommandActionBO.CommandType.SET.equals(getCommandType() ) )
			return true;
		
		parsedResponse=StringUtilities.oldReplace(strResponse, "\r\n", "");
		parsedResponse=parsedResponse.trim();

		okIndex = parsedResponse.lastIndexOf("OK");
		if (okIndex != -1) {
			parsedResponse = parsedResponse.substring(0, okIndex);
		}
		// Cleared before parsing, so only entries from this reply remain.
		CIFDataModelBO.getCIFDataModelBO().clearIHSTATUSDetailsMap();
		while(true) {
			// Searching from 11 skips the current record's own "_IHSTATUS:" prefix, so the next
			// record's prefix is found.
			ihstatusIndex = parsedResponse.indexOf("_IHSTATUS:", 11);
			if (ihstatusIndex == -1) {
				parameter = parsedResponse;
				stringEnd = true;
			}else
				parameter = parsedResponse.substring(0, ihstatusIndex);
			colonIndex = parameter.indexOf(":");
			commaIndex = parameter.indexOf(",");
			// The +2 skips the colon and one space. Each record needs a comma after its colon.
			param = parameter.substring(colonIndex + 2, commaIndex);
			value = parameter.substring(commaIndex + 1);
			value=value.trim();
			quoteIndex = param.lastIndexOf('"');
			// Assumes the quote opens at the first character. For example, "name" becomes name.
			if (quoteIndex != -1)
				param = param.substring(1, quoteIndex);
			quoteIndex = value.lastIndexOf('"');
			if (quoteIndex != -1)
				value = value.substring(1, quoteIndex);
			System.out.println(param+" , "+value);
			CIFDataModelBO.getCIFDataModelBO().storeIHSTATUSDetails(param,value);
			if (stringEnd)
				return true;
			// The rest starts at the next prefix, which the offset-11 search then skips.
			parsedResponse = parsedResponse.substring(ihstatusIndex);
			
		}}

}
