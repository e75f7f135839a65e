package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.event.ConfigureISDNOKListener;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Sends AT_ITMSN read and set requests for one ISDN interface and hands the four current MSNs to
 * CIFManager.
 */
public class ITMSNCommandBO extends CommandBOImpl
{

	/**
	 * Variable to store the response status of the command OK or ERROR
	 */
	private boolean m_bSuccess = true;	
	
	/**
	 * ArrayList to hold the responses received for the command
	 */
	private ArrayList<String> m_arlResponseList = null;
	
	Vector vectorListISDN = null;
	
	/** Instance of the command BO*/
	private static CommandBOImpl commandBO = null;
	
	/**
	 * This constructor sets the command name
	 * @param commandName
	 */
	private ITMSNCommandBO(String commandName){
		setCommandName(commandName);
		m_arlResponseList = new ArrayList<String>();
		m_bSuccess = true;
	}
	
	/**
	 * Retrieve a instance of the command bo
	 * @param commandType
	 * @return
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO==null){
			commandBO = new ITMSNCommandBO("ITMSN");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}	
	

	
	/**
	 * This method is responsible for getting the query string
	 */
	public String getQueryString() {
		String queryStr = "AT_"+getCommandName();
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
		{
			throw new CommandTypeNotSupportedException();
		}

		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
		{
			//Retrieve parameter information for set command
			return getSetCommandString();
		}
		
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
		{
			throw new CommandTypeNotSupportedException();
		}
		
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
		{
			//get the read MSN configuration string
			return getReadCommandString();
		}
		
		return queryStr;
	}

	/**
	 * creates a read request string
	 * 
	 * @return The request string
	 */
	private String getReadCommandString()
	{
		String strCommand = "";
		String isdnInterface = "";
		
		ArrayList<String> interfaceName = CIFDataModelBO.getCIFDataModelBO().getInputData();
		
		// Index 3 of the CIF input list is the interface. It is appended right after "?", for
		// example "AT_ITMSN?0".
		isdnInterface=interfaceName.get(3);
		strCommand = "AT_ITMSN?" + isdnInterface;

		return strCommand;
	}
	
	/**
	 * Creates a set request string
	 * 
	 * @return The set request string
	 */
	public String getSetCommandString()
	{
		String strCommand = "";
		String isdnInterface = "";
		String msnSpeech = "";
		String msnAudio = "";
		String msnUDI = "";
		String msnRDI = "";
		
		ArrayList<String> interfaceName = CIFDataModelBO.getCIFDataModelBO().getInputData();
		isdnInterface=interfaceName.get(3);
		
		
		
		System.err.println("MSNlISt------commandbo--------"+ConfigureISDNOKListener.msnNumbers);
		// The MSNs come from a static list on ConfigureISDNOKListener, which must hold four
		// entries in the order speech, audio, UDI, RDI. For example, interface "0" and MSNs 11,
		// 12, 13 and 14 give "AT_ITMSN=0,11,12,13,14".
		List<String> msnlist=ConfigureISDNOKListener.msnNumbers;
		
			msnSpeech=msnlist.get(0);
			msnAudio=msnlist.get(1);
			msnUDI=msnlist.get(2);
			msnRDI=msnlist.get(3);
		
		strCommand = "AT_ITMSN=" + isdnInterface
		+ "," + msnSpeech + "," + msnAudio + "," + msnUDI + "," + msnRDI;

		return strCommand;
	}
	
	/**
	 * This method is responsible for processing the response
	 */
	public boolean processResponse(String responseStr)
	{
		//Parse the response
		//Check for error/success flag
		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		// Every outcome sets the ITMSN response: null for a null reply, a bare OK or an unknown
		// reply. A list from an earlier reply never stays set.
		if(responseStr == null){
			CIFManager.getCIFManager().setITMSNResponse(null);
			return false;
		}
				
		if (responseStr.equalsIgnoreCase("ok"))
		{
			CIFManager.getCIFManager().setITMSNResponse(null);
			return true;
		}		
		
		if (responseStr.startsWith("_ITMSN:"))
		{
			responseStr = StringUtilities.removeEndOK(responseStr);
			responseStr = responseStr.substring(responseStr.indexOf(":")+1);
			
			// Four groups are expected, in the same order as the set command. Fewer makes get
			// throw.
			vectorListISDN = StringUtilities.getGroupedList(responseStr);
			
			ArrayList<String> isdnCurrentMSNList = new ArrayList<String>();
			
			String msnSpeech = (String)vectorListISDN.get(0);
			msnSpeech = msnSpeech.trim();
			msnSpeech = StringUtilities.removeDoubleQuotes(msnSpeech);
			isdnCurrentMSNList.add(msnSpeech);
			
			String msnAudio = (String)vectorListISDN.get(1);
			msnAudio = msnAudio.trim();
			msnAudio = StringUtilities.removeDoubleQuotes(msnAudio);
			isdnCurrentMSNList.add(msnAudio);
			
			String msnUDI = (String)vectorListISDN.get(2);
			msnUDI = msnUDI.trim();
			msnUDI = StringUtilities.removeDoubleQuotes(msnUDI);
			isdnCurrentMSNList.add(msnUDI);
			
			String msnRDI = (String)vectorListISDN.get(3);
			msnRDI = msnRDI.trim();
			msnRDI = StringUtilities.removeDoubleQuotes(msnRDI);
			isdnCurrentMSNList.add(msnRDI);
			
			CIFManager.getCIFManager().setITMSNResponse(isdnCurrentMSNList);
			
			return true;
			
		}
		else
		{
			// Unlike ITISDN, an unrecognised reply returns false.
			CIFManager.getCIFManager().setITMSNResponse(null);
			return false;
		}
	}

}
