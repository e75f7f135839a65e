/*
 * Builds AT_INDNSSRV command strings and turns the modem's replies into lists handed to
 * CIFManager. getInstance keeps one shared instance and stamps it with the requested CommandType.
 * Both getQueryString and processResponse branch on that type, so the type must be set through
 * getInstance before a query is built or its reply handled. SET commands take two addresses from
 * the CIF data model, and READ replies yield two addresses. TEST replies yield two lists of range
 * bounds built by IPaddressTokenizer, which uses the replaceAll and split helpers at the end of
 * the class.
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

public class INDNSSRVCommandBO extends CommandBOImpl {
	
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static  CommandBOImpl commandBO=null;	
	
	private INDNSSRVCommandBO(String commandName) {		
		this.setCommandName(commandName);		
	}
		
	/**
	 * Each call overwrites the command type on the shared instance, so getQueryString and
	 * processResponse see the type passed in the most recent call.
	 */
	public static CommandBO getInstance(CommandType commandType){
		if(commandBO==null){
			commandBO = new INDNSSRVCommandBO("INDNSSRV");
		}
		commandBO.setCommandType(commandType);
		
		return commandBO;
	}
	
	public String getQueryString() {
		String queryStr = "AT_"+this.getCommandName();
		// EXEC, a null type or any other value leaves queryStr unchanged, which gives the bare
		// command AT_INDNSSRV.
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
		return "AT_INDNSSRV?";
	}

	
	public String getTestString() {
		return "AT_INDNSSRV=?";
	}

	public String getSetCommandString() {
		final ArrayList<String> ipConfigList = CIFDataModelBO.getCIFDataModelBO().getINDNSSRVInputData();
		String m_strIpaddr1="";
		String m_strIpaddr2="";
		String command = "";
		m_strIpaddr1 = ipConfigList.get(0);
		m_strIpaddr2 = ipConfigList.get(1);
	
		
		command = "AT_INDNSSRV="+m_strIpaddr1+","+m_strIpaddr2;
		return command;
	}

	public boolean processResponse(final String response) {
		 String strResponse = response;
		 final ArrayList<String> lstINDNSSRVMode = new ArrayList<String>();
		 String dnsaddr1=null;
		 String dnsaddr2="";
		 String dnsrng1 = "";
		 String dnsrng2="";
		 
		 strResponse = StringUtilities.removeBeginNewLine(strResponse);
		 strResponse = StringUtilities.removeEndNewLine(strResponse);
		 strResponse = StringUtilities.removeEndOK(strResponse);
		 strResponse = StringUtilities.removeDoubleQuotes(strResponse);
		
		 // Everything up to and including the _INDNSSRV: marker is dropped; if the marker is
		 // absent the cleaned text is kept whole.
		 int beginIndex = strResponse.indexOf("_INDNSSRV:");
			

			if( beginIndex != -1)
				strResponse = strResponse.substring(beginIndex + "_INDNSSRV:".length()); 
		 
		
		
     if(CommandType.SET.equals(getCommandType())){
    	 lstINDNSSRVMode.add(strResponse);
    	 CIFManager.getCIFManager().setINDNSSRVResponseList(lstINDNSSRVMode);
     }
     else if(CommandType.READ.equals(getCommandType())){
	     
    	 final Vector vectorListdns = StringUtilities.getGroupedList(strResponse);     
   		 // dnsaddr1 stays null when the grouped list is empty and dnsaddr2 stays empty when there
   		 // are fewer than two groups, so the stored list always has two slots.
   		 if(!vectorListdns.isEmpty()){
   			 dnsaddr1 = (String)vectorListdns.get(0);
   			 dnsaddr1 = dnsaddr1.trim();
   			 dnsaddr1 = StringUtilities.removeQuotes(dnsaddr1);
   			 
   			 if(vectorListdns.size()>1){
   				dnsaddr2 = (String)vectorListdns.get(1);
   				dnsaddr2 = dnsaddr2.trim();
   				dnsaddr2 = StringUtilities.removeQuotes(dnsaddr2);
   			 }
   		 }
     lstINDNSSRVMode.add(dnsaddr1);
     lstINDNSSRVMode.add(dnsaddr2);
     
		 
		 
		 CIFManager.getCIFManager().setINDNSSRVResponseList(lstINDNSSRVMode);
     }
     else if(CommandType.TEST.equals(getCommandType())){
    	 
    	 Vector vectorListtest = StringUtilities.getGroupedList(strResponse);    	 
    	  // The comma-split fields are inserted at the front of the grouped list, so indexes 0 and
    	  // 1 below are the first two comma fields whatever getGroupedList returned; the reply
    	  // needs at least two such fields.
    	  final String addrArry[]=split(strResponse,",");
	    		for(int p=0;p<addrArry.length;p++){		    			
	    			vectorListtest.add(p,addrArry[p]);		    			
	    		}
	    	 dnsrng1=(String)vectorListtest.get(0);    	 
	    	 dnsrng2=(String)vectorListtest.get(1);    	
	        		    	 
	    	 List firstList=IPaddressTokenizer(dnsrng1);
    	 
	    	 List secondList=IPaddressTokenizer(dnsrng2);	
					
			 final ArrayList finalList = new ArrayList();			
			 finalList.add(firstList);
			 finalList.add(secondList);
			 CIFManager.getCIFManager().setINDNSSRVResponseList(finalList);			 
     } 
     return true;
  }

	
  /**
   * Splits addr on dots, strips brackets from each part and splits it on '-', appending the low
   * bound and then the high bound; every part must contain a '-'. For (1-223).(0-255) the result
   * is 1,223,0,255.
   */
  private List IPaddressTokenizer(String addr){
    	
  	StringTokenizer st = new StringTokenizer( addr, ".");
  	String m_straddr = "";
  	final List temParsedList = new ArrayList();
	  final List finalList = new ArrayList();
    int i = st.countTokens();

  		
        for(int k=0;k<i;k++){
      		String tempParsedValue = st.nextToken();
      			temParsedList.add(k,tempParsedValue);
      	}
		int m=0;
		for(int j= 0; j<i; j++){
	        	m_straddr = (String)temParsedList.get(j);
	        	addr=m_straddr;
	        	// The second argument is a set of delimiter characters, so "\\(" removes both
	        	// backslashes and opening brackets.
	        	m_straddr=replaceAll(m_straddr,"\\(","");
	        	m_straddr=replaceAll(m_straddr,"\\)","");
	        	final String addrArry[]=split(m_straddr,"-");
	        	   
	        	   finalList.add(m, addrArry[0]);
	    			finalList.add(m+1, addrArry[1]);
	    			m=m+2;
		}
  	return(finalList);
  }

  /**
   * Removes every character of sourceToken by rejoining the remaining tokens with targetToken;
   * runs of delimiters collapse into one separator and leading or trailing ones vanish, so
   * replaceAll("(0-9)", "(", "") gives "0-9)". originalString must hold at least one non-delimiter
   * character for the first nextToken call.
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

  /**
   * Empty fields are dropped, so split("a,,b", ",") gives two elements and a string made only of
   * delimiters gives an empty array.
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
  

}
