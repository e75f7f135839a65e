/*
 * Parses AT+CNUM subscriber-number replies into CNUMInfo records and hands them to
 * TelephonyDataModelBo. The reply is flattened to one line, cut at the last OK, and split into
 * records at each +CNUM: prefix; each record's fields are read by walking comma positions. A reply
 * starting with +CNUM stores a list of records, while any other reply is stored as its cleaned
 * text, so the stored value can be either type.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CNUMInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CNUMCommandBO extends CommandBOImpl 
{
	private static CommandBOImpl m_commandBO;
    
	public static CommandBO getInstance( CommandType commandType )
	{
		if( null == m_commandBO)
		{
			m_commandBO = new CNUMCommandBO( "CNUM" );
		}
		m_commandBO.setCommandType( commandType );
		return m_commandBO;
	}
	
	private CNUMCommandBO( String strCommandName )
	{
		this.setCommandName( strCommandName );
	}
	public String getSetCommandString()
	{
		return "AT+CNUM";
	}
	
	public String getTestString()
	{
		return "";
	}
	
	public String getRequestString()
	{
		return "";
	}
	
	public String getQueryString()	
	{
        String queryStr = "AT_"+this.getCommandName();

		if(CommandType.EXEC.equals(this.getCommandType()))
		{

		}
		else if(CommandType.SET.equals(this.getCommandType()))
		{
			// Set builds the plain AT+CNUM command, which carries no arguments.
			queryStr = getSetCommandString();
		}
		else if(CommandType.TEST.equals(this.getCommandType()))
		{
			queryStr = getTestString();
		}
		else if(CommandType.READ.equals(this.getCommandType()))
		{
			queryStr = getRequestString();
		}
		return queryStr;
	}
		
	public boolean processResponse( String strResponse )
	{
		boolean endFlag = false;
		String parsedStr = null;
		
		List cnumInfoList = new ArrayList();
		strResponse = StringUtilities.oldReplace(strResponse, "\r\n" ,"");
		strResponse = strResponse.trim();

		if (strResponse.startsWith("+CNUM"))
		{
			String itc =null, service=null, speed=null, number=null, type=null,
			  alpha=null;
			  int colonIndex=0, commaIndex=0, nextCommaIndex=0;
			  // A +CNUM reply must contain OK; without it the index is -1 and substring throws.
			  int okIndex = strResponse.lastIndexOf("OK");
			  strResponse = strResponse.substring(0, okIndex);			  	
			  
			  int cnumIndex = 0;
			  while (true)
			  {
				  // Optional fields are cleared per record so a short record does not inherit
				  // values from the one before.
				  itc = service = speed = null;
				  // Starting at 6, the prefix length, skips the current record's own +CNUM: and
				  // finds the next one.
				  cnumIndex = strResponse.indexOf("+CNUM:", 6);
				  if (cnumIndex == -1)
				  {
					  endFlag = true;
					  parsedStr = strResponse;
				  }
				  else
				  {
					  parsedStr = strResponse.substring(0, cnumIndex);					
				  }
				  
				  // checking for the initial index position.
				  colonIndex = parsedStr.indexOf(":");
				  
				  // checking for the next occuring index for the comma
				  commaIndex = parsedStr.indexOf(",");
				  
				  // Getting the alpha key
				  alpha = parsedStr.substring(colonIndex +2, commaIndex);
				  // Alpha starts two characters after the colon, past the space; for +CNUM:
				  // "Office","12345",129 this takes "Office" with its quotes before
				  // removeDoubleQuotes, number takes "12345" the same way, and type is "129".
				  alpha = StringUtilities.removeDoubleQuotes(alpha);
				  
				  // checking for the next occuring index for the comma
				  nextCommaIndex = parsedStr.indexOf(",", commaIndex + 1);
				  // Getting the number
				  number = parsedStr.substring(commaIndex + 1 , nextCommaIndex);
				  number = StringUtilities.removeDoubleQuotes(number);

				  // checking for the next occuring index for the comma
				  commaIndex = parsedStr.indexOf(",", nextCommaIndex +1);
				  
				  // With only three fields, type runs to the end and speed, service and itc stay
				  // null.
				  if (commaIndex == -1)
				  {				  
					  type = parsedStr.substring(nextCommaIndex +1);						  
				  }
				  else
				  {
					  type = parsedStr.substring(nextCommaIndex +1, commaIndex );
					  // checking for the next occuring index for the comma
					  nextCommaIndex = parsedStr.indexOf(",", commaIndex +1);
					 				  
					  // Getting the speed
					  speed = parsedStr.substring(commaIndex + 1 , nextCommaIndex);

					  // checking for the next occuring index for the comma
					  commaIndex = parsedStr.indexOf(",", nextCommaIndex +1);
					  
					  // With five fields, service runs to the end and itc stays null; with six or
					  // more, itc is everything after the fifth comma.
					  if (commaIndex == -1)
					  {
						  service = parsedStr.substring(nextCommaIndex +1);
					  }
					  else
					  {
						  service = parsedStr.substring(nextCommaIndex +1 , commaIndex );
					  					  
						  // Getting the ITC
						  itc = parsedStr.substring(commaIndex + 1);

					  }					  
				  }
				  
				  CNUMInfo numInfo = new CNUMInfo(alpha, number, type, speed, service, itc);
				  
				  cnumInfoList.add(numInfo);
				  
				  if (endFlag)
					  break;
				  
				  // Drops the parsed record so the next +CNUM: sits at the start for the following
				  // pass.
				  strResponse = strResponse.substring(cnumIndex);
			  }			  
			
			TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(cnumInfoList);
			return true;
		}
		
		// Any other reply, such as an error, is stored as the cleaned string.
		TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(strResponse);

		return true;
	}
}
