/*
 * Builds AT+CMGS command strings from parameters held in the SMSDataModel singleton and turns the
 * modem's reply into a message reference stored back in that model. getQueryString picks the
 * command form from the command type and records a mode that processResponse later reads, so a
 * query must be built before its reply is processed. Set and raw replies yield a one-element list;
 * other modes store an empty list, and a set or raw reply that cannot be parsed stores null.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CMGSCommandBO extends CommandBOImpl{

	
	private static final String RESPONSE_PREFIX="+CMGS:";
	private List m_lstResponseList=new ArrayList();
	private boolean m_bSuccess=true;
	private String m_strMode;
	private String m_strErrorCode="";	
	/**
	 * One instance is created on the first getInstance call and shared by every caller, so the
	 * mode and response list belong to whichever command was built last.
	 */
	private static CommandBOImpl commandBO;
	
	private CMGSCommandBO(String commandName) {
		this.setCommandName(commandName);		
	}

	public String getREADCommand() {
		m_strMode = "read";
		return "AT+CMGS?";
		}

	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CMGS=?";
		}

	public String getSETCommand() {
		
		m_strMode = "set";
		// Element 0 of the stored parameters is the set argument and element 1 a complete raw
		// command, so the list needs both entries for raw mode.
		ArrayList mem = SMSDataModel.getObject().getCMGS_Params();
		String param = (String)mem.get(0);
		
		return "AT+CMGS="+param;
	
	}

	public String getRAWCommand() {

		m_strMode = "raw";
		ArrayList mem = SMSDataModel.getObject().getCMGS_Params();
		// The raw command is sent exactly as stored, without an AT+CMGS prefix being added.
		return (String)mem.get(1);
		
		
		
		}

	public boolean processResponse(String strResponse)
		{

		// Removing New_Line Characters		 
		strResponse = StringUtilities.removeBeginNewLine(strResponse); 
		strResponse = StringUtilities.removeEndNewLine(strResponse);		
		 
		strResponse = StringUtilities.removeEndOK(strResponse);		
			
		if(m_lstResponseList.size() != 0)
		{
			SMSDataModel.getObject().setM_CMGSResponse(null);	
		}
		m_lstResponseList.clear();
		// Reset so a failed parse of an earlier reply does not mark this one as failed.
		m_bSuccess = true;
		
		// m_strMode is set by the get*Command methods and the EXEC query, so a command string must
		// be built before a reply is processed. Otherwise equals is called on null.
		if ( m_strMode.equals("set") )
		{
			m_lstResponseList.add(parseReference( strResponse ));
		}
		if ( m_strMode.equals("raw") )
		{
			m_lstResponseList.add(parseReference( strResponse ));
		}			
			
		if (m_bSuccess) {			
			SMSDataModel.getObject().setM_CMGSResponse(m_lstResponseList);
		}
		else {			
			SMSDataModel.getObject().setM_CMGSResponse(null);
		}
		
	return true;
	}
	
	public static CommandBO getInstance(CommandType commandType)
		{
			if(commandBO == null)
			{
				commandBO = new CMGSCommandBO("CMGS");
			}
			commandBO.setCommandType(commandType);
			return commandBO;
		}
	
	public String getQueryString()
	{
		String queryStr = "AT+"+this.getCommandName();

		if(CommandType.EXEC.equals(this.getCommandType()))
		{
			// Exec mode matches neither branch in processResponse, so an empty list is stored for
			// its reply.
			m_strMode = "exec";
		}
		else if(CommandType.SET.equals(this.getCommandType()))
		{
			queryStr = getSETCommand();
		}
		else if(CommandType.TEST.equals(this.getCommandType()))
		{
			// Test and read queries are refused here, even though getTESTCommand and
			// getREADCommand can build those strings.
			throw new CommandTypeNotSupportedException();
		}
		else if(CommandType.READ.equals(this.getCommandType()))
		{
			throw new CommandTypeNotSupportedException();
		}
		else if(CommandType.RAW.equals(this.getCommandType()))
		{
			queryStr = getRAWCommand();
		}
		return queryStr;
	}

	private String parseReference( String str )
	{
		  // +CMGS: <mr>
		  //
			
		            String strMsgRef="";

		            // Input no longer than "+CMGS:" is not stripped and is used as it stands.
		            // Longer input is cut after the prefix, e.g. "+CMGS: 12" gives "12"; without the
		            // prefix, such as an error reply, it fails to parse.
		            if( str.length() > RESPONSE_PREFIX.length())
		            {
		                  // With the prefix present, "+CMGS: 45,7" gives "45,7" here and then "45"
		                  // below; without the prefix line is null and the reply fails.
		                  String line = str.indexOf(RESPONSE_PREFIX) == -1 ? null : str.substring(str.indexOf(RESPONSE_PREFIX)+RESPONSE_PREFIX.length()).trim();
					
					str = line;
		            }
		            if ( str != null ) 
		            { 		
		            	if ( str.indexOf(",") != -1 )
		            	{			  
		            		String info[] = StringUtilities.split(str, ",");
					strMsgRef=info[0];				
				}
				else
				{
					strMsgRef=str;
				}
		            } 
		            else 
		            {
		              m_bSuccess= false;
		              m_strErrorCode="MMI_9999";
		            }
				return strMsgRef;
			
		      } 
}
