/*
 * Builds AT+CPIN requests from the SecurityModel's input data and stores the status from the
 * modem's reply back in that model. getInstance keeps one shared instance, and each call
 * overwrites its command type. getQueryString builds requests for SET and READ only.
 * processResponse strips the framing and the +CPIN: prefix, then hands the remaining text to
 * setSimPinStatus.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.security.model.SecurityModel;

import java.util.ArrayList;

public class CPINCommandBO extends CommandBOImpl {

    
    private static CommandBOImpl m_objCommandBO = null;
    /**
     * 
     * @param commandType
     */
    public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
        if (m_objCommandBO == null) {
            m_objCommandBO = new CPINCommandBO("CPIN");
        }
        m_objCommandBO.setCommandType(commandType);
        return m_objCommandBO;
    }
    
    private CPINCommandBO(String commandName) {
        this.setCommandName(commandName);
    }
    
    public String getQueryString() {
        StringBuilder sb = new StringBuilder("AT+").append(this.getCommandName());
        if (CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.SET.equals(this.getCommandType())) {
            // At least one input is needed; the first is always sent quoted and a second is added
            // only when present, e.g. inputs 1234 and 5678 give AT+CPIN="1234","5678".
            ArrayList<String> busiModelInputData = SecurityModel.
                    getSecurityModel().getInputData();
            String paramsStr = "=\"" + busiModelInputData.get(0) + "\"";
            if (busiModelInputData.size() > 1) {
                paramsStr += "," + "\"" + busiModelInputData.get(1) + "\"";
            }
            sb.append(paramsStr);
        } else if (CommandActionBO.CommandType.TEST.equals(this.getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.READ.equals(this.getCommandType())) {
            // READ gives the query form AT+CPIN?.
            sb.append("?");
        }
        return sb.toString();
    }
    
    /**
     * 
     * @param responseStr
     */
    public boolean processResponse(String responseStr) {
        // A null or empty reply returns false and leaves the stored status unchanged; otherwise a
        // reply such as +CPIN: READY followed by OK is reduced to READY.
        if (responseStr != null && !responseStr.equals("")) {
            responseStr = StringUtilities.removeBeginNewLine(responseStr);
            responseStr = StringUtilities.removeEndNewLine(responseStr);
            responseStr = StringUtilities.removeEndOK(responseStr);
            responseStr = StringUtilities.removeDoubleQuotes(responseStr);
            responseStr = StringUtilities.oldReplace(responseStr, "+CPIN:", "").trim();
            SecurityModel.getSecurityModel().setSimPinStatus(responseStr);
        } else {
            return false;
        }
        return true;
    }
}
