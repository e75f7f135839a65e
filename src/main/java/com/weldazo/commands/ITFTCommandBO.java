package com.weldazo.commands;

import com.weldazo.cnm.bo.TFTUplinkBO;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

/**
 * Builds the AT_ITFT request strings from the TFTUplinkBO held in the CNM data model and stores
 * the reply as text.
 */
public class ITFTCommandBO extends CommandBOImpl{
		
	
	/** The CNM data model*/
	CNMDataModel m_objCNMDataModel;
	
	/** Instance of the command BO*/
	private static CommandBOImpl m_commandBO = null;
	
	
	/**
	 * This method is responsible for creating the instance for ITFTCommandBO
	 * @return CommandBO
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_commandBO==null){
			m_commandBO = new ITFTCommandBO("ITFT");
		}
		m_commandBO.setCommandType(commandType);
		
		return m_commandBO;
	}
	
	/**
	 * This constructor sets the command name
	 * @param commandName
	 */
	private ITFTCommandBO(String commandName){
		
		setCommandName(commandName);
		// The data model is fetched once here. Because the instance is shared, every later request
		// reads this same model.
		m_objCNMDataModel=  CNMDataModel.getCNMDataModelInstance();
		
	}
	
	
	/**
	 * creates a read request string  
	 * @return The request string
	 */
	public String getRequestString() {
				
		return "AT_ITFT?";
	}
	
	/**
	 * Creates a test request string  
	 * @return The test command string
	 */
	public String getTestString() {
		
		 return "AT_ITFT=?";
	}
	
	/**
	 * It creates set command string
	 * @return set command string
	 */
	public String getSetCommandString() {
		
		String strCommand = " ";
		String param = "";
			
		TFTUplinkBO tft = m_objCNMDataModel.getTFTUplinkBO();
		// The nine fields are always sent in this fixed order. An empty field still keeps its
		// comma slot. For example, ids 1 and 2 with precedence 0 start the command
		// "AT_ITFT=1,2,0,".
		param = tft.getSecondaryPDPId()+","+
				tft.getPacketFilterIdentifier()+","
				+tft.getEvaluationPrecedenceIndex()+","
				+tft.getDestinationAddAndSubnetMask()+","
				+tft.getProtocolNumber()+","
				+tft.getDestinationPortRange()+","
				+tft.getSourcePortRange()+","
				+tft.getIpsecSecurityParameterIndex()+","
				+tft.getTOSAndMask();
		
		strCommand = "AT_ITFT="+param;
		
		return strCommand;
	}
	

	/**
	 * This method is responsible for processing the response and return it to the ui 
	 */
	public boolean processResponse(String strReceivedData) 
	{
		
		
		String parsedResponse = "";
		
       				//First replace "<CR><LF>" with spaces
       parsedResponse = StringUtilities.oldReplace(strReceivedData, "\r\n", " ").trim();
       		//Have the response string in the DataModel
       m_objCNMDataModel.setITFTResponse (parsedResponse );
            
       // No OK or error check is made and true is always returned. Callers read the outcome from
       // the data model.
       return true;
	}
	
	public String getQueryString(){
		String queryStr = "AT_"+getCommandName();
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
		{
			//exec uses the plain query string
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
		
}
