/*
 * Builds the AT+CGTFT strings for read, test and set, and turns a read reply into packet filter
 * objects stored in the shared CNMDataModel. getInstance returns one lazily created instance after
 * setting its command type, and getQueryString then picks the string for that type. A set string
 * is assembled from the TFTDownlinkBO held in the model. processResponse splits the reply into
 * entries, pads each to ten fields, names each entry through the TFT precedence table and replaces
 * the model's map, which is keyed by field 0.
 */
package com.weldazo.commands;

import com.weldazo.cnm.bo.TFTDownlinkBO;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CGTFTCommandBO extends CommandBOImpl{

	CNMDataModel m_objCNMDataModel = null;
	
	/**
	 * Maps evaluation precedence index values to a named traffic type. processResponse checks the
	 * constants in declaration order and takes the first list containing field 2, so a value
	 * listed twice resolves to the earlier constant.
	 * Each value 1..30 belongs to exactly one constant, so the lookup matches at most once.
	 */
	enum TFT {
		FTP     (1),
		winmedia(2,3,4,5,6),
		RealMedia(7,8,9),
		Quicktime(10,11,12),
		Quicklink(13,14,15,16,17,18,19,20,21,26,27,28,29,30),
		Streambox(22,23,24,25);
		
		List<Integer> lstEvaluationPrecedenceIndex = new ArrayList<Integer>();
		TFT(Integer... integers) {
			for(Integer value:integers) {
				lstEvaluationPrecedenceIndex.add(value);
			}
		}
		List<Integer>  getEvaluationPrecedenceIndex(){
			return lstEvaluationPrecedenceIndex;
		}
	}



	/**
	 * Created on the first getInstance call and reused afterwards; each call overwrites the
	 * command type, so getQueryString follows the latest call.
	 */
	private	static CommandBOImpl m_commandBO = null;

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {

		if (m_commandBO == null) {
			m_commandBO = new CGTFTCommandBO("CGTFT");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}

	public CGTFTCommandBO(String commandName) {
		setCommandName(commandName);
		m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
	}

	public String getRequestString() {
		return "AT+CGTFT?";
	}

	public String getTestString() {
		return "AT+CGTFT=?";
	}

	/**
	 * An undefined filter sends only the secondary context id, as in "AT+CGTFT=1". Otherwise nine
	 * trimmed fields are joined by commas in a fixed order: context id, filter id, precedence
	 * index, source address and mask, protocol, destination ports, source ports, IPsec index, then
	 * TOS and mask. Empty fields keep their commas, so positions never shift.
	 */
	public String getSetCommandString() {
		String strCommand = " ";
		String param = "";
		TFTDownlinkBO tft = m_objCNMDataModel.getTFTDownlinkBO();
		if(tft.isUndefine()){
			strCommand = "AT+CGTFT="+tft.getSecondaryPDPId();
		} else {			
			System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getSourceAddAndSubnetMask().trim());
			System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getProtocolNumber().trim());
			System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getIpsecSecurityParameterIndex().trim());
			System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getTOSAndMask().trim());
			
			param = tft.getSecondaryPDPId().trim()+","+tft.getPacketFilterIdentifier().trim()+","+tft.getEvaluationPrecedenceIndex().trim()+","
					+tft.getSourceAddAndSubnetMask().trim()+","+tft.getProtocolNumber().trim()+","+tft.getDestinationPortRange().trim()+","
					+tft.getSourcePortRange().trim()+","+tft.getIpsecSecurityParameterIndex().trim()+","
					+tft.getTOSAndMask().trim();
			strCommand = "AT+CGTFT="+param;
		}
		return strCommand;
	}

	@Override
	public boolean processResponse(String strReceivedData) {
		String parsedResponse = "";
		int okIndex = 0 ;
		int cgtftIndex = 0;
		int colonIndex = 0;
		List<String> list = null;
		String[] array = null;
		String TFTName = null;
		Map<String,TFTDownlinkBO> CGTFTResponseMap = new HashMap<String, TFTDownlinkBO>();

		strReceivedData.indexOf("+CME ERROR");

		// Line breaks are removed, so the whole reply becomes one line before the trailing OK is
		// cut off.
		parsedResponse = StringUtilities.oldReplace(strReceivedData, "\r\n", "").trim(); 

		// A reply not starting with "+CGTFT:", such as a bare OK, skips parsing; the still empty
		// map then replaces the model's map below.
		if(parsedResponse.startsWith("+CGTFT:")){
			// The reply must contain OK; everything from its last occurrence onward is dropped.
			okIndex = parsedResponse.lastIndexOf("OK"); 
			parsedResponse = parsedResponse.substring(0,okIndex);
			list = new Vector<String>();


			cgtftIndex = parsedResponse.indexOf("+CGTFT:",7);
			colonIndex = parsedResponse.indexOf(":"); 
			// Skips the first colon and the single space after it, so "+CGTFT: 1,1,5" becomes
			// "1,1,5".
			parsedResponse = parsedResponse.substring(colonIndex+2);

			// A blank reply returns before the model is updated, so the previous map stays in
			// place.
			if(parsedResponse.trim().length() == 0){
				System.out.println("CGTFTCommandBO.processResponse()-----------CGTFT command response is blank");
				return true;
			}

			// Consecutive entries are split at each whole "+CGTFT:" marker.
			for(String Str : parsedResponse.split("\\+CGTFT:")){
				// Each entry is split on commas and padded to exactly ten fields. Any index past
				// the end of the array is caught and replaced by an empty string, so "1,1,5" gives
				// three values and seven empty strings.
				array = Str.split(",");
				list = new ArrayList<String>(10);
				for(int j=0 ; j<10 ; j++){
					try{
						list.add(array[j].trim());
					}catch(Exception e){
						list.add("");
					}
				}

				
				TFT[] TFTs = TFT.values();
				for(TFT tft : TFTs){
			
					// Field 2, the evaluation precedence index, must parse as an integer. TFTName
					// is declared outside the entry loop, so an index that no constant holds keeps
					// the name chosen for the previous entry, or null for the first entry.
					if( tft.getEvaluationPrecedenceIndex().contains(Integer.valueOf( list.get(2)))){
						
						switch(tft) {
	                        case FTP : 
	                        	TFTName = "FTP"; 
	                            break;
	                        case winmedia: 
	                        	TFTName = "winmedia"; 
	                            break;
	                        case RealMedia: 
	                        	TFTName = "RealMedia"; 
	                            break;
	                        case Quicktime: 
	                        	TFTName = "Quicktime"; 
	                            break;
	                        case Quicklink: 
	                        	TFTName = "Quicklink"; 
	                            break;
	                        case Streambox: 
	                        	TFTName = "Streambox"; 
	                            break;  
						}
						System.out.println("TFTName"+"-------------"+TFTName);
						break;
					}
				}

				TFTDownlinkBO downlinkBO = new TFTDownlinkBO(list.get(0), list.get(1), list.get(2),
						list.get(3), list.get(4), list.get(5), list.get(6),
						list.get(7), list.get(8), list.get(9), TFTName);

				// Keyed by field 0, the context id; a later entry with the same id replaces the
				// earlier one.
				CGTFTResponseMap.put(list.get(0), downlinkBO);
			}
		}

		System.out.println("CGTFTCommandBO.processResponse()-------------------------"+CGTFTResponseMap);
		m_objCNMDataModel.setCGTFTResponseMap(CGTFTResponseMap);
		return true;
	}

	/**
	 * EXEC, and any type matching no branch, returns "AT_CGTFT"; SET, TEST and READ return the
	 * strings built above.
	 */
	@Override
	public String getQueryString() {

		String queryStr = "AT_"+getCommandName();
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

}
