/*
 * Builds AT+CLIR commands and parses replies into CLIRInfo pairs stored through
 * TelephonyDataModelBo.setCommandResp. getInstance returns one lazily created instance after
 * setting its command type. getQueryString then picks the string, returning "AT_CLIR" for EXEC or
 * an unmatched type.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CLIRInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CLIRCommandBO extends CommandBOImpl{
    private static CommandBOImpl m_commandBO = null;
	
	private CLIRCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		
		if (m_commandBO == null) {
			m_commandBO = new CLIRCommandBO("CLIR");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
		
	}
	
	public String getRequestString() {

		return  "AT+CLIR?";
	}

	public String getTestString() {
		return  "AT+CLIR=?";
	}


	/**
	 * The model's input data must be a CLIRInfo, set before a SET query; its mode follows the
	 * equals sign, as in AT+CLIR=1.
	 */
	public String getSetCommandString() {
		CLIRInfo clirBo = (CLIRInfo)TelephonyDataModelBo.getTelphonyServiceBo().getInPutData();
		return "AT+CLIR="+clirBo.getMode();
	}

	public String getQueryString() {

		String queryStr = "AT_"+getCommandName();
		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {

			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {

			return getTestString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {

			return getRequestString();
		}
		return queryStr;
	
	}

    //Process response of the AT command
	public boolean processResponse(String responseStr) {
		
		List CLIRInfoList = new ArrayList();
		boolean endFlag = false;
		int okIndex = 0, clirIndex = 0, commaIndex = -1, colIndex = -1;
		String parsedStr = null;
		String status = null;
		String networkStatus = null;
		responseStr=StringUtilities.oldReplace(responseStr,"\r\n","");
		responseStr = responseStr.trim();
		// Only replies starting with "+CLIR:" are parsed; the reply must contain OK, which is cut
		// off from its last occurrence.
		if(responseStr.startsWith("+CLIR:"))
		{
		okIndex = responseStr.lastIndexOf("OK");
		responseStr = responseStr.substring(0, okIndex);
		while(true)
		{
			// Each entry ends at the next "+CLIR:" found after index 6, so the leading marker is
			// skipped.
			clirIndex = responseStr.indexOf("+CLIR:", 6);
			status=null;
			networkStatus=null;
			if(clirIndex == -1)
			{
				endFlag = true;
				parsedStr = responseStr;
			}
			else
				parsedStr = responseStr.substring(0, clirIndex);
			// The status starts after the first colon and a space, and the second value after the
			// first comma: "+CLIR: 0,4OK" gives ("0","4"). Without a comma, the second value is
			// null.
			colIndex = parsedStr.indexOf(":");
			commaIndex = parsedStr.indexOf(",");
			if(commaIndex == -1)
				status = parsedStr.substring(colIndex + 2);
			else
			{
				status = parsedStr.substring(colIndex + 2, commaIndex);
				networkStatus = parsedStr.substring(commaIndex + 1);
			}
			CLIRInfoList.add(new CLIRInfo(status, networkStatus));
			if(endFlag)
				break;
			responseStr = responseStr.substring(clirIndex);
		}
		TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(CLIRInfoList);
		}
		else
		{
		// Any other reply is stored as the raw String, so readers of the response get either a
		// list or a String.
		TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(responseStr);
		}
		return true;
	}
}
