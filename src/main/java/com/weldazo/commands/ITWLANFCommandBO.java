/*
 * Builds AT_ITWLANF command strings and parses the device's reply into a whitelist model.
 * getInstance lazily creates one shared instance and sets the command type that getQueryString
 * branches on. SET takes its argument from the shared CIF data model's input list, READ sends the
 * query form, and EXEC and TEST raise CommandTypeNotSupportedException. processResponse strips
 * surrounding newlines, accepts a bare OK, and turns a "_ITWLANF:" reply into a WhiteListSetting
 * that it stores back in the CIF data model.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.bo.WhiteListSetting;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ITWLANFCommandBO extends CommandBOImpl{

	private boolean m_bSuccess = true;
	private ArrayList<String> m_arlResponseList = null;
	Vector<String> vectorWhiteList=null;
	/**
	 * Shared by every getInstance call, so the command type set by the latest caller applies to
	 * all holders of the instance.
	 */
	private static CommandBOImpl commandBO = null;

	private ITWLANFCommandBO(String commandName){

		super.setCommandName(commandName);
		m_arlResponseList = new ArrayList<String>();
		m_bSuccess = true;

	}

	/**
	 * The instance is created only on the first call; later calls just overwrite its command type.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new ITWLANFCommandBO("ITWLANF");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	public String getQueryString() {
		final String queryStr = "AT_" + getCommandName();

		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		}else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			//This command in Not Supported
			throw new CommandTypeNotSupportedException();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getReadCommandString();
		}else{
			// Reached for any type other than the four checked, including a null type, and yields
			// the bare "AT_ITWLANF".
			return queryStr;
		}
	}

	private String getReadCommandString() {
		String strCommand = "";
		strCommand = "AT_ITWLANF?";
		return strCommand;
	}
	

	public String getSetCommandString() {
		String strCommand = "";
		// Only the first input entry is used, and an empty input list makes get(0) throw
		// IndexOutOfBoundsException; input ["1"] gives "AT_ITWLANF=1".
		ArrayList<String> info = CIFDataModelBO.getCIFDataModelBO().getInputData();
		strCommand = "AT_ITWLANF=";
		strCommand= strCommand+info.get(0);
		return strCommand;
	}

	public boolean processResponse(String responseStr) {
		System.out.println("ITWLANFCommandBO.processResponse()");
		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);

		// A null result from the newline trimming makes the reply count as a failure.
		if(responseStr == null){
			return false;
		}
		else if(responseStr.equalsIgnoreCase("ok")){
			System.out.println("ITWLANFCommandBO.processResponse()== OK");
			return true;
		}
		else if(responseStr.startsWith("_ITWLANF:")){
			responseStr=StringUtilities.removeEndOK(responseStr);
			// Keeps only the text after the first colon; each group from getGroupedList is then
			// trimmed and stripped of double quotes before it goes into the whitelist.
			responseStr = responseStr.substring(responseStr.indexOf(":")+1);
			 vectorWhiteList= StringUtilities.getGroupedList(responseStr);
			 List whiteList=new ArrayList();
			for(int i=0;i<vectorWhiteList.size();i++)
			{
				String parsedResponse=vectorWhiteList.get(i);
				parsedResponse = parsedResponse.trim();
				parsedResponse=StringUtilities.removeDoubleQuotes(parsedResponse) ;
				whiteList.add(parsedResponse);
			}
			WhiteListSetting whiteListSetting=new WhiteListSetting(whiteList);
			// The response map is cleared before the new whitelist is stored.
			CIFDataModelBO.getCIFDataModelBO().clearResponseMap();
			CIFDataModelBO.getCIFDataModelBO().setWLANResponseData(whiteListSetting);
		}
			// Any other non-null reply, including an unrecognised one, also counts as success.
			return true;
	}
}
