/*
 * Builds the READ, TEST and SET forms of the ITWLAN Wi-Fi settings command and stores parsed
 * replies as WIFISettings in CIFDataModelBO. A READ reply is grouped into trimmed, unquoted values
 * for one WIFISettings. A TEST reply goes through parseString, removeRightLeftBraces and
 * makeStringList, and its first, second and fifth groups become the mode, channel and encryption
 * lists. getSetCommandString later reads element 0 of the stored list, so the SET form depends on
 * an earlier READ or TEST reply.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.bo.WIFISettings;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class ITWLANCommandBO extends CommandBOImpl{

	
	private String m_strMode;
	private String strCommand="";
	StringTokenizer st=null;
	Vector vectorWhiteList = null;
	
	
	/**
	 * A single instance is shared, and each getInstance call overwrites its command type, so the
	 * latest caller's type decides which string getQueryString builds.
	 */
	private static CommandBOImpl commandBO=null;
	
	
	private ITWLANCommandBO(String commandName)
	{
		super();
		setCommandName(commandName);
	}
	/*
	 * This Method is used to return the shared instance set to the given command type.
	 */
	public static CommandBO getInstance(CommandType commandType)
	{
			
			if(commandBO == null)
			{
				commandBO = new ITWLANCommandBO("ITWLAN");				
			}
			commandBO.setCommandType(commandType);
			return commandBO;
	}
	
	/*
	 * This method is used to get the operation string for any operation i.e SET-AT_COMMAND=...
	 * READ-AT_COMMAND?
	 * TEST-AT_COMMAND=?
	 * EXEC-AT_COMMAND
	 * (non-Javadoc)
	 * @see com.weldazo.model.CommandBO#getQueryString()
	 */
	public String getQueryString() {
		// EXEC has no branch here, so it and any other type value give the bare "AT_ITWLAN".
		String queryStr="";
		 queryStr = "AT_"+getCommandName();
		 
		 if(CommandType.SET.equals(getCommandType()))
		 {
			 return getSetCommandString();
		 }
		if(CommandType.TEST.equals(getCommandType()))
		{
			 return getTestString();	 
		}
		if(CommandType.READ.equals(getCommandType()))
		{
			 return getRequestString();
		}
		 return queryStr;
	}
	
	
/*
 *This method is used to get the READ command string.
 */
	

public String getRequestString()
{
	return "AT_ITWLAN?";
}
 
 /*
  *This method is used to get the TEST command string.
  */
 public String getTestString()
 {
		 return "AT_ITWLAN=?";	 	 
 }
 
 
/*
 *This method is used to get the SET command string.
 *Format of the command:AT_ITWLAN=<setting>,<setting>,...
 */
 public String getSetCommandString()
 {
	// Element 0 of the stored list must be a WIFISettings. Its current settings are joined with
	// commas after "AT_ITWLAN=", so ["1","6","x"] gives "AT_ITWLAN=1,6,x" and an empty list gives
	// just "AT_ITWLAN=".
	ArrayList wifiListSettingsList = CIFDataModelBO.getCIFDataModelBO().getITWLANResponseList();	

	 WIFISettings wifiListSetting=(WIFISettings)wifiListSettingsList.get(0);

	 List wifiList = wifiListSetting.getCurrentWIFISettings();
	 // When the current settings are null nothing is built and the field strCommand is returned as
	 // it stands, which is empty until a first build.
	 if(wifiList != null){
		 strCommand = "AT_ITWLAN=";
		 for(int i = 0; i<wifiList.size();i++){
			 String tempVar = (String)wifiList.get(i);
			 if(i == wifiList.size()-1){
				 strCommand = strCommand+tempVar; 
			 }
			 else
				 strCommand = strCommand+tempVar+",";

		 }
	}
  return strCommand;
	 
 }

 
 @Override
 public boolean processResponse(String response) {
	 // Each call builds a fresh list and replaces the model's list with it, so a reply that is
	 // neither "ok" nor an "_ITWLAN:" line stores an empty list. The method returns true whenever
	 // it does not throw.
	 ArrayList objWifiSettingsList=new ArrayList();
		
	response = StringUtilities.removeBeginNewLine(response);
	response = StringUtilities.removeEndNewLine(response);
	
	if(response.equalsIgnoreCase("ok")){
	
		objWifiSettingsList.add(response);
	}
	else if(response.startsWith("_ITWLAN:")){
		response = StringUtilities.removeEndOK(response);
		response = response.substring(response.indexOf(":")+1).trim();
		
		
		if(CommandType.READ.equals(getCommandType())){
			// For READ, each grouped value is trimmed and stripped of double quotes before all of
			// them, in order, build one WIFISettings.
			vectorWhiteList = StringUtilities.getGroupedList(response);
			List wifiList = new ArrayList();
			for(int i = 0; i<vectorWhiteList.size();i++){
				String parsedResponse = (String)vectorWhiteList.get(i);
				parsedResponse = parsedResponse.trim();
				parsedResponse = StringUtilities.removeDoubleQuotes(parsedResponse);
				wifiList.add(parsedResponse);
			}
			
			WIFISettings wifiSetting=new WIFISettings(wifiList);
			objWifiSettingsList.add(wifiSetting);
			
		}
		else if(CommandType.TEST.equals(getCommandType())){

		    List parsedResponseList=parseString(response);
			
		    List finalWifiList=makeStringList(parsedResponseList);
			
	         // The TEST reply must yield at least five groups, since the fifth is read. The third
	         // and fourth groups are not used here.
	         List wifiModeList=(List)finalWifiList.get(0);
	         List wifiChannelList=(List)finalWifiList.get(1);
	         List wifiEncryptionList=(List)finalWifiList.get(4);
			
			WIFISettings wifiSetting=new WIFISettings(wifiModeList, wifiChannelList, wifiEncryptionList);
			objWifiSettingsList.add(wifiSetting);
			
		}
	}
	CIFDataModelBO.getCIFDataModelBO().setITWLANResponseList(objWifiSettingsList);
	return true;
}
 
 /**
  * Splits text made of parenthesized groups into one entry per group, keeping a plain value before
  * a ",(" as its own entry. For "(a,b),(c,d),(e)" the first ")" is at 4 and the last at 14. One
  * pass adds "(a,b)" and leaves "(c,d),(e)", and the next adds "(c,d)" and leaves "(e)". There the
  * first and last ")" coincide, so "(e)" is added and the loop ends. Brace removal gives
  * ["a,b","c,d","e"].
  */
 public List parseString(String value){
	    
	    List list = new ArrayList();
	    int firstIndex,lastIndex = 0;
	    String value1,value2,valueTemp = "";
	    List listBracesParsed = new ArrayList();
	    firstIndex = value.indexOf(")");
	    
	    lastIndex = value.lastIndexOf(")");

	    while(firstIndex != lastIndex)
	    {
	        value1 = value;
	        int commaCheck;
	        
	        firstIndex = value1.indexOf(")");
	        value2 = value1.substring(0,firstIndex+1);
	     
	       commaCheck = value2.indexOf(",(");
	        
	        if(commaCheck != -1)
	        {
	            
	            valueTemp = value2.substring(0,commaCheck);
	            
	            list.add(valueTemp);
	            
	            value2 = value2.substring(commaCheck+1,value2.length());
	        }
	        
	        list.add(value2);

	        // Skipping two characters past the ")" also drops the "," that separates groups, so
	        // the next pass starts at "(".
	        value = value.substring(firstIndex+2);
	        firstIndex = value.indexOf(")");
            lastIndex = value.lastIndexOf(")");
            // With only one ")" left, the final group is added here, with any group before a "),"
            // split off first, and the equal indexes end the loop.
            if(firstIndex == lastIndex)
            {
                commaCheck = value.indexOf("),");
                if(commaCheck != -1)
                {
                   
                    valueTemp = value.substring(0,commaCheck+1);
                    list.add(valueTemp);
                    
                    value = value.substring(commaCheck+2,value.length());
                }
                
            list.add(value);
            }
	    }
	    listBracesParsed = removeRightLeftBraces(list);
	    return listBracesParsed;
 }
 
	/**
	 * Strips the outer parentheses only from entries that both start with "(" and end with ")",
	 * cutting at the first ")". Other entries are kept unchanged.
	 */
	private List removeRightLeftBraces(List list) {
		
		List removeBraces = new ArrayList();
		String parseBraces = "";
		int startIndex,endIndex = 0;
		for(int i = 0; i< list.size();i++)
		{
			parseBraces = (String)list.get(i);
			if(parseBraces.startsWith("(") && parseBraces.endsWith(")"))
			{
				startIndex  = parseBraces.indexOf("(");
				endIndex = parseBraces.indexOf(")");
				parseBraces = parseBraces.substring(startIndex + 1,endIndex);
			}
			removeBraces.add(parseBraces);
		}
		return removeBraces;
	}
	
	/**
	 * This method splits each element into a list of its grouped values.
	 */
	private List makeStringList(List stringToList) {

		// The order of the input is kept, so the group indexes read in processResponse match the
		// group order in the reply.
		List makeToList= new ArrayList();

     for(int i=0; i<stringToList.size();i++){
       String makeList=(String)stringToList.get(i);
     List makeStringToList= StringUtilities.getGroupedList(makeList);
      
        makeToList.add(makeStringToList); 
       
     }
    return makeToList;
	 }
 
}
