/*
 * Builds AT_INIS commands and parses replies that list network interfaces with their status.
 * processResponse clears the CIF response map, walks the _INIS: records one by one, adds each name
 * and status pair to that map and collects InterfaceConfig objects. The collected list then goes
 * to both the telephony data model and the CIF data model. A bare OK reply is instead passed to
 * the telephony model as a string. getInstance shares one instance whose command type is
 * overwritten on every call.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.InterfaceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class INISCommandBO extends CommandBOImpl {
	
	private static  CommandBOImpl commandBO=null;
	
	private INISCommandBO(String commandName) {		
		this.setCommandName(commandName);		
	}
		
	public static CommandBO getInstance(CommandType commandType){
		if(commandBO==null){
			commandBO = new INISCommandBO("INIS");			
		}
		// The type is replaced on every call, so reply handling follows the most recent caller's
		// type.
		commandBO.setCommandType(commandType);		
		return commandBO;
	}
	
	public String getQueryString() {
		String queryStr = "AT_"+this.getCommandName();
		if(CommandType.EXEC.equals(getCommandType())){						
		}else if(CommandType.SET.equals(getCommandType())){
			return getSetCommandString();
		}else if(CommandType.TEST.equals(getCommandType())){
			return getTestString();
		}else if(CommandType.READ.equals(getCommandType())){
			return getRequestString();
		}
		return queryStr;
	}
	public String getRequestString() {
		return "AT_INIS?";
	}

	public String getTestString() {
		return "AT_INIS=?";
	}

	public String getSetCommandString() {			

		// Needs name then status in the model's input data; eth0 and 1 give AT_INIS="eth0",1, with
		// only the name quoted.
		final ArrayList<String>  interfaceList = CIFDataModelBO.getCIFDataModelBO().getInputData();
		final 		
		String interfaceName = interfaceList.get(0);
		String status = interfaceList.get(1);
		return "AT_"+this.getCommandName()+"="+""+"\""+interfaceName+"\""+","+status;
	
	}

	public String getExecString() {
		return "AT_"+this.getCommandName();
	}

	public boolean processResponse(final String receivedData) {
		String parsedResponse = "";
		int okIndex = 0;
		int inisIndex = 0;
		int colonIndex = 0;
		int commaIndex = 0;
		int quoteIndex = 0;

		String connInterface = "";

		String interfaceName = "";
		String status = "";
		boolean stringEnd = false;


		final List interfaces = new Vector();

		parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n", "").trim();
		// Cleared first so the map holds only this reply's pairs.
		CIFDataModelBO.getCIFDataModelBO().clearResponseMap();

		if(parsedResponse.startsWith("_INIS")){
			
			// Cuts at the last OK, so the reply must contain one.
			okIndex = parsedResponse.lastIndexOf("OK");
			parsedResponse = parsedResponse.substring(0,okIndex);
			
			while(true){
					
					// Searching from index 6 skips the current record's own six-character _INIS:
					// marker and finds where the next record begins.
					inisIndex = parsedResponse.indexOf("_INIS:", 6); //index to get the next _INIS:
					
					if(inisIndex == -1){
							stringEnd = true;
							connInterface = parsedResponse;
					}else{
							connInterface = parsedResponse.substring(0,inisIndex);
					}
					
					colonIndex = connInterface.indexOf(":");
		
					commaIndex = connInterface.indexOf(",");
		
		
					// colonIndex + 2 skips the colon and one following space, and the name runs up
					// to the first comma.
					interfaceName = connInterface.substring(colonIndex + 2, commaIndex); 
		
					quoteIndex = interfaceName.lastIndexOf('\"');
					// Drops the first character and everything from the last double quote, so
					// "eth0" in quotes becomes eth0.
					if(quoteIndex!=-1)
						interfaceName = interfaceName.substring(1,quoteIndex);
		
					status = connInterface.substring(commaIndex+1);
					status = status.trim();
					CIFDataModelBO.getCIFDataModelBO().addKeyValue(interfaceName,status);

					interfaces.add(new InterfaceConfig(interfaceName,status));
		
					if(stringEnd){
							TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(interfaces);
							CIFDataModelBO.getCIFDataModelBO().setINISResponseList(interfaces);
							break;
					}

					// Skipping the comma plus one character lands on the next _INIS: only when the
					// status is one character long. For _INIS: "eth0",1_INIS: "usb0",0 the next
					// pass starts at _INIS: "usb0",0.
					parsedResponse = parsedResponse.substring(commaIndex+2);
				}


		}else if(parsedResponse.startsWith("OK")){
			TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(parsedResponse);
		}

		return true;
	}

	
}
