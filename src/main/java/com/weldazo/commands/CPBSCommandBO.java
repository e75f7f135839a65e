/*
 * Builds AT+CPBS test and set requests and parses the modem's phonebook-storage replies into
 * ContactManager's CPBS list. getInstance returns one shared instance whose mode, chosen by the
 * request builders, decides how processResponse reads the next reply. In set mode the raw reply is
 * stored unless it contains ERROR. In test mode the quoted storage names inside the parentheses
 * are listed. In read mode only the storage name is listed, and the used and total counts are kept
 * in fields. Each call ends by giving ContactManager either the list or null.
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
 * Class to process CPBS command
 */
public class CPBSCommandBO extends CommandBOImpl {
    private static final String RESPONSE_PREFIX = "+CPBS:";
    private static final String ERROR_PREFIX = "+CME ERROR:";
    private static final String CMS_ERROR = "+CMS ERROR";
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
    /**
     * The last values parsed in read mode, in reply order: storage name, used count and total
     * count.
     */
    private String m_strStorage;
    private String m_strTotal;
    private String m_strUsed;
    /**
     * Written by the request builders; processResponse compares it with set, test and read to
     * decide what to parse.
     */
    private String m_strMode;
    private boolean m_bSuccess = true;
    private String strErrorCode;
    /**
     * Storage value from ContactManager, sent unchanged in the set request.
     */
    String mem = "";


    /**
     * One instance serves every caller, so its mode and list carry over between calls.
     */
    private static CommandBOImpl commandBO = null;

    private CPBSCommandBO(String commandName) {
        this.setCommandName(commandName);
        this.m_arlResponseList = new ArrayList();
        this.m_bSuccess = true;
    }

    public String getTESTCommand() {

        m_strMode = "test";
        return "AT+CPBS" + '=' + '?';
    }

    public String getSETCommandRequest() {

        m_strMode = "set";
        // The value is used as stored, so any quotes it carries go into the request, e.g. "SM"
        // gives AT+CPBS="SM"; CPBR strips the quotes from the same value for its contacts.
        mem = ContactManager.getObj().getM_Storage();

        return "AT+CPBS" + '=' + mem;
    }


    public boolean processResponse(String strResponse) {

        strResponse = StringUtilities.removeBeginNewLine(strResponse);
        strResponse = StringUtilities.removeEndNewLine(strResponse);

        // When the previous call left entries, ContactManager's reference is set to null first,
        // and then the shared list is cleared.
        if (this.m_arlResponseList.size() != 0) {

            ContactManager.getObj().setM_CPBSRespList(null);
            this.m_arlResponseList.clear();
        }
        m_bSuccess = true;

        // In set mode the reply is stored before OK is stripped, so the stored text still includes
        // any trailing OK. An error reply fails.
        if (this.m_strMode.equals("set")) {

            if (strResponse != null && strResponse.indexOf("ERROR") == -1) {


                this.m_arlResponseList.add(strResponse);

            } else {
                m_bSuccess = false;
                strErrorCode = "MMI_9999";
            }
        }

        // OK is removed only at this point, after the set-mode copy, so the test and read parsers
        // see just the +CPBS: text.
        strResponse = StringUtilities.removeEndOK(strResponse);
        if (this.m_strMode.equals("test")) {

            this.parseStorageList(strResponse);
        } 
        if (this.m_strMode.equals("read")) {
            this.parseStorageInfo(strResponse);
        }
        
        // The method always returns true, so failure is visible only as a null list in
        // ContactManager.
        if (this.m_bSuccess) {
            ContactManager.getObj().setM_CPBSRespList(m_arlResponseList);
        } else {
            System.out.println("In the else block of cpbs Command");
            ContactManager.getObj().setM_CPBSRespList(null);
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

            commandBO = new CPBSCommandBO("CPBS");
        }

        commandBO.setCommandType(commandType);
        return commandBO;


    }

    public String getQueryString() {

        // EXEC yields the bare AT+CPBS and marks exec mode, which processResponse does not parse;
        // SET and TEST delegate, and READ throws.
        String queryStr = "AT+" + this.getCommandName();
        if (CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
            m_strMode = "exec";
        } else if (CommandActionBO.CommandType.SET.equals(this.getCommandType())) {

            return this.getSETCommandRequest();
        } else if (CommandActionBO.CommandType.TEST.equals(this.getCommandType())) {

            return this.getTESTCommand();
        } else if (CommandActionBO.CommandType.READ.equals(this.getCommandType())) {
            throw new CommandTypeNotSupportedException();
        }

        return queryStr;

    }

    /**
     * 
     * @param str
     */
    void parseStorageList(String str) {

        // Takes the text between the first ( and the last ) after the prefix and splits it on
        // commas; e.g. +CPBS: ("SM","ME") gives ["SM", "ME"].
        if (str != null) {
            int beginIndex = str.indexOf(
                    RESPONSE_PREFIX);
            int endIndex = 0;
            if (beginIndex != -1) {
                String s = str.substring(beginIndex + RESPONSE_PREFIX.length());
                if (s != null) {
                    s = s.trim();
                    beginIndex = s.indexOf("(");
                    endIndex = s.lastIndexOf(")");
                    // Missing parentheses fail the parse with MMI_9999.
                    if (beginIndex == -1 ||
                            endIndex == -1) {
                        m_bSuccess = false;
                        strErrorCode = "MMI_9999";
                    } else {

                        s = s.substring(beginIndex + 1, endIndex);

                        if (s != null) {
                            // Remove quotation marks if present
                            s = s.trim();
                            String[] storages =
                                    StringUtilities.split(s, ",");
                            for (int i = 0; i < storages.length; i++) {
                                // A null element stops the loop and fails the parse; elements
                                // added before it stay in the list, but ContactManager then
                                // receives null.
                                if (storages[i] == null) {
                                    m_bSuccess = false;
                                    strErrorCode = "MMI_9999";
                                    break;
                                } else {
                                    storages[i] = storages[i].trim();


                                    // A quoted element such as "SM" has its quote positions at 0
                                    // and 3, and the substring then gives SM. An element without
                                    // quotes stays as it is.
                                    beginIndex = -1;
                                    endIndex = 0;
                                    if (storages[i].startsWith("\"")) {
                                        beginIndex = storages[i].indexOf("\"");
                                    }
                                    if (storages[i].endsWith("\"")) {
                                        endIndex = storages[i].lastIndexOf("\"");
                                    }
                                    if (!(beginIndex + 1 == 0 ||
                                            endIndex == 0)) {
                                        storages[i] = storages[i].substring(beginIndex + 1, endIndex);
                                    }
                                }
                                this.m_arlResponseList.add(storages[i]);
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
     * @param str
     */
    void parseStorageInfo(String str) {
System.out.println("CPBSCommandBO.parseStorageInfo()::::::::::::::::::::::::::::Alex");
        if (str != null) {
            int beginIndex = str.indexOf(
                    RESPONSE_PREFIX);
            int endIndex = 0;
            if (beginIndex != -1) {
                String s =
                        str.substring(beginIndex + RESPONSE_PREFIX.length());
                if (s != null) {
                    s = s.trim();
                    // Splits the fields after the prefix; e.g. +CPBS: "SM",20,250 sets storage SM,
                    // used 20 and total 250.
                    String[] info =
                            StringUtilities.split(s, ",");
                    for (int i = 0; i < info.length; i++) {
                        if (info[i] == null) {
                            m_bSuccess = false;
                            strErrorCode = "MMI_9999";
                            return;
                        } else {
                            info[i] = info[i].trim();


                            if (info[i].startsWith("\"")) {
                                beginIndex = info[i].indexOf("\"");
                            }
                            if (info[i].endsWith("\"")) {
                                endIndex = info[i].lastIndexOf("\"");
                            }
                            // A field is unwrapped only when it ends with a quote; the indexes are
                            // then reset to 0, so a later unquoted field, which leaves endIndex at
                            // 0, passes through unchanged.
                            if (!(beginIndex + 1 == 0 ||
                                    endIndex == 0)) {
                                info[i] = info[i].substring(beginIndex + 1, endIndex);
                                beginIndex = 0;
                                endIndex = 0;
                            }

                            // Fields after the third are trimmed but not stored.
                            if (i == 0) {
                                m_strStorage = info[i];
                            } else if (i == 1) {
                                m_strUsed = info[i];
                            } else if (i == 2) {
                                m_strTotal = info[i];
                            }
                        }
                    }
                   
                    // Only the storage name goes into the result list; the used and total counts
                    // stay in their fields.
                    this.m_arlResponseList.add(this.m_strStorage);
                    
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
}
