package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CMGFCommandBO extends CommandBOImpl{

	/**
	 * Has no leading "+". It is located with indexOf, so any "+" before it is skipped.
	 */
	private static final String RESPONSE_PREFIX = "CMGF:";
	private List m_lstResponseList		= new ArrayList();
	/**
	 * Starts empty, so calling processResponse before a getter parses nothing and stores the list
	 * as it is.
	 */
	private String	m_strMode = "";
	/**
	 * Reset for each response and set to "MMI_9999" when a null reply arrives, so that response
	 * stores null.
	 */
	private String m_strErrorCode = "";
	
	private static CommandBOImpl commandBO					= null;
	
	private CMGFCommandBO(String commandName){
		
		setCommandName(commandName);
	}
	
	/** 
	 * Returns the READ_Command-->AT+CMGF READ command, this function is to  get message format
	 * @return String 
	 */
	
	public String getREADCommand()
	{
		// Mode must be set here because processResponse chooses its parser from it.
		m_strMode = "read";
		return "AT+CMGF?";
	}
	
	/** 
	 * Returns the TEST_Command-->AT+CMGF TEST command
	 * @return String 
	 */
	
	public String getTESTCommand()
	{
		// getQueryString throws for TEST, so test mode is set only by calling this method
		// directly.
		m_strMode = "test";
		return "AT+CMGF=?";
	}
	
	/** 
	 * Returns the SET_Command-->AT+CMGF SET command
	 * @return String 
	 */
	
	public String getSETCommand()
	{
		m_strMode = "set";
		String mem = SMSDataModel.getObject().getCMGF_Params();
		return "AT+CMGF=" + mem;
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
           
           if ( m_lstResponseList.size() != 0 )
           {
                SMSDataModel.getObject().setM_CMGFResponse(null);
           }
           m_lstResponseList.clear();
           m_strErrorCode = "";
           
           // Read parses the current mode, and test parses the supported modes. Set leaves the
           // list empty.
           if ( m_strMode.equals("read") )
           parseCurrentMode(strResponse);
           if ( m_strMode.equals("test") )
           parseSupportedModes(strResponse);
           
           if ( m_strErrorCode.equals("") )
           {
                SMSDataModel.getObject().setM_CMGFResponse(m_lstResponseList);
           }
           else
           {
                SMSDataModel.getObject().setM_CMGFResponse(null);
           }
           return true;
     }
	
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType){
		
		if(commandBO == null){
			commandBO = new CMGFCommandBO("CMGF");
		}
		commandBO.setCommandType(commandType);
		
		return commandBO;
	}
	
	
	public String getQueryString(){
		
		String queryStr	= "AT+" + getCommandName();				
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			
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
			
			/**Get the READ string*/
			return getREADCommand();
		}
		return queryStr;
	}
	private void parseCurrentMode(String str) {
	    
	    int     nBeginIndex = -1;
	    
	    if(str != null){
	        // For example, "+CMGF: 1" yields "1". If the prefix is missing, nothing is added and
	        // no error is recorded.
	        nBeginIndex = str.indexOf(RESPONSE_PREFIX);
	        if(nBeginIndex != -1){
	            str = str.substring(nBeginIndex + RESPONSE_PREFIX.length());
	            str = str.trim();
	            m_lstResponseList.add(str);
	        }
	    }else{
	        m_strErrorCode = "MMI_9999";
	    }
	}
	
	private void parseSupportedModes(String str) {
	    
	    int beginIndex = (-1);
	    boolean bText = false;
	    boolean bPdu  = false;
	    
	    
	    if(str != null){
	        beginIndex = str.indexOf(RESPONSE_PREFIX);
	        if(beginIndex != -1){
	            str = str.substring(beginIndex + RESPONSE_PREFIX.length());
	            
	            if(str != null){
	                str = str.trim();
	                
	                // Only the presence of the characters is checked, e.g. "(0,1)" sets both flags
	                // and "(0)" sets only bText.
	                if(str.indexOf('0') != -1){
	                    bText = true;
	                }
	                if(str.indexOf('1') != -1){
	                    bPdu = true;
	                }
	            }
	            
	        }
	        /* Add the parsed mode flags, also when the prefix was not found. */
	            m_lstResponseList.add(new Boolean(bText));
	            // Each call appends two entries, the text flag first and then the pdu flag.
	            m_lstResponseList.add(new Boolean(bPdu));
	        
	    }
	}
	
	
}
