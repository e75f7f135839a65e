/*
 * Builds AT_IHINIT query strings for one shared command object and parses the reply's "_IHINIT:"
 * parameter/value records into the CIF response map. After the records are stored, the ACA entry
 * sets the global ACA mode and PDP-ID flag. The DHCP entry, together with a NETMODE value kept
 * from before the parse, decides whether IP renewal is turned on. Callers get the object through
 * getInstance, which sets the command type that both getQueryString and processResponse branch on.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;

public class IHINITCommandBO extends CommandBOImpl{
	
	// Only one instance for CommandBO instance
	private static CommandBOImpl commandBO = null; 
	
	// Private constructor initializing with the command name
	private IHINITCommandBO(String commandName) {
		this.setCommandName(commandName);
	}

	/**
	 * static method get the CommandBO default instance
	 * 
	 * @param commandType
	 *            type of the requested command execution
	 * @return individual instance of the requested command
	 */
	public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {

		if (commandBO == null) {
			commandBO = new IHINITCommandBO("IHINIT");
		}
		// The type is stored on the one shared object on every call, so a later getInstance call
		// changes what an earlier caller's getQueryString and processResponse see.
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	// Query string for the command is formed and returned
	@Override
	public String getQueryString() {
		String queryStr = "AT_" + this.getCommandName();

			// EXEC, or a type that matches no branch, falls through and returns the bare
			// "AT_IHINIT".
			if (CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
				
			} else if (CommandActionBO.CommandType.SET.equals(this
					.getCommandType())) {
				return getSetCommandString();
			} else if (CommandActionBO.CommandType.TEST.equals(this
					.getCommandType())) {
				return getTestString();

			} else if (CommandActionBO.CommandType.READ.equals(this
					.getCommandType())) {
				return getRequestString();
			}
			
		return queryStr;
	}

	@Override
	public String getRequestString() {
		
		return "AT_IHINIT?";
	}

	@Override
	public String getTestString() {
		return "AT_IHINIT=?";
	}

	@Override
	public String getSetCommandString() {
		ArrayList<String> parameter_value = CIFDataModelBO.getCIFDataModelBO().getInputData();
		String parameter =parameter_value.get(0);

		String value =parameter_value.get(1);

		// Only the parameter is quoted: input ["DHCP", "1"] gives AT_IHINIT="DHCP",1.
		return "AT_IHINIT=\""+parameter+"\""+","+value;
	}

	public boolean processResponse(String receivedData) {

		String parsedResponse = "";
		int okIndex = 0;
		int colonIndex = 0;
		int initIndex = 0;
		int commaIndex = 0;
		int quoteIndex = 0;
		boolean stringEnd = false;
		String initParameter = "";
		String startupParameter = "";
		String status = "";
		
		String NETMODE = null;
		String DHCP = null;
		
		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "")
				.trim();
		// A SET reply is accepted before any OK check.
		if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return true;
		}
		// Everything from the last "OK" on is dropped. A reply without OK, such as an error, is
		// not parsed.
		okIndex = parsedResponse.lastIndexOf("OK");
		if (okIndex == -1)
			return false;

		parsedResponse = parsedResponse.substring(0, okIndex);
		try{
			// NETMODE is read before the map is cleared, so it is the value an earlier parse left
			// under that key.
			NETMODE = CIFDataModelBO.getCIFDataModelBO().getResponseMap().get("NETMODE");
			
			CIFDataModelBO.getCIFDataModelBO().clearResponseMap();
			while (true) {
				// Starting at 8, the length of "_IHINIT:", skips the tag that opens the current
				// record, because after each cut the remainder begins with that tag.
				initIndex = parsedResponse.indexOf("_IHINIT:", 8);
				if (initIndex == -1) {
					initParameter = parsedResponse;
					stringEnd = true;
				} else {
					initParameter = parsedResponse.substring(0, initIndex);
				}
				colonIndex = initParameter.indexOf(":"); 
				commaIndex = initParameter.indexOf(",");
				// From _IHINIT: "DHCP",1_IHINIT: "ACA",0 the first record is _IHINIT: "DHCP",1.
				// The colon at 7 and the comma at 15 give "DHCP", which is stripped to DHCP, with
				// status 1.
				startupParameter = initParameter.substring(colonIndex + 2,
						commaIndex);
				quoteIndex = startupParameter.lastIndexOf('\"');
				if (quoteIndex != -1)
					startupParameter = startupParameter.substring(1, quoteIndex);
				status = initParameter.substring(commaIndex + 1);
				status = status.trim();
			
				CIFDataModelBO.getCIFDataModelBO().addKeyValue(startupParameter,
						status);
	
				if (stringEnd) {
					
					
					DHCP = CIFDataModelBO.getCIFDataModelBO().getResponseMap().get("DHCP");
					
					//ACA
					
					ConstantClass.ACAMODE= CIFDataModelBO.getCIFDataModelBO().getResponseMap().get("ACA");
					com.weldazo.security.service.SecurityManager securityManager = com.weldazo.security.service.SecurityManager.getSecurityManager();
			    	securityManager.getSessionInfo();
			    	if(ConstantClass.ACAMODE.equalsIgnoreCase("1"))
						ConstantClass.UNDEFINE_PDPID = false;
					 else
						ConstantClass.UNDEFINE_PDPID = true;
					
					// Renewal is turned on only for NETMODE RELAY (any case) with DHCP 1.
					if(NETMODE!=null && NETMODE.equalsIgnoreCase("RELAY")
							&& DHCP!=null && DHCP.equalsIgnoreCase("1")){
						IPRenewal.getInstance().setIPRenewalStatus(true);
					}else{
						IPRenewal.getInstance().setIPRenewalStatus(false);
					}
					
					return true;
				}
				parsedResponse = parsedResponse.substring(initIndex);

			}

		}catch (Exception e) {
			// A record without a comma throws in the index arithmetic and ends here. Records
			// stored before it stay in the map, the flags are not updated, and true is still
			// returned.
			e.printStackTrace();
			System.out.println("Exception occured while parsing the IHINIT response, may not display proper UI");
		}
		return true;
	}


}
