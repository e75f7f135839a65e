package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CMGDCommandBO extends CommandBOImpl{

	private static final String RESPONSE_PREFIX = "+CMGD:";
	
//------------------------------------ Private variables ---------------------------------------------------------------------------------------
	
	private List m_lstResponseList		= new ArrayList();
	/**
	 * Set true at the start of each response and false when a test response fails to parse, so
	 * that response stores null.
	 */
	private boolean m_bSuccess            = true;
	/**
	 * Set by getTESTCommand, getSETCommand and the EXEC query. processResponse dereferences it, so
	 * one of them must be called first.
	 */
	private String	m_strMode;
	private String 	m_strErrorCode;
	private static CommandBOImpl commandBO					= null;
	
	private CMGDCommandBO(String commandName){
		
		setCommandName(commandName);
		
	}
	
	
	/** Returns the TEST_Command-->AT+CMGD TEST command
	 * @return String 
	 */
	
	public String getTESTCommand()
	{
	  // getQueryString throws for TEST, so test mode is set only by calling this method directly.
	  m_strMode = "test";
	  return "AT+CMGD=?";
	}
	
	/** Returns the SET_Command-->AT+CMGD SET command
	 * @return String 
	 */
	
	public String getSETCommand()
	{
	  m_strMode = "set";
	  
	  /** Gets the Parameters to be attached with the command by the user.*/
	  String mem = SMSDataModel.getObject().getCMGD_Params();
	  
	  /** Attaching each parameter into the command */
	  return "AT+CMGD=" + mem;
	}
	
	/**
	 * This method process the command response to confirm the status and returns the command status.
	 * It removes all the new line characters. If the response list is not empty it first sets null in the corresponding member variable in the datamodel. 
	 * It is necessary to call the method according the mode of the command like, 'test', 'set', 'read' or 'execute'.
	 * @param strResponse : Contains the response from the target device.
	 * @return boolean
	 */
	
	public boolean processResponse(String strResponse)
	{
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		m_bSuccess = true;
	    
	    // If indexes are already held, the model's stored response is cleared before it is set
	    // again below.
	    if ( m_lstResponseList.size() != 0 )
	    {
	      SMSDataModel.getObject().setM_CMGDResponse(null);
	    }
	    
	    // Only test responses are parsed. In set mode the list is stored unchanged.
	    if ( m_strMode.equals("test") )
	       parseIndexList(strResponse);
	       
	    if ( m_bSuccess )
	    {
	      SMSDataModel.getObject().setM_CMGDResponse(m_lstResponseList);
	     
	    }
	    else
	    {
	      SMSDataModel.getObject().setM_CMGDResponse(null);
	      
	    }
	    // Returns true whatever the response held, so callers read the outcome from the data
	    // model.
	    return true;
	}
	
	
	/** 
	 * This method will parse the saved indexes available in memory.
	 * The parsed value is stored in the list.
	 * @param str : It will parse the string and store index in the list.
	 * @return void 
	 */
	
	private void parseIndexList(String str){
		m_lstResponseList.clear();
		// A reply that does not start with "+CMGD:", such as an error, fails to parse.
		if(str != null && str.startsWith(RESPONSE_PREFIX)){
			str = str.substring(RESPONSE_PREFIX.length()).trim();
			if(str != null){
				String info[] = StringUtilities.split(str, "()");
				for(int i=0; i< info.length; i++){
					info[i] = info[i].trim();
					// Pieces that are a lone comma are skipped, so only the index groups are kept.
					if(! info[i].equals(",")){
					   m_lstResponseList.add(info[i]);
					}
				}
			}else{
				m_strErrorCode = "MMI_9999";
				m_bSuccess = false;
			}
		}else{
			m_strErrorCode = "MMI_9999";
			m_bSuccess = false;
		}
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType){
		
		if(commandBO == null){
			commandBO = new CMGDCommandBO("CMGD");
		}
		commandBO.setCommandType(commandType);
		
		return commandBO;
	}
	

	public String getQueryString(){
		
		String queryStr	= "AT+" + getCommandName();				
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			m_strMode = "exec";
			return queryStr;
				
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType())){
			/**Get the SET string*/
			
			return getSETCommand();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())){
			
			throw new CommandTypeNotSupportedException();
		}
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
			
			/** This command is not supported. Getting Command Type Not Supported Exception.*/
			throw new CommandTypeNotSupportedException();
		}
		return queryStr;
	}
}
