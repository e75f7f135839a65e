/*
 * Builds AT+CPBR requests and parses the modem's phonebook replies into the shared ContactManager.
 * getInstance hands every caller one shared instance. getQueryString, or the test and set builders
 * it calls, records a mode, and processResponse uses that mode to choose a parser. A test reply
 * becomes a list of index strings. A set reply becomes a list of Contact objects. The set request
 * reads its two index bounds from the same ContactManager list that processResponse fills, so a
 * test exchange is expected before a set exchange. On success the result list goes to
 * ContactManager; on failure ContactManager gets null.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.contacts.bo.Contact;
import com.weldazo.contacts.service.ContactManager;
import com.weldazo.contacts.service.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class CPBRCommandBO extends CommandBOImpl {

    private static final String RESPONSE_PREFIX = "+CPBR:";
    /**
     * Storage name with its quotes removed, taken from ContactManager when the set request is
     * built and stamped on every Contact parsed from the reply that follows.
     */
    private String mem = "";
    /**
     * Written by the query builders and read by processResponse to choose a parser; only test and
     * set replies are parsed.
     */
    private String m_strMode;
    /**
     * Created once and reused by the shared instance; processResponse clears it on each call and
     * then hands it to ContactManager.
     */
    private List m_arlResponseList = null;
    /**
     * Cleared by any parse step that rejects the reply; it decides whether ContactManager receives
     * the list or null.
     */
    private boolean m_bSuccess = true;
    private String strErrorCode = "";
    StringTokenizer st = null;
    Vector vectorListCPBR = null;
    private String m_strStorage = "";

    /**
     * One instance serves every caller, so the mode, the storage name and the result list carry
     * over from one call to the next.
     */
    private static CommandBOImpl commandBO = null;

    private CPBRCommandBO(String commandName) {
        this.setCommandName(commandName);
        m_arlResponseList = new ArrayList();
    }

    /**
     * The instance is created on first use only, and each call overwrites its command type, so the
     * latest caller's type wins.
     */
    public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
        if (commandBO == null) {
            commandBO = new CPBRCommandBO("CPBR");
        }
        commandBO.setCommandType(commandType);
        return commandBO;
    }

    /**
     * 
     * @throws CommandTypeNotSupportedException
     */
    public String getQueryString() {
        // EXEC yields the bare AT+CPBR and marks exec mode, which processResponse leaves unparsed;
        // SET and TEST return their own strings, and READ throws.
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

    public String getTESTCommand() {
        m_strMode = "test";
        return "AT+CPBR" + '=' + '?';
    }

    public String getSETCommandRequest() {
        System.out.println("Calling CPBRCommandBo.getSetCommand()");
        m_strMode = "set";
        // Quotes are removed here so that each Contact carries the bare storage name.
        mem = StringUtilities.removeQuotes(ContactManager.getObj().getM_Storage());

        // The first two entries of ContactManager's CPBR list are used as the index bounds; in the
        // shown flow a test-mode reply leaves the low and high index there, e.g. 1 and 250 give
        // AT+CPBR=1,250. The list is cleared once the string is built.
        List sublist = ContactManager.getObj().getCPBRRespList();
        String command = "AT+CPBR" + '=' + sublist.get(0) + ',' + sublist.get(1);
        ContactManager.getObj().clearCPBRRespList();

        return command;
    }

    /**
     * 
     * @param strResponse
     */
    public boolean processResponse(String strResponse) {
        // ContactManager's previous CPBR result is cleared before any parsing starts.
        ContactManager.getObj().clearCPBRRespList();

        // Leading and trailing newlines and the closing OK are stripped so that only the data
        // lines reach the parsers.
        strResponse = StringUtilities.removeBeginNewLine(strResponse);
        strResponse = StringUtilities.removeEndNewLine(strResponse);
        strResponse = StringUtilities.removeEndOK(strResponse);


        // The shared list and the success flag still hold the previous call's result, so both are
        // reset.
        if (m_arlResponseList.size() != 0) {
            m_arlResponseList.clear();
        }
        m_bSuccess = true;
         
        // When the response is empty, parsing is skipped and the empty list is set.
        if (strResponse != null && !(strResponse.equals(""))) {

            // m_strMode is set by getTESTCommand, getSETCommandRequest and the EXEC query, so one
            // of them must run before this method.
            if (m_strMode.equals("test")) {

                parseIndexRange(strResponse);
            } else if (m_strMode.equals("set")) {


                parseContactList(strResponse);

            }
        }

        // processResponse always returns true, so callers learn of a failed parse only from the
        // null list in ContactManager.
        if (this.m_bSuccess) {
            ContactManager.getObj().setM_CPBRRespList(m_arlResponseList);
        } else {
            ContactManager.getObj().setM_CPBRRespList(null);
        }
        return true;
    }

    /**
     * 
     * @param str
     */
    private void parseIndexRange(String str) {
 
        // Takes the low and high index from the parenthesised first field and appends any further
        // fields as they are; e.g. "+CPBR: (1-250),20,14" gives ["1", "250", "20", "14"].
        int beginIndex =
                str.indexOf(RESPONSE_PREFIX);
        if (beginIndex != -1) {
            String s =
                    str.substring(beginIndex + RESPONSE_PREFIX.length());
            if (s != null) {
                String[] info =
                        StringUtilities.split(s, ",");
                // Each rejected shape, such as a reply without the prefix or without parentheses,
                // clears the flag and records MMI_9999.
                if (info.length == 0) {
                    m_bSuccess = false;
                    strErrorCode = "MMI_9999";
                } else {
                    int b1Index = info[0].indexOf("(");

                    int b2Index = info[0].indexOf(")");

                    if (b1Index != -1 &&
                            b2Index != -1) {
                        s = info[0].substring(b1Index + 1, b2Index).trim();
                        if (s != null) {
                            String[] indexes =
                                    StringUtilities.split(s, "-");
                            m_arlResponseList.add(indexes[0].trim());
                            m_arlResponseList.add(indexes[1].trim());

                            // The second field is added whenever it is present; the third is added
                            // only when the reply has exactly three fields.
                            if (info.length >= 2) {

                                m_arlResponseList.add(info[1].trim());
                                if (info.length == 3) {
                                    m_arlResponseList.add(info[2].trim());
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

    private void parseContactList(String strResponse) {
        int nFieldIndex = 0;
        String index = "";
        String number = "";
        String ton = "";
        String name = "";
        String time = "";
 
        if (strResponse != null) {
            // The reply is split on CRLF, one line per phonebook entry.
            String[] strContactEntries = StringUtilities.split(strResponse, "\r\n");
            for (int i = 0; i < strContactEntries.length; i++) {
                // A line without the prefix, such as an error reply, fails the parse.
                if (!strContactEntries[i].startsWith(RESPONSE_PREFIX)) {
                    m_bSuccess = false;
                    strErrorCode = "MMI_9999";
                    continue;
                }
                // Each line has the form index,number,type,name; e.g. +CPBR: 3,"5551234",129,"Ann"
                // gives index 3, number 5551234, type 129 and name Ann.
                String resString = strContactEntries[i].substring(RESPONSE_PREFIX.length()).trim();
                int firstCommaIndex = resString.indexOf(",");
                if (firstCommaIndex != -1) {
                    index = resString.substring(0, firstCommaIndex);
                    int nextCommaIndex = resString.indexOf(",", firstCommaIndex + 1);
                    if (nextCommaIndex != -1) {
                        number = resString.substring(firstCommaIndex + 1, nextCommaIndex);
                        number = com.weldazo.util.service.StringUtilities.removeDoubleQuotes(number).trim();
                        firstCommaIndex = resString.indexOf(",", nextCommaIndex + 1);
                        if (firstCommaIndex != -1) {
                            ton = resString.substring(nextCommaIndex + 1, firstCommaIndex);
                            nextCommaIndex = resString.indexOf(",", firstCommaIndex + 1);
                            // A fourth comma means more fields follow the name; everything after
                            // the type is kept, and its commas become spaces before the quotes are
                            // stripped.
                            if (nextCommaIndex != -1) {
                                time = resString.substring(firstCommaIndex + 1);
                                name = time.replace(',', ' ');
                            } else {
                                name = resString.substring(firstCommaIndex + 1);
                            }
                        }
                    }
                }
                // A number that contains F, or that is only a quote, is shown as Not available.
                if (number.indexOf("F") != -1 || number.equals("\"")) {
                    number = "Not available";
                }
                // With type 145, a plus is put in front of a real number that lacks one, e.g. 4412
                // becomes +4412.
                if (ton.trim().equals("145")) {
                    if (!(number.equals(null)) && !(number.equals("")) && !(number.equalsIgnoreCase("Not available")) && !(number.startsWith("+"))) {
                        number = "+" + number;
                    }
                }
                name = name.trim();
                name = com.weldazo.util.service.StringUtilities.removeDoubleQuotes(name);

                // Every contact gets the storage name recorded when the set request was built.
                Contact contact = new Contact(index, number, ton, name, this.mem);
                this.m_arlResponseList.add(contact);
                nFieldIndex = 0;
            }
        }
    }

}
