/*
 * Builds AT+CSMP command lines and parses read replies into a list of parameter strings that it
 * publishes to the SMS data model. getQueryString records a mode in m_strMode, and processResponse
 * branches on that mode, so a query must be built before a response is processed. Only read mode
 * clears and refills the list. In any other mode the list keeps the values from the last read and
 * is published again. As in the other commands, one instance is shared and getInstance replaces
 * its command type on each call.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CSMPCommandBO extends CommandBOImpl {

	private static final String RESPONSE_PREFIX = "+CSMP:";
	/**
	 * Each read reply refills this list.
	 */
	private List m_lstResponseList = new ArrayList();
	/**
	 * Set true for each response and false when a read reply fails to parse, so that response
	 * publishes null.
	 */
	private boolean m_bSuccess = true;
	/**
	 * Holds "read", "test", "set" or "exec". It stays null until a command line is built, and
	 * processResponse calls equals on it, so a null mode throws NullPointerException.
	 */
	private String m_strMode;
	/**
	 * Set to "MMI_9999" on each path where a read reply fails to parse.
	 */
	private String m_strErrorCode;
	private static CommandBOImpl commandBO = null;

	private CSMPCommandBO(String commandName) {
		setCommandName(commandName);		
	}

	public String getREADCommand() {
		m_strMode = "read";
		return "AT+CSMP?";
	}

	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CSMP=?";
	}

	public String getSETCommand() {
		m_strMode = "set";
		// The SET parameters come whole from the SMS data model and are trimmed before being
		// appended after "=".
		String mem = SMSDataModel.getObject().getCSMP_Params().trim();

		return "AT+CSMP=" + mem;
	}

	public boolean processResponse(String strResponse) {
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);


		// When earlier values are held, the model's CSMP response is set to null before this
		// response sets it again.
		if (m_lstResponseList.size() != 0) {
			SMSDataModel.getObject().setM_CSMPResponse(null);
		}
		m_bSuccess = true;
		if(m_strMode.equals("read")){
			m_lstResponseList.clear();
			if (strResponse != null) {
				// A reply without the "+CSMP:" prefix, such as an error, fails to parse.
				strResponse = strResponse.startsWith(RESPONSE_PREFIX) ? strResponse.substring(RESPONSE_PREFIX.length()).trim() : null;
				if (strResponse != null) {
					// Splitting at every comma also cuts a quoted value that contains a comma, so
					// the loop below joins such pieces again.
					String[] strTextParams1 = StringUtilities.split(strResponse, ",");
					String[] strTextParams = new String[strTextParams1.length];
				    int i=0;
				    // rejoin a quoted value that was split at its inner comma
				    for(int j=0;j<strTextParams1.length;j++) {
				    	strTextParams1[j] = strTextParams1[j].trim();
				    	// Example: after the prefix is removed, 17,167,"1,2",0 splits into five
				    	// tokens. The tokens "1 and 2" are joined into "1,2" with its quotes, j
				    	// skips the second piece, and i ends at 4.
				    	if(strTextParams1[j].startsWith("\"") && !strTextParams1[j].endsWith("\"") && 
				    		!strTextParams1[j+1].startsWith("\"") && strTextParams1[j+1].endsWith("\"")) {
				    		strTextParams[i] = new String(strTextParams1[j]+","+strTextParams1[j+1]);
				    		j++;
				    	}
				    	else {
				    		strTextParams[i] = new String(strTextParams1[j]);
				    	}
				    	i++;
				    }
				    			   
					// Only the first i slots are filled, because joined pairs use one slot for two
					// tokens. Each entry passes through removeQuotes before it is added.
					for (int k = 0; k < i; k++) {
						strTextParams[k] =StringUtilities.removeQuotes(strTextParams[k]); 
						m_lstResponseList.add(strTextParams[k]);
					}
				} else {
					// This branch is reached when the reply lacks the "+CSMP:" prefix.
					m_bSuccess = false;
					m_strErrorCode = "MMI_9999";
				}
			} else {
				m_bSuccess = false;
				m_strErrorCode = "MMI_9999";
			}
		}
		if (m_bSuccess) {
			SMSDataModel.getObject().setM_CSMPResponse(m_lstResponseList);
		} else {
			SMSDataModel.getObject().setM_CSMPResponse(null);
		}
		// This always returns true, so callers see a failed parse only as a null response in the
		// model.
		return true;
	}


	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO == null) {
			commandBO = new CSMPCommandBO("CSMP");
		}
		commandBO.setCommandType(commandType);
			
		return commandBO;
	}

	/**
	 * SET and READ build their command and set m_strMode. TEST throws.
	 */
	public String getQueryString() {
		String queryStr =  "AT+"+getCommandName();
		// Process query string here
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			// EXEC records mode "exec" and returns the bare "AT+CSMP". processResponse then skips
			// parsing and publishes the list as it stands.
			m_strMode = "exec";
		}else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
			queryStr = getSETCommand();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		}    		
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
			queryStr = getREADCommand();
		}
		
		return queryStr;    	
	}

}
