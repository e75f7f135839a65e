/*
 * Builds AT+CSMS command lines and parses "+CSMS:" replies into lists of Integers that it
 * publishes to the SMS data model. The mode recorded while building a command selects the parser.
 * In "set" or "read" mode parseSettings runs, and in "test" mode parseServiceList runs. In "exec"
 * mode the list is only cleared, so an empty list is published. getQueryString builds lines only
 * for EXEC and SET and throws for TEST and READ. One shared instance has its command type replaced
 * on every getInstance call.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class CSMSCommandBO extends CommandBOImpl {

	private static final String RESPONSE_PREFIX = "+CSMS:";

	private static final String ERROR_PREFIX = "+CME ERROR:";

	private static final String CMS_ERROR = "+CMS ERROR";

	private static final String GENERIC_ERROR = "ERROR";

	private static final String ADDVALUE_ERROR = "IAERROR";

	private static final String TT_ERROR = "ITERROR";

	private static final String NERA_ERROR = "INERROR";

	private static final String HNS_ERROR = "IHERROR";

	private static final String INMARSAT_ERROR = "IERROR";

	private boolean m_bSuccess = true;

	/**
	 * Cleared at the start of each processResponse, then filled by one of the parsers and passed
	 * to the model.
	 */
	private List m_lstResponseList = new ArrayList();

	private String m_strMode;

	/**
	 * Starts empty and is set to "MMI_9999" on each parse failure.
	 */
	private String m_strErrorCode = "";

	private static CommandBOImpl commandBO = null;

	private CSMSCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public String getTESTCommand() {
		m_strMode = "test";
		return "AT+CSMS=?";
	}

	public String getSETCommand() {
		m_strMode = "set";
		// The SET parameters are appended unchanged after "=".
		String mem = SMSDataModel.getObject().getCSMS_Params();

		return "AT+CSMS=" + mem;
	}



	/**
	 * Looks for the prefix anywhere in the reply and converts each comma-separated value after it
	 * to an Integer. For example, "+CSMS: 0,1,1,1" gives [0, 1, 1, 1]. The response must not be
	 * null. A value that is not a number makes parseInt throw NumberFormatException, which is not
	 * caught here.
	 */
	private void parseServiceList(String strResponse) {
		int nBeginIndex = -1;
		nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
		if (nBeginIndex != -1) {
			String str = strResponse.substring(nBeginIndex
					+ RESPONSE_PREFIX.length());
			if (str != null) {
				str = str.trim();
				String[] info = StringUtilities.split(str, ",");
				for (int i = 0; i < info.length; i++) {
					m_lstResponseList.add(new Integer(Integer.parseInt(info[i])));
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
	

	
	
	/**
	 * Checks that the prefix is present but cuts at the prefix length from the start of the
	 * string, so the prefix is expected at the very beginning. For example, "+CSMS: 1,1,1" gives
	 * [1, 1, 1]. A null response or a missing prefix sets the failure flag and error code.
	 */
	private void parseSettings(String strResponse) {
		int nBeginIndex = -1;
		if (strResponse != null) {
			nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
			if (nBeginIndex != -1) {
				String str = strResponse.substring(RESPONSE_PREFIX.length());
				if (str != null) {
					str = str.trim();
					String[] info = StringUtilities.split(str, ",");
					for (int i = 0; i < info.length; i++) {
						m_lstResponseList.add(new Integer(Integer.parseInt(info[i])));
					}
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

		public boolean processResponse(String strResponse) {

		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);

		// When earlier values are held, the model's CSMS response is set to null before this
		// response sets it again.
		if (m_lstResponseList.size() != 0) {
			SMSDataModel.getObject().setM_CSMSResponse(null);
		}
		m_lstResponseList.clear();
		m_bSuccess = true;

		// m_strMode must be set by building a query first. While it is still null, equals throws a
		// NullPointerException.
		if (m_strMode.equals("set")) {
			parseSettings(strResponse);
		} else if (m_strMode.equals("read")) {
			parseSettings(strResponse);
		} else if (m_strMode.equals("test")) {
			parseServiceList(strResponse);
		}
	
		// A failure publishes null for this response only.
		if (m_bSuccess) {

			SMSDataModel.getObject().setM_CSMSResponse(m_lstResponseList);

		} else {
			SMSDataModel.getObject().setM_CSMSResponse(null);

		}
		// This always returns true; a failure shows only as null in the model.
		return true;
	}




	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(commandBO == null) {
			commandBO = new CSMSCommandBO("CSMS");
		}
		commandBO.setCommandType(commandType);
			
		return commandBO;
	}





	public String getQueryString() {
		String queryStr =  "AT+"+getCommandName();
		// Process query string here
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())){
			// In "exec" mode no parser runs, so processResponse publishes an empty list.
			m_strMode = "exec";
		}else if(CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSETCommand();
				
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			// TEST is refused here; calling getTESTCommand directly builds the test line and sets
			// mode "test".
			throw new CommandTypeNotSupportedException();			
		}    		
		else if(CommandActionBO.CommandType.READ.equals(getCommandType())) {
			throw new CommandTypeNotSupportedException();
		}
		
		// This bare "AT+CSMS" is returned for EXEC and for a type that is still null.
		return queryStr;
	}

}
