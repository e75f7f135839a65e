/*
 * Builds the SET form of the ITSGLUSER command and passes every reply to CNMServiceManager.
 * getInstance returns one shared instance set to the requested command type. getQueryString
 * accepts only SET and always sends mode 1, while processResponse trims each reply, strips it and
 * stores it.
 */
package com.weldazo.commands;

import com.weldazo.cnm.service.CNMServiceManager;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class ITSGLUSERCommandBO extends CommandBOImpl {
	 
	   private boolean m_bSuccess=true;
	   private List m_arlResponseList = null;
	   /**
	    * A single instance is shared, and each getInstance call replaces its command type, so the
	    * last caller's type applies.
	    */
	   private static CommandBOImpl commandBO = null;

	   private ITSGLUSERCommandBO(String commandName)
	   {
	      super();
	      setCommandName(commandName);
	      m_arlResponseList = new ArrayList();
	      m_bSuccess=true;
	   }
	   
	   public static CommandBO getInstance(CommandType commandType){
	      if (commandBO == null){
	         commandBO = new ITSGLUSERCommandBO("ITSGLUSER");    
	      }
	      commandBO.setCommandType(commandType);
	      return commandBO;
	   }
	   
	   /**
	    * Only SET yields a query. EXEC, TEST and READ throw, and any other type value gives the
	    * bare "AT_ITSGLUSER".
	    */
	   public String getQueryString() {
	      String queryStr="";
	      queryStr = "AT_"+getCommandName();

	      if (CommandType.EXEC.equals(getCommandType())){
	         throw new CommandTypeNotSupportedException();
	      }
	      if (CommandType.SET.equals(getCommandType())){
	         return getSetCommandString();
	      }
	      if(CommandType.TEST.equals(getCommandType())){
	    	  throw new CommandTypeNotSupportedException();
	      }
	      if(CommandType.READ.equals(getCommandType())){
	    	  throw new CommandTypeNotSupportedException();
	      }   
	      return queryStr;
	   }

	   /**
	    * The mode is fixed, so the command is always "AT_ITSGLUSER=1" whatever the input data
	    * holds.
	    */
	   public String getSetCommandString() {
	      String strMode = "1"; 
	      return "AT_ITSGLUSER="+strMode ;
	   }
	   

	   public boolean processResponse(String responseStr)
	   {
	      responseStr = StringUtilities.removeBeginNewLine(responseStr);
	      responseStr = StringUtilities.removeEndNewLine(responseStr);
	      // A reply that becomes null after newline trimming returns false and leaves the stored
	      // list alone; every other reply returns true.
	      if(responseStr == null)
	    	  return false;

	      responseStr = StringUtilities.removeEndOK(responseStr); //Returns only the response. Ok will be removed.
	      responseStr = StringUtilities.removeDoubleQuotes(responseStr); 
	      //Store the whole response as a string
	      m_arlResponseList.add(responseStr);
	      // The list belongs to the shared instance and is never emptied here, so each reply is
	      // appended after earlier ones and the manager receives that same growing list.
	      CNMServiceManager.getCNMServiceManagerInstance().setITSGLUSERResponseList(m_arlResponseList);   
	      return true;
	   }
	}
