/*
 * Builds the AT+CSIL command lines from one shared instance and parses "+CSIL:" replies back into
 * the CIF data model's input data. getInstance creates the instance on first use and overwrites
 * its command type on every call, so getQueryString acts on whatever type the most recent
 * getInstance caller set. A SET line takes its value from the first CIF input entry, and
 * processResponse writes the parsed reply into that same input data.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

public class CSILCommandBO extends CommandBOImpl{

	/**
	 * One instance is shared by all callers; each getInstance call replaces its command type.
	 */
	private static CommandBOImpl commandBO = null;
	
	private CSILCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO == null) {
			commandBO = new CSILCommandBO("CSIL");
		}
		commandBO.setCommandType(commandType);
			
		return commandBO;
	}
	
	public String getQueryString() {
		String queryStr = "AT+"+getCommandName();
		// Process query string here
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			
		}else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
    		return getSetCommandString();
				
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		}    		
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}
		
		// EXEC, and a type that is still null, match no branch and return the bare "AT+CSIL".
		return queryStr;
	}

	public String getRequestString() {
		return "AT+CSIL?";
	}

	public String getTestString() {
		return "AT+CSIL=?";
	}

	public String getSetCommandString() {
		ArrayList<String> inputData = CIFDataModelBO.getCIFDataModelBO().getInputData();
		// The CIF input data must hold at least one entry, or get(0) throws
		// IndexOutOfBoundsException.
		String value = inputData.get(0);
		return "AT+CSIL="+value;
	}

	@Override
	public boolean processResponse(String responseStr) {
        responseStr = StringUtilities.removeBeginNewLine(responseStr);
        responseStr = StringUtilities.removeEndNewLine(responseStr);
		
        // check for +CSIL
        if(responseStr.startsWith("+CSIL:")){
            // remove OK part
            responseStr = StringUtilities.removeEndOK(responseStr);
            // remove quotes
            responseStr = StringUtilities.removeDoubleQuotes(responseStr);
            // remove +CSIL
            responseStr = StringUtilities.oldReplace(responseStr,"+CSIL:","");
            // The trim removes the space left after the colon, so a remainder of " 1" is stored as
            // "1".
            responseStr = responseStr.trim();
            // set input data
            CIFDataModelBO.getCIFDataModelBO().setInputData(new String[]{responseStr});
            
        }
		// This returns true whether or not the prefix matched; a reply without "+CSIL:" leaves the
		// input data as it was.
		return true;
	}

}
