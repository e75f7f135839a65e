/*
 * Sends AT_IHREAD="SYS" as a SET query and stores the second comma-separated field of the reply as
 * the unit's software number in the launch pad model. TEST and READ are rejected when the query is
 * built, and EXEC sends the bare command.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.model.LaunchPadModel;

import java.util.StringTokenizer;

public class IHREADCommandBO extends CommandBOImpl {

	
	private static CommandBOImpl m_objCommandBO = null;
	
	private IHREADCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public boolean processResponse(String responseStr) {

		//Remove begin and end empty lines
		//Remove the trailing OK
		//Remove Double quotes from whole String
		if(responseStr != null && responseStr.contains("OK")) {
		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		responseStr = StringUtilities.removeEndOK(responseStr);
		responseStr = StringUtilities.removeDoubleQuotes(responseStr);
		
		/**
		 * handle the response 
		 **/
		StringTokenizer strToken = new StringTokenizer(responseStr, ",");
		String str = "NA";
		try {
			// The first field is skipped, so a reply of A,B stores B. A reply with fewer than two
			// fields makes nextToken throw, the exception is swallowed, and "NA" is stored.
			strToken.nextToken();
			str = strToken.nextToken();	
			if(str == null) {
				str = "NA";
			}
		}catch(Exception e) {
			e.getMessage();
		}
		System.out.println("IHREADCommandBO.processResponse() Str:"+str+":end");
		
		LaunchPadModel.getLaunchPadModel().setUtSoftwareNumber(str);
		
		return true;
		} 
		
		return false;
	}
	
	public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {
		if(m_objCommandBO == null) {
			m_objCommandBO = new IHREADCommandBO("IHREAD");
		}
		m_objCommandBO.setCommandType(commandType);	
		return m_objCommandBO;
	}
	
	@Override
	public String getQueryString() {
		
		StringBuilder builder = new StringBuilder("AT_").
									append(this.getCommandName());		
		
		if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
			
		} else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){
			//AT_IHREAD="SYS"
			builder.append("=\"SYS\"");			
			System.out.println("IHREADCommandBO.getQueryString() builder:"+builder);
		} else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())) { 
			throw new CommandTypeNotSupportedException();
		}
		
		return builder.toString();
	}
}
