package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.ITFAXInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds the AT_ITCSI request strings and parses "_ITCSI:" replies into an ITFAXInfo, which is
 * stored on the telephony service BO.
 */
public class ITCSICommandBO extends CommandBOImpl {
	
	/**
	 * This constructor sets the command name
	 * @param commandName
	 */
	private ITCSICommandBO(String commandName){
		setCommandName(commandName);
	}
	
	/**
	 * Retrieve a instance of the command bo
	 * @param commandType
	 * @return
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		// One shared instance serves every caller. Each call overwrites its command type, and the
		// query builders overwrite m_strMode, so callers must not interleave requests.
		if(m_commandBO==null){
			m_commandBO = new ITCSICommandBO("ITCSI");
		}
		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}	

	
	/**
	 * This method is responsible for getting the query string
	 */
	public String getQueryString() {
		String queryStr = "AT_"+getCommandName();
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType()))
		{
			//exec uses the plain query string
			m_strMode="exec";
		}
		else if(CommandActionBO.CommandType.SET.equals(getCommandType()))
		{
			//Retrieve parameter information for set command
			return getSetCommandString();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
		{
			return getTestString();
		}//get the request string
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
		{
			return getRequestString();
		}
		
		return queryStr;
	}	

	/** String mode indicating test mode or request mode or set mode */
	private String m_strMode;
	
	StringTokenizer st=null;
	
	Vector vectorListITCSI=null;

	/** Instance of the command BO*/
	private static CommandBOImpl m_commandBO = null;

	/**
	 * creates a read request string  
	 * @return The request string
	 */
	public String getRequestString() {
		m_strMode="read";
		String command="AT_ITCSI?";
		System.out.println("...Input data"+TelephonyDataModelBo.getTelphonyServiceBo().getInPutData());
		// The read request appends the input data right after "?". For example, input "1" gives
		// "AT_ITCSI?1".
		command=command+(String)TelephonyDataModelBo.getTelphonyServiceBo().getInPutData();
		return command;
	}
	
	
	public String getTestString() {
		m_strMode="test";
		return "AT_ITCSI=?";
	}
	
	/**
	 * Creates a set request string
	 * @return String setCommandStr
	 */
	public String getSetCommandString() {
		m_strMode="set";
		String command=null;
		// A SET request requires the service input data to be an ITFAXInfo. Any other type makes
		// this cast throw.
		ITFAXInfo itfaxInfo=(ITFAXInfo)TelephonyDataModelBo.getTelphonyServiceBo().getInPutData();
        String interfce=itfaxInfo.getInterface();
        String coding=itfaxInfo.getCoding();
        String coding2=itfaxInfo.getIncomingCoding2();
        String coding3=itfaxInfo.getIncomingCoding3();
        String coding4=itfaxInfo.getIncomingCoding4();
        // Null or empty codings are left out rather than sent as empty fields, so later codings
        // move left. For example, interface "1", coding "2", coding2 "" and coding3 "3" give
        // "AT_ITCSI=1,2,3".
        command="AT_ITCSI="+interfce;
        if(coding!=null && (!coding.equals("")))
        	command=command+","+coding;
        if(coding2!=null && (!coding2.equals("")))
        	command=command+","+coding2;
        if(coding3!=null && (!coding3.equals("")))
        	command=command+","+coding3;
        if(coding4!=null && (!coding4.equals("")))
        	command=command+","+coding4;
		return command;
	}
	
	
/**
 * This method is responsible for processing the response 
 */
public boolean processResponse(String responseStr) {	
	
	 List interfacList=new ArrayList();
	 boolean endFlag=false;
	 String parsedStr=null;
	 List codingList=new ArrayList();
		
	// CR/LF pairs are removed, not replaced, so lines of a multi-line reply are joined with
	// nothing between them.
	responseStr=StringUtilities.oldReplace(responseStr,"\r\n","").trim(); 
	responseStr=responseStr.trim();
			
		//Check for the valid response,the response string should start with "_ITCSI:"
		if(responseStr.startsWith("_ITCSI:"))
		{
			int colonIndex=0;
			int commaIndex=0;
			
			// The reply must contain "OK". Without it, okIndex is -1 and substring throws.
			int okIndex=responseStr.lastIndexOf("OK");
			responseStr=responseStr.substring(0,okIndex);
				//if the test command is success, the response string would contain parameter values enclosed with in parenthesis
				if(m_strMode.equals("test"))
				{
					// The search starts at 7, the length of "_ITCSI:", so the leading prefix is
					// skipped. Only the first reply block is parsed.
					int itcsiIndex=responseStr.indexOf("_ITCSI:",7);
					//if itcsiIndex is equal to -1, this means the string contains only one ITCSI response
					if(itcsiIndex==-1){
						parsedStr=responseStr;
					}
					else{
						parsedStr=responseStr.substring(0,itcsiIndex);
						
					}
				
					// The first parenthesised group holds the supported interfaces and the last
					// one the supported codings. If there is only one group, both lists are filled
					// from it.
					int leftBraceIndex=parsedStr.indexOf("(");
					int rightBraceIndex=parsedStr.indexOf(")");
					String supportedInterfaces=parsedStr.substring(leftBraceIndex+1,rightBraceIndex);
					StringTokenizer st = new StringTokenizer(supportedInterfaces,",");
					while(st.hasMoreTokens()){
						String token=st.nextToken();
						token=StringUtilities.removeDoubleQuotes(token);
						interfacList.add(token);
					}
					
					
					leftBraceIndex=parsedStr.lastIndexOf("(");
					rightBraceIndex=parsedStr.lastIndexOf(")");
					String supportedCodings=parsedStr.substring(leftBraceIndex+1,rightBraceIndex);
					StringTokenizer stCodings = new StringTokenizer(supportedCodings,",");
					while(stCodings.hasMoreTokens()){
						String token=stCodings.nextToken();
						token=StringUtilities.removeDoubleQuotes(token);
						codingList.add(token);
					}
					
					TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(new ITFAXInfo(interfacList,codingList));
				}
				else{
					String interfac=null;
					String status=null;
					int itcsiIndex=responseStr.indexOf("_ITCSI:",7);
					//if itcsiIndex is equal to -1, this means the string contains only one ITCSI response
					if(itcsiIndex==-1){
						endFlag=true;
						parsedStr=responseStr;
					}
					else{
						parsedStr=responseStr.substring(0,itcsiIndex);
					}
					
					// colonIndex+2 assumes one space after the colon. For example, "_ITCSI: 1,2"
					// gives the interface "1".
					colonIndex=parsedStr.indexOf(":");
					commaIndex=parsedStr.indexOf(",");
					if(commaIndex!=-1){
						interfac=parsedStr.substring(colonIndex+2,commaIndex);
						interfac=StringUtilities.removeDoubleQuotes(interfac);
						
						int leftBraceIndex=parsedStr.indexOf("(");
						int rightBraceIndex=parsedStr.indexOf(")");
						if((leftBraceIndex!=-1)&&(rightBraceIndex!=-1)){
							status=parsedStr.substring(leftBraceIndex+1,rightBraceIndex);
							StringTokenizer st = new StringTokenizer(status,",");
							while(st.hasMoreTokens()){
								String token=st.nextToken();
								token=StringUtilities.removeDoubleQuotes(token);
								interfacList.add(token);
							}
						}else{
							// With no parenthesised group, the reply is split by getGroupedList.
							// The interface is taken again from the text between colon and first
							// comma, and the groups from index 1 onward become the codings.
							String ITCSICoding1 ="";
							vectorListITCSI = StringUtilities.getGroupedList(parsedStr);
							System.out.println("In the ITCSI command, size of the vector "+vectorListITCSI.size());
							System.out.println("In the ITCSI command, parsed string "+parsedStr);
							int size = vectorListITCSI.size();
							if(size <= 0){
								
							}
							else{
								interfac =  (String)vectorListITCSI.get(0) ;
								interfac=parsedStr.substring(colonIndex+2,commaIndex);
								interfac = interfac.trim();
								interfac = StringUtilities.removeDoubleQuotes(interfac);
								System.out.println("In the ITCSI command :***********"+interfac);
								for(int i = 1;i < size ; i++){
									ITCSICoding1 = (String)vectorListITCSI.get(i)	;
									ITCSICoding1 = ITCSICoding1.trim();
									ITCSICoding1 = StringUtilities.removeDoubleQuotes(ITCSICoding1);
									interfacList.add(ITCSICoding1);
								}
							}
						}
					}else
					{
						//this case is for supported coding response
						int lengthString=responseStr.length();
						// With no comma, everything after the 7-character prefix is the interface,
						// and the coding list stays empty.
						if(lengthString>7){
							interfac=responseStr.substring(7,responseStr.length()).trim();
							interfac=StringUtilities.removeDoubleQuotes(interfac);
						}
					}
						
						
					
					TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(new ITFAXInfo(interfac,interfacList));
				}
				
					
			
		}
		else
		{

			// Any reply without the prefix, such as an error, is stored unparsed as a String. The
			// method returns true on every path.
			TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(responseStr);
		}

		
	//send the response to application
	return true;
}
	

}
