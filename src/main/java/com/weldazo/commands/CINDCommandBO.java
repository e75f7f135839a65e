package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;

public class CINDCommandBO extends CommandBOImpl {
	/**
	 * The prefix includes the trailing space, so cutting it leaves only the values.
	 */
	private static final String RESPONSE_PREFIX = "+CIND: ";

	private static  CommandBOImpl commandBO = null;
	private ArrayList m_arlResponseList = null;
	
	private CINDCommandBO(String commandName){
		setCommandName(commandName);
	}
	
	/**
	 * @function            getInstance()
	 * @return              CommandBO
	 * @description         Factory method to get instance of command
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		
		if (commandBO == null) {
			commandBO = new CINDCommandBO("CIND");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	/**
	 * @function            getQueryString()
	 * @return              String
	 * @description         Returns command string for the operation
	 */
	public String getQueryString() {

		String queryStr = "AT+"+getCommandName();
		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {

			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {

			return getTestString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {

			return getRequestString();
		}
		return queryStr;
	
	}

	/**
	 * @function            getRequestString()
	 * @return              String
	 * @description         Returns request command string for CIND Command
	 */
	public String getRequestString() {
		return "AT+CIND?";
	}

	/**
	 * @function            getTestString()
	 * @return              String
	 * @description         Returns test command string for CIND Command
	 */
	public String getTestString() {
		return "AT+CIND=?";
	}

	/**
	 * @function            getSetCommandString()
	 * @return              String
	 * @description         Returns set command string for CIND Command
	 */
	public String getSetCommandString() {
		
		// At least three entries are required, or get throws. processResponse stores a one-element
		// list in this same slot, so the list must hold the three values again before a SET.
		ArrayList<String> parameter_value = CIFDataModelBO.getCIFDataModelBO().getCINDResponseList();
		String sliderValue = parameter_value.get(0);
		String oduValue =parameter_value.get(1);
		String iduValue = parameter_value.get(2);
		return  "AT+CIND="+sliderValue+","+oduValue+","+iduValue ;
	}
	

	/**
	 * @function            processResponse()
	 * @return              boolean
	 * @description         Process response for CIND Command
	 */
	public boolean processResponse(String strResponse) {
		// A new list on each call leaves the list stored by the previous call unchanged.
		m_arlResponseList = new ArrayList();
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		// Newlines and the trailing OK are removed before the prefix search, so the remainder
		// holds only the values.
		strResponse = StringUtilities.removeEndOK(strResponse);
		int beginIndex = strResponse.indexOf(RESPONSE_PREFIX);		
		// Without the prefix, the whole cleaned reply is stored as the entry.
		if(beginIndex != -1){
			strResponse = strResponse.substring(beginIndex + RESPONSE_PREFIX.length());
		}
		// The value string is stored as one element and not split on commas.
		m_arlResponseList.add(strResponse);
		CIFDataModelBO.getCIFDataModelBO().setCINDResponseList(m_arlResponseList);
		return true;
	}
	
}
