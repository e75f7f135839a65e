/*
 * Builds AT_IMETER strings and parses the reply into UtilDataModel, through one shared instance
 * whose command type getInstance overwrites. For SET, getQueryString uses the counter (quoted) and
 * the mode from the model's usage info. processResponse strips the framing and passes each CRLF
 * line to parseResponse, which leaves the value after a PS or CS tag in parseRes. It then stores
 * the last such value, or the stripped reply if no line matched, as the IMETER response.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.bo.UsageBO;
import com.weldazo.util.model.UtilDataModel;
import com.weldazo.util.service.StringUtilities;

import java.util.StringTokenizer;

public class IMETERCommandBO extends CommandBOImpl {


	private String m_strMode;
	private boolean m_bSuccess = true;
	private String m_strErrorCode = "";
	UtilDataModel m_objUtilModel;
	StringTokenizer strtokens;
	String tokenResponse;
	/**
	 * Carries the parsed value out of parseResponse to processResponse; it is overwritten for
	 * every tagged line, whether or not that line is PS or CS.
	 */
	String parseRes="";

	private static CommandBOImpl m_commandBO = null;

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_commandBO == null)
			m_commandBO= new IMETERCommandBO("IMETER");

		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}

	private IMETERCommandBO(String commandName){
		setCommandName(commandName);
		m_objUtilModel = UtilDataModel.getUTIlDataModelInstance();
	}

	public IMETERCommandBO()
	{
		m_objUtilModel = UtilDataModel.getUTIlDataModelInstance();
	}

	public boolean processResponse(String response) {

		boolean m_bSuccess = true;

		response = StringUtilities.removeBeginNewLine(response);
		response = StringUtilities.removeEndNewLine(response);
		response = StringUtilities.removeEndOK(response);
		response = StringUtilities.removeDoubleQuotes(response);		
		
		strtokens = new StringTokenizer (response,"\r\n");
		while (strtokens.hasMoreTokens())
		{
			tokenResponse = strtokens.nextToken();
			// Each matching line overwrites response, so the last PS or CS line wins.
			if (parseResponse(tokenResponse))
			response = parseRes;			
				
		}
		m_objUtilModel.setImeterResponse(response);		
		 
		// Always true; no branch here changes the local flag.
		return m_bSuccess;
	}

	/**
	 * Returns true for PS/CS lines. For example, "_IMETER: PS,123" leaves parseRes as "123". A line
	 * without "_IMETER:", such as an error, is not a record and leaves parseRes as it is.
	 */
	private boolean parseResponse(String response)
	{
		int beginIndex = response.indexOf("_IMETER:");
		if(beginIndex!=-1)
		{
			parseRes=response.substring(beginIndex+"_IMETER:".length());
			parseRes = parseRes.trim();
		}		
		else
			return false;
								
		// The comma is looked up in the whole line, and the first comma-separated token of
		// parseRes, with quotes removed, is compared case-insensitively to PS and CS.
		beginIndex = response.indexOf(",");			
		if(!response.equalsIgnoreCase("OK"))
		{
			StringTokenizer strtokens = new StringTokenizer (parseRes,",");
			String str = StringUtilities.removeDoubleQuotes(strtokens.nextToken());			
						
			if(beginIndex!=-1 && str.equalsIgnoreCase("PS"))
			{
				parseRes=response.substring(beginIndex+",".length());
				parseRes = parseRes.trim();
				return true;
			}
			
			else if(beginIndex!=-1 && str.equalsIgnoreCase("CS"))
			{
				parseRes=response.substring(beginIndex+",".length());
				parseRes = parseRes.trim();
				return true;
			}
		
			else		
				return false;
		}	
		else
			return false;
	}

	public String getRequestString()
	{
		return "AT_IMETER?";
	}


	public String getSetCommandString()
	{
		UsageBO usage = m_objUtilModel.getUsageInfo();

		String counter = usage.getCounter();
		String mode = usage.getMode();
		// For example, counter 12 and mode 1 give AT_IMETER="12",1.
		return "AT_IMETER=" + "\"" + counter + "\"" + "," + mode;
	}

	public String getTestString()
	{
		return "AT_IMETER=?";
	}

	public String getQueryString() {
		String queryStr= "AT_"+getCommandName();
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			return queryStr;
		}
		else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		}else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
			return getRequestString();
		}
		// Any other type yields the bare "AT_IMETER".
		return queryStr;
	}
	
}
