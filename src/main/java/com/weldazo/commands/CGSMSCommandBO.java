package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles AT+CGSMS. SET sends the parameters held by SMSDataModel, TEST asks for the supported
 * services, and the parsed values are published to SMSDataModel.
 */
public class CGSMSCommandBO  extends CommandBOImpl{
		
	/**
	 * Prefix of the CGSMS response.
	 */
	private static final String RESPONSE_PREFIX = "+CGSMS:";

	// Error Codes

	private static final String ERROR_PREFIX = "+CME ERROR:";
	private static final String CMS_ERROR = "+CMS ERROR";
	private static final String GENERIC_ERROR = "ERROR";
	private static final String ADDVALUE_ERROR = "IAERROR";
	private static final String TT_ERROR = "ITERROR";
	private static final String NERA_ERROR = "INERROR";
	private static final String HNS_ERROR = "IHERROR";
	private static final String INMARSAT_ERROR = "IERROR";

	/**
	 * <Success> true, if response is success.
	 */
	private boolean m_bSuccess = true;

	/**
	 * List of response
	 */
	private List m_lstResponseList = new ArrayList();
	
	/**
	 * Mode of the command
	 */
	private String m_strMode;
	
	/**
	 * Error code indicating an error from the mobile equipment or network or vendor specific.
	 */
	private String m_strErrorCode ="";

	/**
	 * Stores CGSMSCommandBO instance object.
	 */
	private static CommandBOImpl commandBO = null;
	
	/**
	 * Private Constructor, to make sure that constructor
	 * will be available only when called from Factory call.
	 * @param cmdName - Command Name
	 */
	private CGSMSCommandBO(String cmdName) {
		this.setCommandName(cmdName);
		
	} // End Constructor

	
	/**
	 * Returns CGSMSCommandBO Object.
	 * @return CommandBO.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType CMDTYPE){
		if ( null == commandBO ) {
			commandBO = new CGSMSCommandBO("CGSMS");
		}
		commandBO.setCommandType(CMDTYPE);
		return commandBO;
	} // End of getInstance method
	
	/**
	 * Creates the CGSMS Query string based on the command type.
	 * Supports the command CGSMS- Select Message Service.
	 * @return String
	 */
		public String getQueryString(){
		StringBuilder objQueryString = new StringBuilder();
		objQueryString.append("AT+");
		objQueryString.append(getCommandName());
		
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
		{
			// EXEC uses the plain query string
			m_strMode = "exec";
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
		{
			// SET, TEST and EXEC also record m_strMode, which processResponse reads. That field
			// starts null, so processResponse must follow a query or it throws
			// NullPointerException.
			return getSETCommand();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
		{
			return getTESTCommand();
		}
			else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
		{
			
			throw new CommandTypeNotSupportedException();
		}

		return objQueryString.toString();
	} // End of getQueryString method
	
	/**
	 * Creates the CGSMS Test Query string for the command CGSMS.
	 * @return String
	 */
	public String getTESTCommand()
	{
		// Recording "test" makes processResponse parse the list of supported services.
		m_strMode = "test" ;
		return "AT+CGSMS=?";
	
	}
	
	/**
	 * Creates the CGSMS Set Query string for the command.
	 * @return String
	 */
	public String getSETCommand()
	{
		m_strMode = "set" ;
		String mem=SMSDataModel.getObject().getCGSMS_Params();
		
		// The parameters are appended verbatim; for example, "1" gives "AT+CGSMS=1".
		return "AT+CGSMS="+mem;
	}
	
	
	/**
	 * Parses the response of the query and stores it in the SMS data model.
	 * @param strResponse - Response of the command for satellite.
	 * @return boolean
	 */
	public boolean processResponse(String strResponse){
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		strResponse = StringUtilities.removeEndOK(strResponse);
		
		// If the list already holds values, the model's response is cleared before the new result
		// is set.
		if(m_lstResponseList.size()!=0)
			SMSDataModel.getObject().setM_CGSMSResponse(null);
		m_lstResponseList.clear();
		m_strErrorCode = "";
		
		// A SET response (mode "set") adds nothing to the list, and the empty list is published.
		if(m_strMode.equals("test"))
		{
			parseServiceList(strResponse);
		}
		else if(m_strMode.equals("read"))
		{
			m_lstResponseList.add(parseCurrentService(strResponse));
		}
		
		// Any error code recorded while parsing publishes null instead of the list.
		if(m_strErrorCode.equals(""))
			SMSDataModel.getObject().setM_CGSMSResponse(m_lstResponseList);
		else
			SMSDataModel.getObject().setM_CGSMSResponse(null);
		
		return true;
	}
	
	/**
	 * To parse the response from control service and update the ArrayList
	 * @param strResponse Response from control service for the AT Command CGSMS
	 */
	private void parseServiceList(String strResponse)
	{
		String str;
		int nBeginIndex = -1;
		int nCommaIndex = -1;
		boolean bStringEnd = false;
		String value = "";
		
		nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
		
		if(nBeginIndex != -1)
		{
			
			str = strResponse.substring(nBeginIndex + RESPONSE_PREFIX.length());
			str = str.trim();
			
			// The value must be wrapped in parentheses; a missing "(" or ")" records error
			// "SMS_0029".
			if(str.startsWith("("))
			{
				str = str.substring(1).trim();
				
				if(str.endsWith(")"))
				{
					str = str.substring(0, str.length() - 1).trim();
					
					int range = str.indexOf("-");
					
					// Without a dash the values are comma-separated, e.g. "+CGSMS: (0,1,2)" adds
					// "0", "1" and "2".
					if(range == -1){
						while(true)
						{
							nCommaIndex = str.indexOf(",");
							
							if(nCommaIndex == -1)
							{
								// The text after the last comma is the final item and ends the
								// loop.
								bStringEnd = true;
								m_lstResponseList.add(str.trim());
							}
							else
								m_lstResponseList.add(str.substring(0, nCommaIndex).trim());
							
							if(bStringEnd)
								break;
							else
								str = str.substring(nCommaIndex + 1);
						}
					}
					else{
						// A dash means an inclusive range, e.g. "(0-3)" adds "0" through "3". A
						// bound that is not an integer throws NumberFormatException.
						int min = Integer.parseInt(str.substring(0,range).trim());
						int max = Integer.parseInt(str.substring(range+1,str.length()).trim());
						for(int i=min;i<=max;i++)
							m_lstResponseList.add(String.valueOf(i));
					}
				}
				else
					m_strErrorCode = "SMS_0029";
			}
			else
				m_strErrorCode = "SMS_0029";
		}
		else
			m_strErrorCode = "SMS_0029";
	}
	
	/**
	 * Returns the trimmed text after "+CGSMS:", or "" with error "SMS_0029" recorded when the
	 * prefix is absent.
	 */
	private String parseCurrentService(String strResponse)
	{
		String str = "";
		int nBeginIndex = -1;
		
		nBeginIndex = strResponse.indexOf(RESPONSE_PREFIX);
		
		if(nBeginIndex != -1)
		{
			str = strResponse.substring(nBeginIndex + RESPONSE_PREFIX.length());
			str = str.trim();
		}
		else
			m_strErrorCode = "SMS_0029";
		
		return str;
	}
} // End of CGSMSCommandBO class
