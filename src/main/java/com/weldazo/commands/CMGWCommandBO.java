/*
 * Builds AT+CMGW command strings from parameters in the SMSDataModel singleton and extracts the
 * storage index from the modem's reply into that model. getQueryString chooses the form by command
 * type and sets the mode that processResponse reads, so a query must be built first; read is
 * refused. Set and raw replies produce a one-element list, while exec and test modes store an
 * empty list.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CMGWCommandBO extends CommandBOImpl{
	
	private static final String RESPONSE_PREFIX="+CMGW:";
	private List m_lstResponseList=new ArrayList();
	private boolean m_bSuccess=true;
	private String m_strMode;
	private String m_strErrorCode;
	private static CommandBOImpl commandBO;

	private CMGWCommandBO(String commandName) {
		this.setCommandName(commandName);
	}

	public String getTESTCommand() 
	{

		m_strMode = "test";
		return "AT+CMGW=?";
	}

	public String getSETCommand() 
	{

		m_strMode = "set";
		// Element 0 holds the set argument; element 1, used by getRAWCommand, is a complete
		// command sent unchanged.
		ArrayList mem = SMSDataModel.getObject().getCMGW_Params();		
String param = "";
	param = (String)mem.get(0);

		return "AT+CMGW=" + param;
	}

	public String getRAWCommand() 
	{

		m_strMode = "raw";
		ArrayList mem = SMSDataModel.getObject().getCMGW_Params();		
		return (String)mem.get(1);
	}

	public boolean processResponse(String strResponse)
	{
		// Removing New_Line Characters		 
		strResponse = StringUtilities.removeBeginNewLine(strResponse); 
		strResponse = StringUtilities.removeEndNewLine(strResponse);		
		strResponse = StringUtilities.removeEndOK(strResponse);		
		// The list is reused across replies, so it is emptied before the new result is added.
		m_lstResponseList.clear();
		if(m_lstResponseList.size() != 0)
		{
			SMSDataModel.getObject().setM_CMGWResponse(null);	
		}


		if ( m_strMode.equals("set"))
		{
			// An empty reply in set mode stores an empty list instead of a list holding an empty
			// string.
			if(!strResponse.equals(""))
			m_lstResponseList.add(parseIndex( strResponse ));
		}
		if ( m_strMode.equals("raw") )
		{
			m_lstResponseList.add(parseIndex( strResponse ));
		}
		if (m_bSuccess) {
		    
			SMSDataModel.getObject().setM_CMGWResponse(m_lstResponseList);
		} else {
			
			SMSDataModel.getObject().setM_CMGWResponse(null);
		}

		return true;
	}

	public static CommandBO getInstance(CommandType commandType)
	{
		if(commandBO == null)
		{
			commandBO = new CMGWCommandBO("CMGW");
		}
		// Each call replaces the command type on the one shared instance.
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	@Override
	public String getQueryString()
	{
		String queryStr = "AT+" + this.getCommandName();

		if(CommandType.EXEC.equals(this.getCommandType()))
		{
			m_strMode = "exec";
		}
		else if(CommandType.SET.equals(this.getCommandType()))
		{
			queryStr = getSETCommand();
		}
		else if(CommandType.TEST.equals(this.getCommandType()))
		{
			queryStr = getTESTCommand();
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

	private String parseIndex( String str ) 
	{			
         // +CMGW: <index>
	  
        String msgIndex="";
        
        // For "+CMGW: 7", i is 0, the text after the six-character prefix is " 7", and trimming
        // gives "7".
        int i = str.indexOf(RESPONSE_PREFIX);
        // Without the prefix, such as an error reply, an empty string is returned and the success
        // flag is left unchanged.
        if (i != -1)
        {
        	String line = str.substring(i+RESPONSE_PREFIX.length()).trim();
                  
        	str = line;
            
                       
        	if ( str != null ) 
        	{             	
        		// Only the first comma-separated field is kept, so "3,x" gives "3".
        		if ( str.indexOf(",") != -1)
        		{ 
        			String info[] = StringUtilities.split(str, ",");
        			msgIndex=info[0];						
        		}
        		else
        		{
        			msgIndex = str; 
        		}
        	}
        	else
        	{        		
        		m_bSuccess= false;
        		m_strErrorCode="MMI_9999";
        	}
        }        
        return msgIndex;
		}
}
