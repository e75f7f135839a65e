/*
 * Builds the AT+CMGL list command and turns the modem's reply into Message objects in
 * SMSDataModel; the test form instead yields the supported status names. getSETCommand or
 * getTESTCommand must run before processResponse, because they record the mode and the storage
 * type that decide how the reply is parsed. processResponse strips the reply, then splits it at
 * each +CMGL: marker. Each entry is parsed either as text-mode header fields plus body or as a
 * header plus PDU, chosen by the model's text flag. When a parser sets m_bSuccess false, the model
 * receives null instead of the partial list; getInstance hands out one shared instance.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.PDUHelper;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The Class CMGLCommandBO.
 * 
 */
public class CMGLCommandBO extends CommandBOImpl {

    /**
     * Marker that opens each listed entry; the parsers cut the reply at every occurrence of it.
     */
    private static final String RESPONSE_PREFIX = "+CMGL:";

    /**
     * Results of the latest reply, emptied at the start of each processResponse and handed to
     * SMSDataModel when parsing succeeded.
     */
    private List m_lstResponseList = new ArrayList();

    /**
     * Reset to true for each reply; a parser that meets a malformed entry sets it false, and the
     * model then gets null.
     */
    private boolean m_bSuccess = true;

    /**
     * Storage name as the model held it when the SET command was built, quotes included; the
     * values "BM" and "SR" select the broadcast and status-report parsing paths.
     */
    private String m_storageType = "";

    private boolean m_bSMSMode;

    /**
     * Either "set" or "test", written by the command builders; processResponse parses only in
     * these modes, and the EXEC path of getQueryString leaves the previous value in place.
     */
    private String m_strMode = "";

    private String m_strErrorCode = "";

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static CommandBOImpl commandBO = null;

    /**
     * Instantiates a new cMGL command bo.
     * 
     * @param commandName
     *            the command name
     */
    private CMGLCommandBO(String commandName) {
        this.setCommandName(commandName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.commands.CommandBOImpl#getTESTCommand()
     */
    public String getTESTCommand() {
        // Marks the coming reply as the list of supported statuses, which processResponse sends to
        // parseStatusTypes.
        m_strMode = "test";
        return "AT+CMGL=?";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.commands.CommandBOImpl#getSETCommand()
     */
    public String getSETCommand() {
        m_strMode = "set";

        String command = "";

        // Captured here so the later reply is parsed against the storage this command actually
        // listed.
        m_storageType = SMSDataModel.getObject().getM_Storage();

        // Broadcast storage gets the bare command with no argument, and text mode lists every
        // message with "ALL". Otherwise the model's CMGL parameter is appended as it stands.
        if (SMSDataModel.getObject().getM_Storage().equals("\"BM\"")) {
            command = "AT+CMGL";
        } else if (SMSDataModel.getObject().getBText()) {
            command = "AT+CMGL=\"ALL\"";
        } else {
            command = "AT+CMGL=" + SMSDataModel.getObject().getM_cmglparam();
        }

        return command;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.commands.CommandBOImpl#processResponse(java.lang.String)
     */
    public boolean processResponse(String strResponse) {
        // Leading and trailing newlines and the final OK are removed, so the parsers see only the
        // +CMGL: lines.
        strResponse = StringUtilities.removeBeginNewLine(strResponse);
        strResponse = StringUtilities.removeEndNewLine(strResponse);
        strResponse = StringUtilities.removeEndOK(strResponse);

        // A previously filled list was handed to the model, so the model's CMGL response is reset
        // to null before this list is emptied and refilled.
        if (m_lstResponseList.size() != 0) {
            SMSDataModel.getObject().setM_CMGLResponse(null);
        }

        m_lstResponseList.clear();
        m_bSuccess = true;

        // Only a non-empty SET reply is parsed; an empty one leaves the list empty, and it is
        // still published as a success.
        if (m_strMode.equals("set") && !strResponse.equals("") && strResponse != null) {
            // The text flag is read at reply time and picks the text or PDU parser.
            m_bSMSMode = SMSDataModel.getObject().getBText();

            if (m_bSMSMode) {
                parseTextMessageList(strResponse);
            } else {

                parsePDUMessageList(strResponse);

            }

        }

        if (m_strMode.equals("test")) {
            parseStatusTypes(strResponse);
        }

        // The list is published only when no parser reported a failure; otherwise the model
        // receives null and any entries already parsed are dropped.
        if (m_bSuccess) {
            SMSDataModel.getObject().setM_CMGLResponse(m_lstResponseList);
        } else {
            SMSDataModel.getObject().setM_CMGLResponse(null);
        }

        // Always returns true; success is signalled only through the model's CMGL response being a
        // list or null.
        return true;
    }

    /**
     * Gets the single instance of CMGLCommandBO.
     * 
     * @param commandType
     *            the command type
     * 
     * @return single instance of CMGLCommandBO
     */
    public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
        // The instance is created on first use, and each call overwrites its command type, so all
        // callers share one object and its parse state.
        if (commandBO == null) {
            commandBO = new CMGLCommandBO("CMGL");
        }
        commandBO.setCommandType(commandType);
        return commandBO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.weldazo.model.CommandBO#getQueryString()
     */
    public String getQueryString() {
        String queryStr = "AT" + "+" + getCommandName();

        // EXEC yields the bare "AT+CMGL", SET delegates to getSETCommand, and TEST or READ throw
        // CommandTypeNotSupportedException. The EXEC path does not touch m_strMode.
        if (!CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
            if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
                return this.getSETCommand();
            } else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
                throw new CommandTypeNotSupportedException();
            } else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
                throw new CommandTypeNotSupportedException();
            }
        }

        return queryStr;

    } // end of getQueryString

    /**
     * For a reply such as +CMGL: ("REC UNREAD","ALL"), each comma-separated item keeps only the
     * text between its first and last quote. That gives {REC UNREAD, ALL}, which is added as one
     * array element. An item without quotes, such as a PDU-mode status (0-4), only loses its
     * parentheses. A reply without the marker, such as an error, fails to parse.
     */
    private void parseStatusTypes(String strResponse) {
        int nBegin = 0;
        int nEnd = 0;

        if (!strResponse.startsWith(RESPONSE_PREFIX)) {
            m_bSuccess = false;
            m_strErrorCode = "MMI_9999";
            return;
        }
        // Cuts off the marker and the blank that follows it.
        String str = strResponse.substring(RESPONSE_PREFIX.length()).trim();

        String[] info = StringUtilities.split(str, ",");

        for (int i = 0; i < info.length; i++) {
            nBegin = info[i].indexOf("\"");
            nEnd = info[i].lastIndexOf("\"");
            info[i] = nBegin == -1 ? info[i].replace("(", "").replace(")", "") : info[i].substring(nBegin + 1, nEnd);
        }

        m_lstResponseList.add(info);
    }

    /**
     * Splits a text-mode reply into one chunk per +CMGL: marker, then reads each chunk's first
     * line as header fields and the rest as message text, appending one Message per chunk. A reply
     * with no marker, or a chunk with no CRLF, fails the whole list.
     */
    private void parseTextMessageList(String str) {
        int begin = 0, end = 0, i = 0, j = 0;

        ArrayList msgEntry = new ArrayList();

        String left = null, right = null;

        String[] msgInfo = null;

        Message msg = null;

        if (str != null) {

            // Any text before the first marker is skipped, because the loop starts just past it.
            begin = str.indexOf(RESPONSE_PREFIX);
            if (begin != -1) {

                begin += RESPONSE_PREFIX.length();
            } else {
                m_bSuccess = false;
                m_strErrorCode = "MMI_9999";
                return;
            }

            // Example: for "+CMGL: 1,..\r\nA\r\n+CMGL: 2,..\r\nB" the first pass cuts after the
            // first marker and keeps " 1,..\r\nA\r\n" up to the second one. The second pass finds
            // no further marker, keeps " 2,..\r\nB" and ends the loop.
            while (str != null) {
                str = str.substring(begin);

                end = str.indexOf(RESPONSE_PREFIX);
                if (end != -1) {
                    msgEntry.add(str.substring(0, end));
                } else {
                    msgEntry.add(str);
                    str = null;
                }

                // begin is an offset into the already shortened str, since each pass cuts str
                // before searching.
                begin = end + RESPONSE_PREFIX.length();

            }

            for (i = 0; i < msgEntry.size(); i++) {
                // The first CRLF separates the header line from the message text.
                int index = ((String) msgEntry.get(i)).indexOf("\r\n");
                if (index == -1) {
                    m_bSuccess = false;
                    m_strErrorCode = "MMI_9999";
                    return;
                }

                // left is the header, right is the msg text
                left = ((String) msgEntry.get(i)).substring(0, index).trim();
                right = ((String) msgEntry.get(i)).substring(index + 2).trim();

                Vector v = (StringUtilities.getGroupedList(left));

                int count = 0;
                msgInfo = new String[v.size()];

                for (int vIndex = 0; vIndex < v.size(); vIndex++) {
                    msgInfo[count] = new String((String) (v.get(vIndex)));
                    count++;
                }

                Vector info = new Vector();

                // Rejoins a quoted value that the grouping split at an inner comma: a field "a
                // followed by a field b" becomes "a,b" with both quotes kept.
                for (j = 0; j < msgInfo.length; j++) {
                    msgInfo[j] = msgInfo[j].trim();

                    if (msgInfo[j].startsWith("\"") && !msgInfo[j].endsWith("\"") &&
                            !msgInfo[j + 1].startsWith("\"") && msgInfo[j + 1].endsWith("\"")) {

                        info.add(msgInfo[j] + "," + msgInfo[j + 1]);
                        j++;
                    } else {

                        info.add(msgInfo[j]);
                    }

                }

                // check to see if this is a SMS type message or
                // a Cell Broadcast type message
                if (!checkMsgType((String) info.get(2))) {
                    // An unquoted third field marks a cell broadcast entry, which is parsed as one
                    // only when the listed storage is BM.
                    if (m_storageType.equals("\"BM\"")) {
                        msg = parseCBM(right, info);
                    }
                } else {
                    msg = parseSMS(right, info);
                }

                // One element per chunk, in reply order.
                m_lstResponseList.add(msg);

                info.clear();
            }
        } else {

            m_bSuccess = false;
            m_strErrorCode = "MMI_9999";
        }

    }

    /**
     * Returns true only for a non-null field that both starts and ends with a quote; parseSMS
     * reads this third field as the address.
     */
    private boolean checkMsgType(String param) {
        boolean ret = true;

        if (param != null) {
            if (param.startsWith("\"") && param.endsWith("\"")) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;

    } // end of checkMsgType

    /**
     * Builds a broadcast Message from the first two fields, the index and the unquoted status.
     * Address, name and timestamp stay empty, and the box is always inbox; a non-numeric index
     * throws NumberFormatException.
     */
    private Message parseCBM(String text, Vector msgInfo) {
        int i = 0;

        String index = (String) msgInfo.get(i++);

        String status = removeQuotes((String) msgInfo.get(i++));
        String boxType = "inbox";

        return new Message(Integer.parseInt(index), status, "", "", "", m_storageType,
                boxType, text);
    }

    /**
     * Reads index, status and address in that order, then the name and timestamp fields when the
     * header has them, and derives the box from the status.
     */
    private Message parseSMS(String text, Vector msgInfo) {
        int i = 0;
        String index = "", status = "", address = "", name = "", timeStamp = "", strBoxType = "";
        boolean flag = false;

        // index
        index = (String) msgInfo.get(i++);

        // status
        status = removeQuotes((String) msgInfo.get(i++));

        if (status == null) {
            return null;
        }

        // address
        address = removeQuotes((String) msgInfo.get(i++));

        if (address == null) {
            return null;
        }

        // name
        if (i != msgInfo.size()) {
            name = removeQuotes((String) msgInfo.get(i++));

            // A name that parses as an integer, e.g. "5", makes both name and timestamp empty
            // further down.
            try {
                Integer.parseInt(name);
                flag = true;
            } catch (NumberFormatException ne) {
                flag = false;
            }

        }

        // time stamp
        if (i != msgInfo.size()) {
            timeStamp = removeQuotes((String) msgInfo.get(i++));

        }

        // ignore the problem that puts the time stamp in the
        // wrong field
        if (!name.equals("") && timeStamp.equals("")) {

            // With no fifth field, a value holding both '/' and ',' in the name slot is moved to
            // the timestamp.
            if (name.indexOf("/") != -1 && name.indexOf(",") != -1) {
                timeStamp = name;
                name = "";
            }
        }

        if (flag == true) {
            name = "";
            timeStamp = "";
        }

        // STO UNSENT goes to draft and STO SENT to outbox; any other status, e.g. REC READ, goes
        // to inbox.
        if (status.equals("STO UNSENT")) {
            strBoxType = "draft";
        } else if (status.equals("STO SENT")) {
            strBoxType = "outbox";
        } else {
            strBoxType = "inbox";
        }

        return new Message(Integer.parseInt(index), status, address, name, timeStamp,
                m_storageType, strBoxType, text);
    }

    /**
     * Strips one surrounding quote pair: for "\"abc\"" beginIndex stays 0 and endIndex is 4,
     * giving abc. A string that does not end in a quote, or a lone quote, comes back unchanged,
     * and null returns null.
     */
    private String removeQuotes(String str) {
        int beginIndex = 0;
        int endIndex = 0;

        if (str != null) {
            if (str.startsWith("\"")) {
                beginIndex = str.indexOf("\"");
            }

            if (str.endsWith("\"")) {
                endIndex = str.lastIndexOf("\"");
            }

            if (beginIndex + 1 != 0 && endIndex != 0) {

                str = str.substring(beginIndex + 1, endIndex);
            }
        }

        return str;

    }

    /* processing to be done for mode 0 or 1 */

    private void parsePDUMessageList(String strResponse) {
        int nBegin = 0;
        int i = 0, j = 0;
        int nEnd = 0;
        ArrayList msgEntry = new ArrayList();
        int nStorageIndex = 0; // index to be in msg ,msg index
        String strStatus = "";
        String strName = "";
        String strBoxType = "";

        nBegin = strResponse.indexOf(RESPONSE_PREFIX);
        if (nBegin != -1) {

            nBegin += RESPONSE_PREFIX.length();
        } else {

            m_bSuccess = false;
            m_strErrorCode = "SMS_0032";
            return;
        }

        while (strResponse != null) {
            strResponse = strResponse.substring(nBegin);
            if (strResponse == null) {
                m_bSuccess = false;
                m_strErrorCode = "MMI_9999";
                break;
            }

            nEnd = strResponse.indexOf(RESPONSE_PREFIX);
            if (nEnd != -1) {
                msgEntry.add(strResponse.substring(0, nEnd));
            } else {
                msgEntry.add(strResponse);
                strResponse = null;
            }

            nBegin = nEnd + RESPONSE_PREFIX.length();
        }

        if (m_bSuccess) {
            for (i = 0; i < msgEntry.size(); i++) {
                strName = ""; // Null Name if +CMGL entry do not have name

                /*
                 * The first line contains meta data of the message. The
                 * following lines contains the PDU
                 */
                int index = ((String) msgEntry.get(i)).indexOf("\r\n");

                if (index == -1) {
                    m_bSuccess = false;
                    m_strErrorCode = "MMI_9999";

                    return;
                }

                String left = ((String) msgEntry.get(i)).substring(0, index).trim();
                String[] leftData = StringUtilities.split(left, ","); // temp
                String[] newLeftData = new String[4];

                if (leftData.length == 3) {
                    newLeftData[0] = leftData[0];
                    newLeftData[1] = leftData[1];
                    newLeftData[2] = "";
                    newLeftData[3] = leftData[2];
                    leftData = newLeftData;

                }
                String right = ((String) msgEntry.get(i)).substring(index + 2).trim();

                // Header fields are the index, the numeric status and, when more than three fields
                // exist, a quoted name.
                String[] msgMetaData = StringUtilities.split(left, ",");
                j = 0;

                // For all the modes 0 and 1, the command returns the message
                // index. Status and name
                nStorageIndex = Integer.parseInt(msgMetaData[j++]);
                strStatus = msgMetaData[j++];

                // Handle the name separately
                // if more than three fields exist, the 3rd field is the name
                if (msgMetaData.length > 3) {
                    msgMetaData[j] = StringUtilities.removeQuotes(msgMetaData[j]);
                    strName = msgMetaData[j];
                    j++;
                }

                j = 0;
                MessagePDU msgPDU;

                try {
                    // Entries in SR storage are status reports and need the status-report decoder;
                    // every other storage uses the plain PDU decoder.
                    if (m_storageType.equals("\"SR\"")) {
                        // This is a Status Report Message in PDU format

                        msgPDU = PDUHelper.decodeStatusReportPDU(right, 0, null, null);
                    } else {
                        msgPDU = PDUHelper.decodePDU(right);
                    }

                    // The box is chosen from the numeric code before it is translated: 2 gives
                    // draft, 3 outbox, anything else inbox.
                    if (strStatus.equals("2")) {
                        strBoxType = "draft";

                    } else if (strStatus.equals("3")) {
                        strBoxType = "outbox";
                    } else {
                        strBoxType = "inbox";
                    }
                    strStatus = translateStatus(strStatus);
                    // Address, name, timestamp and text come from the decoded PDU, not from the
                    // header line.
                    Message m = new Message(nStorageIndex, strStatus,
                            msgPDU.getSenderAddress(), msgPDU.getSenderName(), msgPDU
                                    .getSCTS(), this.m_storageType, strBoxType, msgPDU
                                    .getUserData());

                    m.setMessagePDU(msgPDU);

                    // The reference is the storage index as text, e.g. 7 becomes "7".
                    m.setReference(new Integer(nStorageIndex).toString());

                    m_lstResponseList.add(m);

                } catch (SMSSystemException sse) {
                    // Messages already added are lost as well, because processResponse then
                    // publishes null.
                    m_bSuccess = false;
                    return;
                }

            } // End of for

        } // Checking success

    }

    /**
     * Maps the numeric status 0 to 3 onto its text name. Any other integer, e.g. 4, comes back
     * unchanged as "4", and a non-numeric code throws NumberFormatException.
     */
    private String translateStatus(String strStatusCode) {
        int nStatus = Integer.parseInt(strStatusCode);
        switch (nStatus) {
        case 0: {
            strStatusCode = "REC UNREAD";
            break;
        }
        case 1: {
            strStatusCode = "REC READ";
            break;
        }
        case 2: {
            strStatusCode = "STO UNSENT";
            break;
        }
        case 3: {
            strStatusCode = "STO SENT";
            break;
        }
        }
        return strStatusCode;
    }

}
