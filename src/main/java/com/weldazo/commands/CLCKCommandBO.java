/*
 * Builds AT+CLCK facility lock commands and parses replies according to the command type set
 * through getInstance. The set string reads the facility and the input list from SecurityModel. A
 * test reply fills SecurityModel's list of supported facilities, while other replies become
 * CLCKInfo lists stored in TelephonyDataModelBo. A reply not starting with "+CLCK" is stored raw
 * in that same list.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.security.model.SecurityModel;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CLCKInfo;
import com.weldazo.telephony.service.TelephonyServiceManager;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public  class CLCKCommandBO extends CommandBOImpl{

	private ArrayList m_arlResponseList;

	private static CommandBOImpl commandBO = null;

	private CLCKCommandBO(String commandName){
		setCommandName(commandName);

	}

	/**
	 * @function            getInstance()
	 * @return              CommandBO
	 * @description         Factory method to get instance of command
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {

		if (commandBO == null) {
			commandBO = new CLCKCommandBO("CLCK");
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
	 * @description         Returns request command string for CLCK Command
	 */
	public String getRequestString() {
		return "AT+CLCK?";
	}

	/**
	 * @function            getTestString()
	 * @return              String
	 * @description         Returns test command string for CLCK Command
	 */
	public String getTestString() {
		return "AT+CLCK=?";
	}

	/**
	 * @function            getSetCommandString()
	 * @return              String
	 * @description         Returns set command string for CLCK Command
	 */
	public String getSetCommandString() {
		// Input index 0 is the mode and must exist. Index 1, the password, is added in quotes when
		// not null, and index 2, the class, is added only when non-empty. With facility "SC" and
		// input ["1","1234"], the result is AT+CLCK="SC",1,"1234".
		String facilityMap = SecurityModel.getSecurityModel().getFacilityMap();
		ArrayList<String> input = SecurityModel.getSecurityModel().getInputData();
		String mode = input.get(0);
		String command= "AT+CLCK=\""+facilityMap
				+"\""+","+mode;
		
		if(input.size()>1){
			String password = input.get(1);
			if(password!=null){
				command=command+",\""+password+"\"";
			}
		}
		
		if(input.size()>2){
			String classx = input.get(2);
			if(( classx != null) && (!classx.equals(""))){
				command=command+","+classx;
			}
			
		}

		return  command;

	}

	/**
	 * @function            processResponse()
	 * @return              boolean
	 * @description         Process response for CLCK Command
	 */
	public boolean processResponse(String response) {
		
		boolean endFlag = false;
		int okIndex = 0, clckIndex = 0, commaIndex = -1, colIndex = -1;
		String parsedStr = null;
		String status = null;
	
		List CLCKInfoList = new ArrayList();
		
		response = StringUtilities.oldReplace(response, "\r\n",
				"");
		response = response.trim();
		String[] array = null;
		// Cleared for every reply type before parsing, so a test reply lists only the facilities
		// from this call.
		SecurityModel.getSecurityModel().clearResponseList();
		if (response.startsWith("+CLCK")) {
			// The reply must contain OK; the text from its last occurrence on is dropped.
			okIndex = response.lastIndexOf("OK");
			response = response.substring(0, okIndex);			
			if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
				// Only the first "+CLCK:" entry is read; searching from index 6 skips the leading
				// marker itself.
				clckIndex = response.indexOf("+CLCK:", 6);
				if(clckIndex == -1) {
					parsedStr = response;
				}else {
					parsedStr = response.substring(0, clckIndex);
				}
							
				int leftBraceIndex = parsedStr.indexOf("(");
				int rightBraceIndex = parsedStr.indexOf(")");
				// The values between the first pair of parentheses are added one per
				// comma-separated token, with quotes kept: ("SC","PN") adds "SC" and "PN", each
				// still in its quotes.
				if(leftBraceIndex != -1 && rightBraceIndex > leftBraceIndex){
					String supportedList = parsedStr.substring(leftBraceIndex+1,rightBraceIndex);
					StringTokenizer st = new StringTokenizer(supportedList,",");				
					while(st.hasMoreTokens()){					
						SecurityModel.getSecurityModel().addResponseToList(st.nextToken());
					}
				}
				
			} else if (CommandActionBO.CommandType.SET.equals(getCommandType()) && response.indexOf("+CLCK:", 6) == -1) {
				response = response.trim();
				// A reply of one entry: dropping the 6 characters of "+CLCK:" leaves the fields.
				// Anything other than exactly two fields keeps only the first and gets an empty
				// class. A reply of several entries, one per class, is parsed below.
				response = response.substring(6).trim();
				array = response.split(",");
				List list = new ArrayList();
				if(array.length == 2){
					list.add(new CLCKInfo(array[0], array[1]));					
				}else{
					String[] padded = {array[0],""};
					list.add(new CLCKInfo(padded[0], padded[1]));
				}
				TelephonyDataModelBo.getTelphonyServiceBo().setM_CLCKRespList(list);				
			}else {

				// Reached for READ and EXEC, and for SET when the reply has several entries. Each
				// pass cuts the text up to the next marker after index 6. It reads the status
				// after the last colon and its following space, and the class after the first
				// comma, or null when there is no comma. "+CLCK: 1,7+CLCK: 0,2" yields (1,7) then
				// (0,2).
				while (true) {
					String classX = null;
					clckIndex = response.indexOf("+CLCK:", 6);

					if (clckIndex == -1) {
						endFlag = true;
						parsedStr = response;
					} else {
						parsedStr = response.substring(0, clckIndex);
					}
					colIndex = parsedStr.lastIndexOf(":");

					commaIndex = parsedStr.indexOf(",");
					if (commaIndex == -1) {
						status = parsedStr.substring(colIndex + 2);

					} else {
						status = parsedStr.substring(colIndex + 2, commaIndex);
						classX = parsedStr.substring(commaIndex + 1);
					}
					CLCKInfoList.add(new CLCKInfo(status, classX));
					if (endFlag)
						break;
					// Advancing to the next marker makes the next search from index 6 skip that
					// marker's own prefix.
					response = response.substring(clckIndex);
				}
				TelephonyDataModelBo.getTelphonyServiceBo().setM_CLCKRespList(CLCKInfoList);
			}
			
		} else {
			// Any other reply, such as an error text, calls setError(false) and stores the raw
			// string as the only list element, so the list then holds a String rather than a
			// CLCKInfo.
			TelephonyServiceManager.getTelephonyServiceManager().setError(false);
			CLCKInfoList.add(response);
			TelephonyDataModelBo.getTelphonyServiceBo().setM_CLCKRespList(CLCKInfoList);
		}
		return true;
				
	}

}
