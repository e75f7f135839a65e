/*
 * Builds call-waiting (+CCWA) commands and parses replies into a list of CCWAInfo. getInstance
 * hands out one shared instance with the requested type, and getQueryString dispatches to the SET,
 * TEST or READ builders. SET reads a CCWAInfo from the telephony model's input data, and
 * processResponse writes either the parsed list or the raw reply back to the same model.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CCWAInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;
import java.util.List;

/*
 * Call waiting control (+CCWA).
 */
public class CCWACommandBO extends CommandBOImpl 
{
    /**
     * Created on first use and shared afterwards. Every getInstance call replaces its command
     * type.
     */
    private static CommandBOImpl m_commandBO = null;
    
    private CCWACommandBO(String commandName) {
        this.setCommandName(commandName);   
    }
    
    public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {
        if(m_commandBO == null)
        {
            m_commandBO = new CCWACommandBO("CCWA");
        }
        m_commandBO.setCommandType(commandType);
        return m_commandBO;
    }
    
    public String getRequestString() 
    {
        return "AT+CCWA?";
    }
    
    public String getTestString() 
    {
        return "AT+CCWA=?";
    }
    
    public String getQueryString() 
    {
        // EXEC, and any type not listed, return "AT_CCWA".
        String queryStr = "AT_" + this.getCommandName();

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
    
    public String getSetCommandString() 
    {        
        String command=null;
        boolean showPresent=false;
        boolean modePresent=false;
        boolean classPresent=false;
        
        // The cast requires the model's input data to be a CCWAInfo.
        CCWAInfo ccwaInfo = (CCWAInfo)TelephonyDataModelBo.getTelphonyServiceBo().getInPutData();
        String show = ccwaInfo.getShow();        
        String mode = ccwaInfo.getMode();
        String classX = ccwaInfo.getClassX();
        
        command="AT+CCWA=";
        
        if(show != null && !show.equals("")){
            showPresent = true;
        }
        if(mode != null && !mode.equals("")){
            modePresent = true;
        }
        if(classX != null && !classX.equals("")){
            classPresent = true;
        }
        
        // Show is written first with no placeholder. Mode is then appended after a comma, so mode
        // 2 without show gives "AT+CCWA=,2".
        if(showPresent){
            command += show;
        }
        
        if(modePresent){
            command += "," + mode;
        }
        
        // Class alone gives "AT+CCWA=,,7", show with class gives "AT+CCWA=1,,7", and mode with
        // class but no show gives "AT+CCWA=,2,7".
        if(classPresent){
            if(!(showPresent || modePresent))
            {               
                command += "," + "," + classX;               
            }else{
                if(modePresent){                  
                    command += "," + classX;                
                }else{
                    if(showPresent  && !modePresent){                    
                        command += "," + "," + classX;                   
                    }
                }               
            }
        }
        
        return command;
    }
    
    public boolean processResponse(String receivedData) 
    {
        String parsedResponse = "";
        int okIndex = 0;
        int ccwaIndex = 0;
        int colonIndex = 0;
        int commaIndex = 0;
        String parsedStr = "";
        boolean stringEnd = false;
        
        List ccwaInfoList = new ArrayList();
        
        parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n","").trim();
        parsedResponse = parsedResponse.trim();
        
        parsedResponse = StringUtilities.oldReplace(receivedData, "\r\n","").trim();
        // Only replies starting with "+CCWA:" are parsed. Anything else is stored unparsed.
        if(parsedResponse.startsWith("+CCWA:"))
        {          
            // The text is cut at the last "OK", so that trailer does not land in the last record's
            // class field.
            okIndex = parsedResponse.lastIndexOf("OK");
            parsedResponse = parsedResponse.substring(0, okIndex);
            while(true){
                String status = null;
                String classX = null;               
                // Index 6 skips the current "+CCWA:" prefix, so the next record boundary is found.
                ccwaIndex = parsedResponse.indexOf("+CCWA:", 6);
                if(ccwaIndex == -1){
                    stringEnd = true;
                    parsedStr = parsedResponse;
                } else {
                    parsedStr = parsedResponse.substring(0, ccwaIndex);
                }                
                colonIndex = parsedStr.indexOf(":");
                commaIndex = parsedStr.indexOf(",");               
                // For "+CCWA: 1,7" the status is "1" and the class is "7". A record without a
                // comma yields a status and a null class.
                if(commaIndex !=-1)
                {
                    status = parsedStr.substring(colonIndex+1,commaIndex);                                       
                    classX = parsedStr.substring(commaIndex+1);                    
                }else{
                    status = parsedStr.substring(colonIndex+1);           
                }
                
                // Only the status is trimmed, and the class text is kept exactly as parsed.
                status = status.trim();
                
                CCWAInfo ccwaInfo = new CCWAInfo(status,classX);                       
                ccwaInfoList.add(ccwaInfo);
                
                if(stringEnd){
                    // The full list is stored through setCommandResp, and the method returns true.
                    TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(ccwaInfoList);
                    return true;
                } else {        
                    // The next loop pass begins at the following "+CCWA:" record.
                    parsedResponse = parsedResponse.substring(ccwaIndex);
                }
            }
        }else{
            TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(parsedResponse);
        }        
        return true;
    }
}
