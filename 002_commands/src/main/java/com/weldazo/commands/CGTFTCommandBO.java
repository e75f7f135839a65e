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
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Shared command object for AT+CGTFT. It builds the set command from the model's downlink TFT and
 * parses the read reply into a map stored back in the model.
 */
public class CGTFTCommandBO extends CommandBOImpl{

	CNMDataModel m_objCNMDataModel;
	
	/**
	 * Maps evaluation precedence index values to a TFT name. Each value 1..30 belongs to exactly
	 * one constant, so the lookup in processResponse matches at most once.
	 */
	static enum TFT {
		FTP(1),
		winmedia(2,3,4,5,6),
		RealMedia(7,8,9),
		Quicktime(10,11,12),
		Quicklink(13,14,15,16,17,18,19,20,21,26,27,28,29,30),
		Streambox(22,23,24,25);
		
		 List<Integer> lstEvaluationPrecedenceIndex=new ArrayList<Integer>();
		 
		 TFT(Integer... indices)
		 {
			 for(Integer index : indices)
			 {
				 lstEvaluationPrecedenceIndex.add(index);
			 }
		 }
		 
		 List<Integer> getEvaluationPrecedenceIndex() {
			return lstEvaluationPrecedenceIndex;
		}
	}
	
	private static CommandBOImpl m_commandBO;
	
	/**
	 * One instance is shared by all callers, and each call overwrites its command type. The query
	 * string follows whichever type was set last.
	 */
	public static CommandBO getInstance ( CommandActionBO.CommandType commandType ){
		if(m_commandBO == null )
			m_commandBO = new CGTFTCommandBO("CGTFT");
		m_commandBO.setCommandType( commandType );
		return m_commandBO;
	}

	public CGTFTCommandBO(String commandName) {
		super();
		this.setCommandName( commandName );
		m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
	}
	
	public String getRequestString() {
		return "AT+CGTFT?";
	}


	public String getTestString() {
		return "AT+CGTFT=?";
	}

	public String getSetCommandString() {
		String strCommand = " "; 
		String param = "";
		TFTDownlinkBO tft = m_objCNMDataModel.getTFTDownlinkBO();
		
	 // An undefined TFT sends only the secondary PDP id, e.g. "AT+CGTFT=2". Otherwise nine fields
	 // are joined in the order below.
	 if(tft.isUndefine()) { 
	    strCommand = "AT+CGTFT="+tft.getSecondaryPDPId(); 
	    }else { 
	    System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getSourceAddAndSubnetMask().trim());
	   System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getProtocolNumber().trim());
	   System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getIpsecSecurityParameterIndex().trim());
	 System.out.println("CGTFTCommandBO.getSetCommandString()" + tft.getTOSAndMask().trim());
	  
	 param = tft.getSecondaryPDPId().trim() +"," + tft.getPacketFilterIdentifier().trim() + "," + 
	tft.getEvaluationPrecedenceIndex().trim() + "," + tft.getSourceAddAndSubnetMask().trim() + "," + 
	tft.getProtocolNumber().trim() + "," + tft.getDestinationPortRange().trim()+ "," + tft.getSourcePortRange().trim() + "," +
	tft.getIpsecSecurityParameterIndex().trim() + ","+tft.getTOSAndMask().trim(); 
	  
	  strCommand = "AT+CGTFT=" + param; 
	   }
	  
		return strCommand;
	}

	public boolean processResponse(String strReceivedData) {
	 String parsedResponse="";
	 int index=0,indexIni=0,lastK=0,indexOfEqual=0;
	 List<String> list=null;
	 String[] array=null;
	 String TFTName=null;
	 StringTokenizer st1=null;
	 Map<String,TFTDownlinkBO> CGTFTResponseMap=new HashMap<String,TFTDownlinkBO>();
	  index=strReceivedData.indexOf("+CME ERROR");
	parsedResponse=StringUtilities.oldReplace(strReceivedData, "\r\n", "");
	 parsedResponse=parsedResponse.trim();
	if(parsedResponse.startsWith("+CGTFT:")){
	// The reply is expected to carry a trailing OK. Everything from the last OK onward is dropped.
	lastK = parsedResponse.lastIndexOf("OK");
	  parsedResponse = parsedResponse.substring(0, lastK); 
	  list= new Vector<String>();
	  indexIni=parsedResponse.indexOf("+CGTFT:",7);
	  indexOfEqual=parsedResponse.indexOf(":"); 
	  // Skips the first "+CGTFT:" and the one character after it.
	  parsedResponse=parsedResponse.substring(indexOfEqual+2);
	  // Returns before setCGTFTResponseMap, so a blank reply leaves the previously stored map in
	  // place.
	  if (parsedResponse.trim().length() == 0) {
			System.out.println("CGTFTCommandBO.processResponse()-----------CGTFT command response is blank");
			 return true;
		} 
	  // The delimiters are the single characters + C G T F and :, not the whole prefix. Each
	  // record is cut at any of them.
	  st1 = new StringTokenizer(parsedResponse,"+CGTFT:");
	  String temp1=null;
	  while(st1.hasMoreTokens())
	  {
	   temp1=st1.nextToken();
	  
	   array=temp1.split(",");
	   
	   // Always yields exactly ten fields. Missing ones become "" and any beyond the tenth are
	   // dropped.
	   list=new ArrayList<String>(10);
	   for(int k=0;k<10;k++){
	   	try{
	    list.add(array[k].trim());
	  }
	   catch(Exception e)
	   {
	   	list.add("");
	   }
	  }
     for(TFT tft : TFT.values())
     {
     	// The third field is the evaluation precedence index. It must parse as an integer.
     	if(tft.getEvaluationPrecedenceIndex().contains(Integer.valueOf(list.get(2))))
     	{
     		switch(tft)
     		{
     		case FTP:
     			TFTName="FTP";
     			break;
     		case winmedia:
     			TFTName="winmedia";
     			break;
     		case RealMedia:
     			TFTName="RealMedia";
     			break;
     		case Quicktime:
     			TFTName="Quicktime";
     			break;
     		case Quicklink:
     			TFTName="Quicklink";
     			break;
     		case Streambox:
     			TFTName="Streambox";
     			break;
     		}
     		System.out.println("TFTName-------------"+TFTName);
     		break;
     	}
     }
       
	   TFTDownlinkBO downlinkBO=new TFTDownlinkBO(list.get(0),list.get(1),list.get(2),list.get(3),list.get(4),list.get(5),list.get(6),list.get(7),list.get(8),list.get(9),TFTName);
	   // Keyed by the first field, so a later record with the same id replaces the earlier one.
	   CGTFTResponseMap.put(list.get(0), downlinkBO); 
	  }
	}
	System.out.println("CGTFTCommandBO.processResponse()-------------------------"+CGTFTResponseMap);
	// A reply not starting with "+CGTFT:" stores an empty map.
	m_objCNMDataModel.setCGTFTResponseMap(CGTFTResponseMap);
		return true;
	}
	
	@Override
	public String getQueryString() {
		// EXEC, a null type or any unlisted type yields "AT_CGTFT".
		String queryStr = "AT_" + getCommandName();
		if( CommandActionBO.CommandType.EXEC.equals( getCommandType() ) )
			;//Pass
		else
			if(CommandActionBO.CommandType.SET.equals( getCommandType() ) )
				return getSetCommandString();
			else
				if(CommandActionBO.CommandType.TEST.equals( getCommandType() ))
					return getTestString();
				else
					if(CommandActionBO.CommandType.READ.equals( getCommandType() ))
						return getRequestString();
		
		return queryStr;
	}
	
	
}
