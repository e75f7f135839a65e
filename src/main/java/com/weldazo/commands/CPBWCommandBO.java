/*
 * Builds the AT+CPBW write request from ContactManager's parameter text and checks the modem's
 * reply for error markers. A shared instance records a mode when a request is built, and
 * processResponse reads the reply according to that mode. In set mode the reply is kept when it
 * carries no error marker. In test mode the location range inside the parentheses is listed.
 * ContactManager's CPBW list receives the result, or null when the flag was cleared.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.contacts.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to process CPBW command to write phonebook entry
 */
public class CPBWCommandBO extends CommandBOImpl {

    private static final String RESPONSE_PREFIX = "+CPBW:";
    private static final String ERROR_PREFIX = "+CME ERROR:";
    private static final String CMS_ERROR = "+CMS ERROR";
    /**
     * The plain ERROR marker is contained in every other marker, which fixes the order
     * findErrorPattern tests them in.
     */
    private static final String GENERIC_ERROR = "ERROR";
    private static final String ADDVALUE_ERROR = "IAERROR";
    private static final String TT_ERROR = "ITERROR";
    private static final String NERA_ERROR = "INERROR";
    private static final String HNS_ERROR = "IHERROR";
    private static final String INMARSAT_ERROR = "IERROR";
    /**
     * Reused across calls by the shared instance and handed to ContactManager after each reply.
     */
    private List m_arlResponseList = null;
    private String m_strMode;
    private boolean m_bSuccess = true;
    private String strErrorCode = "";
    String mem = "";
    
    private static CommandBOImpl commandBO = null;
    
    private CPBWCommandBO(String commandName) {
        this.setCommandName(commandName);
        this.m_arlResponseList = new ArrayList();
    }

    

    public String getTESTCommand() {
        m_strMode = "test";
        return "AT+CPBW" + '=' + '?';
    }

    public String getSETCommand() {

        m_strMode = "set";
        // The whole parameter text comes from ContactManager and is appended unchanged after the
        // equals sign.
        mem = ContactManager.getObj().getCPBWParams();

        return "AT+CPBW" + '=' + mem;
    }

    public boolean processResponse(String strResponse) {

        strResponse = StringUtilities.removeBeginNewLine(strResponse);

        strResponse = StringUtilities.removeEndNewLine(strResponse);
        strResponse = StringUtilities.removeEndOK(strResponse);

        // When the previous call left entries, ContactManager's reference is set to null first,
        // and then the shared list is cleared.
        if (this.m_arlResponseList.size() != 0) {

            ContactManager.getObj().setM_CPBWRespList(null);
            this.m_arlResponseList.clear();
        }
        m_bSuccess = true;

        // Test mode yields the location range; getQueryString throws for TEST, so this mode is
        // reached only by calling getTESTCommand directly.
        if (this.m_strMode.equals("test")) {
            this.parseLocationRange(strResponse);
        }
        if (this.m_strMode.equals("set")) {
            if (strResponse != null) {
                // The reply is kept only when findErrorPattern finds no error marker; a null reply
                // fails with MMI_9999.
                if (findErrorPattern(strResponse)) this.m_arlResponseList.add(strResponse);
            } else {
                m_bSuccess = false;
                strErrorCode = "MMI_9999";
            }

        }
        // The method always returns true, so failure is visible only as a null list in
        // ContactManager.
        if (this.m_bSuccess) {
            ContactManager.getObj().setM_CPBWRespList(m_arlResponseList);
        } else {
            ContactManager.getObj().setM_CPBWRespList(null);
        }
        return true;
    }

    /**
     * 
     * @param commandType
     */
    public static CommandBO getInstance(CommandActionBO.CommandType commandType) {

        // The instance is created on first use; each call overwrites the command type on the
        // shared instance.
        if (commandBO == null) {

            commandBO = new CPBWCommandBO("CPBW");
        }

        commandBO.setCommandType(commandType);
        return commandBO;
    }

    public String getQueryString() {

        String queryStr = "AT+" + this.getCommandName();
        // EXEC yields the bare AT+CPBW and marks exec mode, which is not parsed; only SET builds a
        // parameterised request, and TEST and READ throw.
        if (CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
            m_strMode = "exec";
        } else if (CommandActionBO.CommandType.SET.equals(this.getCommandType())) {
            return this.getSETCommand();
        } else if (CommandActionBO.CommandType.TEST.equals(this.getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.READ.equals(this.getCommandType())) {
            throw new CommandTypeNotSupportedException();
        }

        return queryStr;
    }

    /**
     * 
     * @param strResponse
     */
    private void parseLocationRange(String strResponse) {

        if (strResponse != null) {
            // Reads the range inside the parentheses of the first field; e.g. +CPBW: (1-250),40
            // gives ["1", "250"]. A range that does not split into exactly two parts fails.
            int beginIndex = strResponse.indexOf(RESPONSE_PREFIX);
            if (beginIndex != -1) {
                String s =
                        strResponse.substring(beginIndex + RESPONSE_PREFIX.length());
                if (s != null) {

                    String[] info =
                            StringUtilities.split(s, ",");
                    int b1Index = info[0].indexOf("(");
                    int b2Index = info[0].indexOf(")");
                    if (b1Index == -1 ||
                            b2Index == -1) {
                        m_bSuccess = false;
                        strErrorCode = "MMI_9999";
                    } else {

                        s = info[0].substring(b1Index + 1, b2Index).trim();
                        if (s != null) {
                            String[] indexes =
                                    StringUtilities.split(s, "-");
                            if (indexes.length == 2) {
                                m_arlResponseList.add(indexes[0].trim());
                                m_arlResponseList.add(indexes[1].trim());
                            } else {
                                m_bSuccess = false;
                                strErrorCode = "MMI_9999";
                            }
                        } else {
                            m_bSuccess = false;
                            strErrorCode = "MMI_9999";
                        }
                    }
                } else {
                    m_bSuccess = false;
                    strErrorCode = "MMI_9999";
                }
            } else {
                m_bSuccess = false;
                strErrorCode = "MMI_9999";
            }
        } else {
            m_bSuccess = false;
            strErrorCode = "MMI_9999";
        }
    }

    /**
     * 
     * @param strResponse
     */
    private boolean findErrorPattern(String strResponse) {

        // Markers are tried in this order and the first match wins. The specific markers keep the
        // whole reply as the error code. Plain ERROR is tested last, because every other marker
        // contains it, and maps to MMI_9999.
        if (strResponse != null) {
            if (strResponse.indexOf(ERROR_PREFIX) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(CMS_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(ADDVALUE_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(NERA_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(TT_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(HNS_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(INMARSAT_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = strResponse;
            } else if (strResponse.indexOf(GENERIC_ERROR) != -1) {
                m_bSuccess = false;
                strErrorCode = "MMI_9999";
            }
        } else {
            m_bSuccess = false;
            strErrorCode = "MMI_9999";
        }
        // Returns the success flag that processResponse reset to true beforehand, so true means no
        // marker was found.
        return m_bSuccess;
    }
}
