package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Builds the AT_ITCSO request strings. The test reply is stored as a list of values and any other
 * reply as a single coding string.
 */
public class ITCSOCommandBO extends CommandBOImpl {
	
	/**
	 * This constructor sets the command name
	 * @param commandName
	 */
	private ITCSOCommandBO(String commandName){
		setCommandName(commandName);
	}
	
	/**
	 * Retrieve a instance of the command bo
	 * @param commandType
	 * @return
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		// One shared instance is used. Its command type and m_strMode are overwritten on each
		// request, so requests must not interleave.
		if(m_commandBO==null){
			m_commandBO = new ITCSOCommandBO("ITCSO");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}	

	
	/**
	 * This method is responsible for getting the query string
	 */
	public String getQueryString() {
		String queryStr = "AT_"+getCommandName();
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
		{
			//exec uses the plain query string
			m_strMode="exec";
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
		{
			//Retrieve parameter information for set command
			return getSetCommandString();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
		{
			return getTestString();
		}//get the request string
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
		{
			return getRequestString();
		}
		
		return queryStr;
	}

	public static ITCSOCommandBO m_ITCSOCommandBo;

	/** String mode indicating test mode or request mode or set mode */
	private String m_strMode;

	/** Instance of the command BO*/
	private static CommandBOImpl m_commandBO = null;
	
	
	/**
	 * creates a read request string  
	 * @return The request string
	 */
	public String getRequestString() {
		m_strMode="read";
		return "AT_ITCSO?";
	}
	
	
	public String getTestString() {
		m_strMode="test";
		return "AT_ITCSO=?";
	}
	
	/**
	 * Creates a set request string
	 * @return String setCommandStr
	 */
	public String getSetCommandString() {
		m_strMode="set";
		String command=null;
        // The input data is appended by string concatenation, so any object is rendered through
        // its toString form.
        command="AT_ITCSO="+TelephonyDataModelBo.getTelphonyServiceBo().getInPutData();
		return command;
	}
	
	
/**
 * This method is responsible for processing the response 
 */
public boolean processResponse(String responseStr) {	
	
	 List interfacList=new ArrayList();
	 String parsedStr=null;
		
	responseStr=StringUtilities.oldReplace(responseStr,"\r\n","").trim(); 
	responseStr=responseStr.trim();
			
		//Check for the valid response,the response string should start with "_ITCSO:"
		if(responseStr.startsWith("_ITCSO:"))
		{
			int colonIndex=0;
			
			int okIndex=responseStr.lastIndexOf("OK");
			// The reply must contain "OK". Otherwise lastIndexOf returns -1 and substring throws.
			responseStr=responseStr.substring(0,okIndex);
				//if the test command is success, the response string would contain parameter values enclosed with in parenthesis
				if(m_strMode.equals("test"))
				{
					parsedStr=responseStr;
				
					int leftBraceIndex=parsedStr.indexOf("(");
					int rightBraceIndex=parsedStr.indexOf(")");
					String supportedInterfaces=parsedStr.substring(leftBraceIndex+1,rightBraceIndex);
					StringTokenizer st = new StringTokenizer(supportedInterfaces,",");
					while(st.hasMoreTokens()){
						String token=st.nextToken();
						token=StringUtilities.removeDoubleQuotes(token);
						interfacList.add(token);
					}
					
					TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(interfacList);
				}
				else{
					String coding=null;
					parsedStr=responseStr;
					colonIndex=parsedStr.indexOf(":");
					// Everything after the colon and one space is taken as the coding. For
					// example, "_ITCSO: 1" gives "1" before removeDoubleQuotes.
					coding=parsedStr.substring(colonIndex+2);
					coding=StringUtilities.removeDoubleQuotes(coding);
					TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(coding);
				}
						
					
		}
		else
		{

			TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(responseStr);
		}

		
	//send the response to application
	return true;
}
	
}
