/*
 * Reads or sets the SMS service centre address with AT+CSCA and publishes the parsed SCA entries
 * on the SMS data model. getInstance returns one shared instance with its type reset.
 * getQueryString records the mode through getREADCommand or getSETCommand and throws for TEST.
 * processResponse clears the previous list on each reply, parses only in read mode, then publishes
 * the list or null depending on a success flag.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.bo.SCA;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CSCACommandBO extends CommandBOImpl {
	
	private static final String RESPONSE_PREFIX = "+CSCA:";

	private List m_arlResponseList = new ArrayList();
	
	private boolean m_bSuccess = true;
	
	/**
	 * Static, so the mode belongs to the class; since only getInstance creates objects, it tracks
	 * the single instance's last query.
	 */
	private static String m_strMode;
	
	private String m_strErrorCode;
	
	private final String SMS_0003 = "SMS_0003";
	
	private static CommandBOImpl commandBO = null;

	private CSCACommandBO(String commandName) {
		setCommandName(commandName);
	}

	public String getREADCommand() {
		m_strMode = "read";
		return "AT+CSCA?";
	}

	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CSCA=?";
	}
	
	/**
	 * When the model has no SCA parameters, an empty string is returned; number 12345 with type
	 * 129 gives AT+CSCA="12345",129.
	 */
	public String getSETCommand() {		
		m_strMode = "set";
		String command = "";
		
		SCA mem = SMSDataModel.getObject().getCSCA_Params();
		if(mem != null){
			command = "AT+CSCA="+"\""+mem.getNumber()+"\""+","+mem.getType();
		}	
		
		return command;
	}
	
	public boolean processResponse(String strResponse) {
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		// The local list and the model's list are cleared together, and only when the local list
		// has entries.
		if (m_arlResponseList.size() != 0) {
            m_arlResponseList.clear();
			SMSDataModel.getObject().clearCSCARespList ();
		}
		m_bSuccess = true;
		// m_strMode must have been set by building a query string; it is null before that, and
		// equals then throws.
		if (m_strMode.equals("read")) {
			parseSCAInfo(strResponse);
		}
		// A failure publishes null for this reply only.
		if (m_bSuccess) {
			SMSDataModel.getObject().setM_CSCAResponse(m_arlResponseList);
		} else {
			SMSDataModel.getObject().setM_CSCAResponse(null);
		}
		return true;
	}
	
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null) {
			commandBO = new CSCACommandBO("CSCA");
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
				return getREADCommand();
			}
		} 
		m_strMode = "exec";
		return queryStr;
	}
	
	private void parseSCAInfo(String strResponse) {
		// 129 is used when the reply has no type field or its type does not parse as an integer.
		int scaType = 129;
		if (strResponse != null) {
			// The prefix may appear anywhere in the reply; text before it is ignored.
			int nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
			if (nBeginIndex != -1) {
				String s = strResponse.substring(nBeginIndex+RESPONSE_PREFIX.length());
			
				if (s != null) {
					s = s.trim();		
					String[] info = StringUtilities.split(s, ",");
					info[0] = StringUtilities.removeQuotes(info[0]);
					if(info.length == 1){
						scaType = 129;
					}
					else{
						try{
							// For "12345",145, the type is 145 and the number becomes "+12345";
							// with type 129, the number is kept as sent.
							scaType = Integer.parseInt(info[1]);
							// Type 145 is international; make sure the number carries the "+"
							if(scaType == 145 && !info[0].startsWith("+"))
								info[0] = "+" + info[0];
						}catch(Exception exc){
							scaType = 129;
						}
					}				
					SCA sca = new SCA(info[0],scaType);
					m_arlResponseList.add(sca);
				} else {
					m_bSuccess = false;
					m_strErrorCode = "MMI_9999";
				}				

			} else {
				m_bSuccess = false;
				m_strErrorCode = "MMI_9999";
			}
		} else {
			m_bSuccess = false;
			m_strErrorCode = "MMI_9999";
		}
	}
}
