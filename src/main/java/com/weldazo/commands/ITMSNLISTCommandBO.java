/*
 * Builds the READ query for the ITMSNLIST command and collects its replies in a shared list held
 * by CIFManager. Callers get the single shared instance from getInstance, which sets the command
 * type. They then call getQueryString to build the text to send and processResponse on each reply.
 * A reply line starting with "_ITMSNLIST:" is split into groups and appended to the stored list. A
 * bare "ok", a null or any other reply sets the stored list back to null.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ITMSNLISTCommandBO extends CommandBOImpl{

	private List respnseMSNlist= new ArrayList();
	private List vectorlist;
	private boolean m_bSuccess=true;
	private ArrayList<String> m_arlResponseList = null;
	Vector vectorListISDN = null;
	Vector vectorListMSN = null;
	
	
	/**
	 * Every caller shares one instance, and each getInstance call overwrites its command type, so
	 * getQueryString sees the type from the latest call.
	 */
	private static CommandBOImpl commandBO=null;
	
	
	private ITMSNLISTCommandBO(String commandName)
	{
		super();
		setCommandName(commandName);
		m_arlResponseList = new ArrayList<String>();
		m_bSuccess=true;
	}
	public static CommandBO getInstance(CommandType commandType)
	{
			
			if(commandBO == null)
			{
				commandBO = new ITMSNLISTCommandBO("ITMSNLIST");				
			}
			commandBO.setCommandType(commandType);
			return commandBO;
	}

	/**
	 * Only READ produces a query. EXEC, SET and TEST throw, and any other type value, including
	 * null, falls through to the plain "AT_ITMSNLIST".
	 */
	public String getQueryString() {
		String queryStr="";
		 queryStr = "AT_"+getCommandName();
		
		 if(CommandType.EXEC.equals(getCommandType()))
		 {	
			 throw new CommandTypeNotSupportedException();
		 	}
		 if(CommandType.SET.equals(getCommandType()))
		 {
			 throw new CommandTypeNotSupportedException();
		 	
		 }
		if(CommandType.TEST.equals(getCommandType()))
		 {
			throw new CommandTypeNotSupportedException();
			 
		 }
		if(CommandType.READ.equals(getCommandType()))
		 {
			 return getReadCommandString();
		 }
		 return queryStr;
	}
	private String getReadCommandString()
		{	
		 
	 		// The fourth and fifth input values are the interface and coding, so input data with
	 		// fewer than five entries throws; for example "a" and "b" give "AT_ITMSNLIST?a,b".
	 		ArrayList<String> msnLIST=CIFDataModelBO.getCIFDataModelBO().getInputData();
	 		String interfaceName=msnLIST.get(3);
	 		String codingName=msnLIST.get(4);
	 		
	 		return "AT_ITMSNLIST?"+interfaceName+","+codingName;
		}

	public boolean processResponse(String receivedData) {
        receivedData = StringUtilities.removeBeginNewLine(receivedData);
        receivedData = StringUtilities.removeEndNewLine(receivedData);
        
        // A reply that is null after newline trimming clears the stored list and reports failure.
        if (receivedData == null){
      	  CIFManager.getCIFManager().setITMSNLISTresponse(null);
          return false;
        }
        
        else if(receivedData.equalsIgnoreCase("ok")){
            CIFManager.getCIFManager().setITMSNLISTresponse(null);
            return true;
        }
        else if (receivedData.startsWith("_ITMSNLIST:")) {
        	
        	// The trailing OK and everything up to the first colon are dropped, so only the
        	// grouped values reach getGroupedList.
        	receivedData = StringUtilities.removeEndOK(receivedData);
        	receivedData =  receivedData.substring(receivedData.indexOf(":")+1);
        	vectorListMSN = StringUtilities.getGroupedList(receivedData);
            respnseMSNlist = new ArrayList();
	    	    for(int i = 0; i<vectorListMSN.size();i++){
	    	    	respnseMSNlist.add(vectorListMSN.get(i));
			    }
	    	    // Each matching reply adds one inner list, so several reply lines build up a list
	    	    // of lists until an "ok" or a failed reply sets it back to null.
	    	    List final_List = CIFManager.getCIFManager().getITMSNLISTresponse();
	            if(final_List == null)
	            	final_List = new ArrayList();
	    	    final_List.add(respnseMSNlist);
	    	    CIFManager.getCIFManager().setITMSNLISTresponse(final_List);
	    	    return true;
        }
        else{
            CIFManager.getCIFManager().setITMSNLISTresponse(null);
            return false;
          }
	}

}
