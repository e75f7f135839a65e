/*
 * Builds closed-user-group (+CCUG) commands and parses the READ reply. getInstance returns one
 * shared instance stamped with the requested type. getQueryString picks the SET, TEST or READ
 * text, and SET reads a CUGInfo from the telephony model's input data. processResponse parses
 * "+CCUG:" records, stores the resulting CUGInfo as the model's command response, and stores any
 * other reply as raw text.
 */
package com.weldazo.commands;

import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CUGInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

/*
 * Enables or disables the use of closed user groups and 
 * controls how information about served CUGs is presented.
 *    
 * SET 
 *		CMD  AT+CCUG=<n>,<index>,<info>
 *
 * READ
 * 		CMD  AT+CCUG?
 * 		RESP +CCUG: <n>,<index>,<info>
 * 
 * TEST
 * 		CMD  AT+CCUG=?
 */

public class CCUGCommandBO extends CommandBOImpl {
	LogController           m_logController;
    /**
     * Shared across callers. The command type set by the latest getInstance call decides what
     * getQueryString builds.
     */
    private static CommandBOImpl m_commandBO = null;

    

    public CCUGCommandBO(String commandName) {

        this.setCommandName(commandName);   

    }

    

    public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {

        if(m_commandBO == null){

            m_commandBO = new CCUGCommandBO("CCUG");

        }

        m_commandBO.setCommandType(commandType);

        return m_commandBO;

    }

    public String getRequestString() {

        return "AT+CCUG?";

    }

    

    public String getTestString() 
    {

        return "AT+CCUG=?";

    }

    

    public String getSetCommandString() 
    {

        // The input data must be a CUGInfo, or the cast throws ClassCastException.
        CUGInfo cugInfo =(CUGInfo)(TelephonyDataModelBo.getTelphonyServiceBo()).getInPutData();

        String status = cugInfo.getStatus();

        String index = cugInfo.getCUGIndex();

        String info = cugInfo.getInfo();

        System.out.println("CCUGCommandBO.getSetCommandString()"+status+","+index+","+info);
        

        // The three fields are joined in order without checks. Status 1, index 0 and info 2
        // produce "AT+CCUG=1,0,2".
        return "AT+CCUG=" + status + "," + index + "," + info;

    }

    

    public String getQueryString() 
    {

        // For EXEC, and for any type outside the four checked, the result is "AT_CCUG".
        String queryStr = "AT_" + this.getCommandName();



        System.out.println("Type  >>>"+this.getCommandType()); 

        if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())){

        } else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){

            return getSetCommandString();

        } else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())){

            return getTestString();

        } else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){

            return getRequestString();

        }



        return queryStr;

    }

    

    public boolean processResponse(String responseStr) {
    	
    	CUGInfo cugInfo = null;
    	boolean endFlag = false;
    	String parsedStr = null;
    	int okIndex = 0;
    	int ccugIndex = 0;
    	int colonIndex = 0;
    	int commaIndex = 0;
    	int nextCommaIndex = 0;
    	
        // Removing CRLFs merges multiple records into one string, so they are separated only by
        // their "+CCUG:" markers.
        responseStr = StringUtilities.oldReplace(responseStr, "\r\n", "");
        responseStr = responseStr.trim();
        if(responseStr.startsWith("+CCUG:")){
         
         // The reply is cut before its last "OK", so that trailer does not become part of the info
         // field.
         okIndex = responseStr.lastIndexOf("OK");

         responseStr = responseStr.substring(0, okIndex);


         while(true){
         
          String status = null;
          String index = null;
          String info = null;
          
          // Starting the search at 6 skips the current record's own "+CCUG:" prefix.
          ccugIndex = responseStr.indexOf("+CCUG:", 6);

             if(ccugIndex == -1){

                 endFlag = true;
                 parsedStr = responseStr;

             } else {

                 parsedStr = responseStr.substring(0, ccugIndex);

             }

             commaIndex = parsedStr.indexOf(",");
                colonIndex = parsedStr.indexOf(":");
                 // Each record needs at least two commas. "+CCUG: 1,0,2" gives status "1", index
                 // "0" and info "2".
                 status = parsedStr.substring(colonIndex+1,commaIndex);
                 status = status.trim();
                 nextCommaIndex = parsedStr.indexOf(",", commaIndex+1);
               index = parsedStr.substring(commaIndex+1,nextCommaIndex);
                info = parsedStr.substring(nextCommaIndex+1);

             
             cugInfo = new CUGInfo(status,index,info);
            

            // cugInfo is replaced on every pass. When several records are present, only the last
            // one reaches setCommandResp.
            if(endFlag){
            	(TelephonyDataModelBo.getTelphonyServiceBo()).setCommandResp(cugInfo); 
                return true;
            } else {

                // The next pass starts at the following "+CCUG:" record.
                responseStr = responseStr.substring(ccugIndex);

            }

        }
        }else{
        	(TelephonyDataModelBo.getTelphonyServiceBo()).setCommandResp(responseStr); 
        }
        
        
        
          
          return true;
    }

    

    
}
