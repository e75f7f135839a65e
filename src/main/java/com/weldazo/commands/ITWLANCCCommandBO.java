/*
 * Builds the READ, TEST and SET forms of the ITWLANCC Wi-Fi country command and stores replies as
 * WIFISettings in CIFDataModelBO. A READ reply becomes one WIFISettings built from the reply text.
 * A TEST reply is split into parenthesized groups by parseString, stripped by
 * removeRightLeftBraces and grouped by makeStringList, and only its first group is used. The SET
 * string reads element 0 of that same stored list, so it relies on an earlier READ or TEST reply
 * having stored a WIFISettings there.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.bo.WIFISettings;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class ITWLANCCCommandBO extends CommandBOImpl{

		
	private String m_strMode;
	StringTokenizer st=null;
	Vector vectorWhiteList = null;
	
	
	/**
	 * A single instance is shared, and each getInstance call overwrites its command type, so the
	 * latest caller's type is the one used.
	 */
	private static CommandBOImpl commandBO=null;
	
	
	private ITWLANCCCommandBO(String commandName)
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
				commandBO = new ITWLANCCCommandBO("ITWLANCC");				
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
		// EXEC has no branch here, so it and any other type value give the bare "AT_ITWLANCC".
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
	return "AT_ITWLANCC?";
}
 
 /*
  *This method is used to get the TEST command string.
  */
 public String getTestString()
 {
	
	 
		 return "AT_ITWLANCC=?";	 	 
 }
 
 
/*
 *This method is used to get the SET command string.
 *Format of the command:AT_ITWLANCC=<country>
 */
 public String getSetCommandString()
 {
	
	 // Expects the stored list to start with a WIFISettings, which only READ or TEST replies
	 // store. Its country name is appended as it is, so a name C gives "AT_ITWLANCC=C".
	 ArrayList wifiListSettingsList = CIFDataModelBO.getCIFDataModelBO().getITWLANCCResponseList();	
	 String command="";	
	 WIFISettings wifiListSetting=(WIFISettings)wifiListSettingsList.get(0);
	 String wifiCountry = wifiListSetting.getCountryName();
	
		 
	 command = "AT_ITWLANCC="+wifiCountry;
	
  return command;
	 
 }

 
 @Override
 public boolean processResponse(String response) {
	 // Each call builds a fresh list and replaces the model's list with it, so a reply that is
	 // neither "ok" nor an "_ITWLANCC:" line stores an empty list. The method returns true
	 // whenever it does not throw.
	 ArrayList objWifiSettingsList=new ArrayList();
		
	response = StringUtilities.removeBeginNewLine(response);
	response = StringUtilities.removeEndNewLine(response);
	
	if(response.equalsIgnoreCase("ok")){
	
		objWifiSettingsList.add(response);
	}
	else if(response.startsWith("_ITWLANCC:")){
		response = StringUtilities.removeEndOK(response);
		// Keeps only the trimmed text after the first colon; the trailing OK was already removed.
		response = response.substring(response.indexOf(":")+1).trim();
		
		if(CommandType.READ.equals(getCommandType())){
			
			WIFISettings wifiSetting=new WIFISettings(response);
			objWifiSettingsList.add(wifiSetting);
			
		}
		else if(CommandType.TEST.equals(getCommandType())){

		    // The TEST reply is broken into groups, and only the first group becomes the country
		    // list.
		    List parsedResponseList=parseString(response);
			
		    List finalWifiList=makeStringList(parsedResponseList);

	        List wifiCountryList=(List)finalWifiList.get(0);
	
			WIFISettings wifiSetting=new WIFISettings(wifiCountryList);
			objWifiSettingsList.add(wifiSetting);
			
		}
	}
	CIFDataModelBO.getCIFDataModelBO().setITWLANCCResponseList(objWifiSettingsList);
	return true;
}
 /**
  * Splits text made of parenthesized groups into one entry per group, keeping any plain value
  * before a ",(" as its own entry. For "(a,b),(c)" the loop compares the first "(" at 0 with the
  * last ")" at 8 and takes "(a,b)". It then cuts past "),", leaving "(c)", where the first and
  * last ")" coincide, so "(c)" is added and the loop ends. Brace removal gives ["a,b","c"].
  */
 public List parseString(String value){
	    
	    List list = new ArrayList();
	    int firstIndex,lastIndex = 0;
	    String value2,valueTemp = "";
	    List listBracesParsed = new ArrayList();
	    firstIndex = value.indexOf("(");
	    lastIndex = value.lastIndexOf(")");

	    while(firstIndex != lastIndex)
	    {
	        int closeIndex = value.indexOf(")");
	        int commaCheck;
	        
	        value2 = value.substring(0,closeIndex+1);
	     
	       commaCheck = value2.indexOf(",(");
	        
	        if(commaCheck != -1)
	        {
	            
	            valueTemp = value2.substring(0,commaCheck);
	            
	            list.add(valueTemp);
	            
	            value2 = value2.substring(commaCheck+1,value2.length());
	        }
	        
	        list.add(value2);
	       // When this close is the last one the rest is kept from the ")" itself; otherwise the
	       // "," after it is skipped too, so the next group starts at "(".
	       if(value.indexOf(")") == lastIndex)
	       {
	        value = value.substring(closeIndex);
	        }
	       else
	       {
	       value = value.substring(closeIndex+2);
	       }
	        
	        // Once only one ")" remains, the final group is added here, with any group before a
	        // "")," split off first, and the equal indexes end the loop.
	        if(value.indexOf(")") != -1)
	        {
	            firstIndex = value.indexOf(")");
	            lastIndex = value.lastIndexOf(")");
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
	    }
	    listBracesParsed = removeRightLeftBraces(list);
	    return listBracesParsed;
}

/**
 * Strips the outer parentheses only from entries that both start with "(" and end with ")",
 * cutting at the first ")". Other entries pass through unchanged.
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
 * Logs each entry and prints any IOException from the logger instead of stopping, so every entry
 * is still grouped. Returns one grouped list per entry in the same order.
 */
private List makeStringList(List stringToList) {

	List makeToList= new ArrayList();

 for(int i=0; i<stringToList.size();i++){
   String makeList=(String)stringToList.get(i);
   try {
    LogController.getLogController().addLogMsg("debug","info",this.getClass().getName()+":"+"response"+makeList);
   } catch (IOException e) {
    e.printStackTrace();
   }
 List makeStringToList= StringUtilities.getGroupedList(makeList);
  
    makeToList.add(makeStringToList); 
   
 }
return makeToList;
}

}
