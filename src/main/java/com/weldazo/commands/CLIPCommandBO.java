/*
 * Builds AT+CLIP commands, taking the set mode from the ClipBO in TelephonyDataModelBo, and parses
 * replies into CLIPInfo objects. One shared instance is created lazily and given its command type
 * by getInstance before getQueryString picks the string. processResponse passes either a CLIPInfo
 * list or the raw reply to setCommandResp.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CLIPInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CLIPCommandBO extends CommandBOImpl {
private static CommandBOImpl m_commandBO = null;
	
	public CLIPCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		
		if (m_commandBO == null) {
			m_commandBO = new CLIPCommandBO("CLIP");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}
	
	public String getRequestString() {

		return  "AT+CLIP?";
	}

	public String getTestString() {
		return  "AT+CLIP=?";
	}


	public String getSetCommandString() {
		return "AT+CLIP="
		+TelephonyDataModelBo.getTelphonyServiceBo().getClipBO().getMode();
	}

	public String getQueryString() {

		String queryStr = "AT+"+getCommandName();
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
		
		List clipInfoList = new ArrayList();
		boolean endFlag = false;
		int okIndex = 0, clipIndex = 0, commaIndex = -1, colIndex = -1;
		String parsedStr = null;
		String status = null;
		String networkStatus = null;
		responseStr=StringUtilities.oldReplace(responseStr,"\r\n","");
		responseStr = responseStr.trim();
		// Only replies starting with "+CLIP:" are parsed, and they must contain OK, which is cut
		// off from its last occurrence.
		if(responseStr.startsWith("+CLIP:"))
		{
		okIndex = responseStr.lastIndexOf("OK");
		responseStr = responseStr.substring(0, okIndex);
		while(true)
		{
			clipIndex = responseStr.indexOf("+CLIP:", 6);
			status=null;
			networkStatus=null;
			if(clipIndex == -1)
			{
				endFlag = true;
				parsedStr = responseStr;
			}
			else
				parsedStr = responseStr.substring(0, clipIndex);
			// The status starts two characters after the first colon, skipping the space.
			// Everything after the first comma is the network status, which stays null when there
			// is no comma. "+CLIP: 0,1OK" becomes "+CLIP: 0,1" and then ("0","1").
			colIndex = parsedStr.indexOf(":");
			commaIndex = parsedStr.indexOf(",");
			if(commaIndex == -1)
				status = parsedStr.substring(colIndex + 2);
			else
			{
				status = parsedStr.substring(colIndex + 2, commaIndex);
				networkStatus = parsedStr.substring(commaIndex + 1);
			}
			clipInfoList.add(new CLIPInfo(status, networkStatus));
			if(endFlag)
				break;
			// Moving to the next marker lets the search from index 6 skip its prefix and find the
			// entry after it.
			responseStr = responseStr.substring(clipIndex);
		}
		TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(clipInfoList);
		}
		else
		{
		// Any other reply, such as an error, is passed on as a plain String instead of a list.
		TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(responseStr);
		}
		return true;
	}
}
