/*
 * Builds AT_INIP commands carrying an IP address, subnet mask and gateway, and parses replies into
 * lists stored through CIFManager.setINIPInputData. The instance shared by getInstance carries the
 * command type from the latest call, and getQueryString and processResponse both branch on it. SET
 * replies are stored whole and READ replies are cut into up to three fields. TEST replies are
 * split into three range strings, which IPaddressTokenizer, miniParser, replaceAll and split turn
 * into lists of bounds.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This BO of the command AT_INIP.
 */

public class INIPCommandBO extends CommandBOImpl {
	
	/**
	 * Created on the first getInstance call and returned by all later ones.
	 */
	private static  CommandBOImpl commandBO=null;	
	
	private INIPCommandBO(String commandName) {		
		this.setCommandName(commandName);		
	}
		
	public static CommandBO getInstance(CommandType commandType){
		if(commandBO==null){
			commandBO = new INIPCommandBO("INIP");
		}
		// Overwrites the type on the shared instance, so the next query and reply handling follow
		// this call's type.
		commandBO.setCommandType(commandType);
		
		return commandBO;
	}
	
	public String getQueryString() {
		String queryStr = "AT_"+this.getCommandName();
		// EXEC, null or any unlisted type falls through to the bare command AT_INIP.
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
		return "AT_INIP?";
	}

	
	public String getTestString() {
		return "AT_INIP=?";
	}

	public String getSetCommandString() {
		final ArrayList<String> ipConfigList = CIFDataModelBO.getCIFDataModelBO().getINIPResponseList();
		String command = "";
		String strGWAddr ;
		String strSubnetMask ;
		String strIPAddr ;
		
		strIPAddr = ipConfigList.get(0);
		strSubnetMask = ipConfigList.get(1);
		strGWAddr = ipConfigList.get(2);
	
		
		command = "AT_INIP="+strIPAddr+","+strSubnetMask+","+strGWAddr;
		return command;
	}

	public boolean processResponse(final String response) {
		 String parseRes = "";
		 String Strresponse = response;
		 String IPaddr = null;
		 String Maskaddr = "";
		 String GWAddr = "";
		 final ArrayList lstINIP = new ArrayList();
		 
		 Strresponse = StringUtilities.removeBeginNewLine(Strresponse);
		 Strresponse = StringUtilities.removeEndNewLine(Strresponse);
		 Strresponse = StringUtilities.removeEndOK(Strresponse);
		 Strresponse = StringUtilities.removeDoubleQuotes(Strresponse);
		
		 // Drops everything through the _INIP: marker; without the marker the cleaned text is kept
		 // whole.
		 int beginIndex = Strresponse.indexOf("_INIP:");
			

			if( beginIndex != -1)
				Strresponse = Strresponse.substring(beginIndex + "_INIP:".length()); 
		 
		
		
     if(CommandType.SET.equals(getCommandType())){
    	 // A SET reply is stored as one unsplit string.
    	 lstINIP.add(Strresponse);
    	 CIFManager.getCIFManager().setINIPInputData(lstINIP);	    	
     }
     else if(CommandType.READ.equals(getCommandType())){
    	 final Vector vectorListINIP = StringUtilities.getGroupedList(Strresponse);     
    		 // IPaddr stays null on an empty group list, and the mask and gateway stay empty when
    		 // their groups are absent, so three slots are always stored.
    		 if(!vectorListINIP.isEmpty()){
    			 IPaddr = (String)vectorListINIP.get(0);
    			 IPaddr = IPaddr.trim();
    			 IPaddr=StringUtilities.removeQuotes(IPaddr);
    			 
    			 if(vectorListINIP.size()>1){
    				 Maskaddr = (String)vectorListINIP.get(1);
    				Maskaddr = Maskaddr.trim();
    				Maskaddr=StringUtilities.removeQuotes(Maskaddr);
    			 }
    			 if(vectorListINIP.size()>2){
    				 GWAddr = (String)vectorListINIP.get(2);
    				 GWAddr = GWAddr.trim();
    				 GWAddr=StringUtilities.removeQuotes(GWAddr);
    			 }
    			 parseRes = IPaddr+Maskaddr+GWAddr;
    		 }
     lstINIP.add(IPaddr);
     lstINIP.add(Maskaddr);
     lstINIP.add(GWAddr);
	  CIFManager.getCIFManager().setINIPInputData(lstINIP);
     }
     else if(CommandType.TEST.equals(getCommandType())){
    	 
    	 final Vector vectorListtest = StringUtilities.getGroupedList(Strresponse);    	 
    	 // Inserting at the front makes indexes 0 to 2 the first three comma fields of the reply,
    	 // so the reply needs at least three of them.
    	 final String addrArry[]=split(Strresponse,",");
	    		for(int p=0;p<addrArry.length;p++){	    			
	    			vectorListtest.add(p,addrArry[p]);
	    			
	    		}
	    	final String IPAddr1=(String)vectorListtest.get(0);
	    	final String IPAddr2=(String)vectorListtest.get(1);
	    	final String IPAddr3=(String)vectorListtest.get(2);
			List firstList=IPaddressTokenizer(IPAddr1);
			
			List secondList=IPaddressTokenizer(IPAddr2);
			
			List thirdList=IPaddressTokenizer(IPAddr3);
		
			final ArrayList finalList=new ArrayList();
			// The three bound lists are stored in the order their fields appeared in the reply.
			finalList.add(0,firstList);
			finalList.add(1,secondList);
			finalList.add(2,thirdList);
			
			
			  CIFManager.getCIFManager().setINIPInputData(finalList); 
     }
     return true;
  }
	/**
	 * Empty fields are dropped, so split("a,,b", ",") gives two elements.
	 */
	public String[] split(final String value,final String character){
		final StringTokenizer st =new StringTokenizer(value,character);
		final int i = st.countTokens();
		final String addrArry[] = new String[i];
		for(int k=0;k<i;k++){			
			addrArry[k] = st.nextToken();			
		}
		return addrArry;
	}
	/**
	 * Each dot part contributes up to two values from miniParser, appended in order. The output
	 * stays in low/high pairs only when every part holds a '-' range, e.g. (0-255).(0-255) gives
	 * 0,255,0,255.
	 */
	private List IPaddressTokenizer(String addr){
	    	
	  	final StringTokenizer st = new StringTokenizer( addr, ".");
	  	String Value = "";
	  	final List temParsedList = new ArrayList();
		final List finalList = new ArrayList();
	    final int i = st.countTokens();

	  		
	        for(int k=0;k<i;k++){
	      		final String tempParsedValue = st.nextToken();
	      			temParsedList.add(k,tempParsedValue);
	      	}
			int m=0;
			for(int j= 0; j<i; j++){

		        	Value = (String)temParsedList.get(j);

		        	final String Arry[]=miniParser(Value);
		        	// A part without a '-' adds one value, and m is reset to the list size so the
		        	// next part always appends after what was added.
		        	if(Arry!=null && Arry.length >=1)
		        		finalList.add(m, Arry[0]);
		    		if(Arry!=null && Arry.length >=2)
		    			finalList.add(m+1, Arry[1]);
		    		m=finalList.size();
			}
	  		
	  	return(finalList);
	}
	/**
	 * Trims the part, removes brackets and splits on '-': "(1-254)" gives 1 and 254, while "5"
	 * gives just 5. The part must contain a character other than brackets for replaceAll's first
	 * nextToken call.
	 */
	private String[] miniParser(String m_straddr){
	    final String str = m_straddr.trim();
	    m_straddr=replaceAll(str, "(", "");
    	m_straddr=replaceAll(m_straddr, ")", "");
    	return split(m_straddr,"-");
	}
	  /**
	   * Treats sourceToken as a set of delimiter characters and rejoins the remaining tokens with
	   * targetToken, so replaceAll("(1-9)", "(", "") gives "1-9)".
	   */
	  public String replaceAll(String originalString,String sourceToken,String targetToken){
		  	
		  	final StringTokenizer st = new StringTokenizer(originalString, sourceToken);
		  	 final int i = st.countTokens();
		  	 
		  	 String dstString = st.nextToken();	
		  	 
		  	 for(int k=1;k<i;k++){			
		  			final String myString = st.nextToken();
		  			dstString=dstString+targetToken+myString;			
		  	 }	
		  	return dstString;
		  }
  

}
