/*
 * Builds AT+CSDH command strings and publishes the reply's fields as a list of strings on the SMS
 * data model. getInstance returns one shared instance with its type reset. getQueryString supports
 * only SET, whose value comes from the model, and EXEC; it throws for TEST and READ, and both
 * supported paths record the mode. processResponse strips framing and OK, clears the list, parses
 * by mode and publishes the list or null depending on a success flag.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CSDHCommandBO extends CommandBOImpl {
	
	private static final String RESPONSE_PREFIX = "+CSDH:";
	
	private static final String ERROR_PREFIX = "+CME ERROR:";
	
	private static final String CMS_ERROR  = "+CMS ERROR";
	
	private static final String GENERIC_ERROR   = "ERROR";
	
	private static final String ADDVALUE_ERROR = "IAERROR";
	
	private static final String TT_ERROR = "ITERROR";
	
	private static final String NERA_ERROR = "INERROR";
	
	private static final String HNS_ERROR = "IHERROR";
	
	private static final String INMARSAT_ERROR = "IERROR";

	private List m_lstResponseList = new ArrayList();
	
	private boolean m_bSuccess = true;
	
	private String m_strMode;
	
	private final String SMS_0003 = "SMS_0003";
	
	private String m_strErrorCode;
	
	private static CommandBOImpl commandBO = null;

	private CSDHCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CSDH=?";
	}
	
	public String getSETCommand() {		
		m_strMode = "set";
		// The model's parameter string is appended as it stands, so a value of "1" gives
		// AT+CSDH=1.
		String mem = SMSDataModel.getObject().getCSDH_Params();
		return "AT+CSDH="+mem;
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new CSDHCommandBO("CSDH");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	public String getQueryString() {
		String queryStr = "AT+"+getCommandName();
		if (!CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			if(CommandActionBO.CommandType.SET.equals(getCommandType())){
				return getSETCommand();
			}
			if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {	
				throw new CommandTypeNotSupportedException();
			}
			if (CommandActionBO.CommandType.READ.equals(getCommandType())) {	
				throw new CommandTypeNotSupportedException();
			}
		} 
		m_strMode = "exec";
		return queryStr;
	}

	public boolean processResponse(String strResponse) {
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		// The model is set to null while the list holds entries, and the list is then emptied for
		// this reply.
		if (m_lstResponseList.size() != 0) {
			
			SMSDataModel.getObject().setM_CSDHResponse(null);
		}
		m_lstResponseList.clear();
		m_bSuccess = true;
		// Before any command string is built, m_strMode is null and this check throws. A set-mode
		// reply matches neither branch and publishes the empty list.
		if (m_strMode.equals("read")) {
			if (strResponse != null) {
			// The first six characters are removed without checking for the prefix, so "+CSDH: 1"
			// stores "1".
			String str = strResponse.substring(RESPONSE_PREFIX.length());
			
				if (str != null) {
					str = str.trim();
					m_lstResponseList.add(strResponse.substring(RESPONSE_PREFIX.length()).trim());
			
				} else {
					m_bSuccess = false;
					m_strErrorCode = "MMI_9999";
				}
			} else {
				m_bSuccess = false;
				m_strErrorCode = "MMI_9999";
			}
		}
		if (m_strMode.equals("test")) {
			if(strResponse != null){
				// The reply is split on commas with its prefix kept, so "+CSDH: (0,1)" stores
				// "+CSDH: (0" and "1)".
				String[] strShows = StringUtilities.split(strResponse, ",");				
				for(int i = 0;i < strShows.length;i++){
					m_lstResponseList.add(strShows[i].trim());
				}
			}
			else{
				m_bSuccess = false;
				m_strErrorCode = "MMI_9999";
			}
			
		}
		// A failure publishes null for this reply only.
		if (m_bSuccess) {
			SMSDataModel.getObject().setM_CSDHResponse(m_lstResponseList);
		} else {
			SMSDataModel.getObject().setM_CSDHResponse(null);
		}
		return true;
	}
}
