package com.weldazo.commands;

import com.weldazo.cnm.bo.IHDEFCNTInfo;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

/**
 * Represents the command BO of the command IHDEFCNT
 *
 * */
public class IHDEFCNTCommandBO extends CommandBOImpl {

    CNMDataModel m_objCNMDataModel;
    private static CommandBOImpl m_commandBO = null;

    /**
     * Returns the singleton object for this class
     *
     * @param commandType type of CommandType
     *
     * @return CommandBO this is returned as the return type for the interface
     *
     */
    public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {

        if (m_commandBO == null) {
            m_commandBO = new IHDEFCNTCommandBO("IHDEFCNT");
        }

        m_commandBO.setCommandType(commandType);

        return m_commandBO;
    }


    /**
     * Constuctor which is private to initialize the command name
     *
     * @param commandName the command name to be set
     */
    private IHDEFCNTCommandBO(final String commandName) {
        setCommandName(commandName);
        // The data model is fetched once here. Both the SET builder and the response parser use
        // this reference.
        m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
    }

    /**
     * Constructs the SET command for the IHDEFCNT command
     *
     * @return the set command string for IHDEFCNT
     */
    public String getSetCommandString() {

        String command = null;

        //Get the pdpTyoe,apnName
        final IHDEFCNTInfo ihdefcntInfo = m_objCNMDataModel.getIHDEFCNTInfo();
        final String pdpType = ihdefcntInfo.getPDPType();
        final String apnName = ihdefcntInfo.getAPNName();
        final String pd1 = ihdefcntInfo.getPD1();
        final String pd2 = ihdefcntInfo.getPD2();

        // apnName is appended unquoted, while pd1 and pd2 are wrapped in quotes.
        command = "AT_IHDEFCNT=" + pdpType;
        // An empty APN name emits no slot for it, so the later parameters shift one position left.
        if (!apnName.equals("")) {
            command += ("," + apnName);
        }

        if (!pd1.equals("")) {
            // four empty parameters precede pd1
            command += (",")
                + (",")
                + (",")
                + (",")
                + ("\"") + pd1 + ("\"");
        }

        // pd2 always sits one slot after pd1, so the four placeholders are written even when pd1
        // is empty. With type IP and APN inet, pd1 "a" and pd2 "b" give
        // AT_IHDEFCNT=IP,inet,,,,"a","b". An empty pd1 with pd2 "b" gives
        // AT_IHDEFCNT=IP,inet,,,,,"b".
        if (!pd2.equals("")) {
            if (pd1.equals("")) {
                command += (",")
                    + (",")
                    + (",")
                    + (",");
            }

            command += (",") + ("\"") + pd2 + ("\"");
        }

        return command;

    }

    /**
     * Returns the Test string for TEST Command Type
     *
     * @return the Test string for Test Command Type
     */
    public String getTestString() {
        return "AT_IHDEFCNT=?";
    }

    /**
     * Returns the Request string for GET Command Type
     *
     * @return the Request string
     */
    public String getRequestString() {
        return "AT_IHDEFCNT?";
    }

    /**
     * Returns Query String
     *
     * @return queryStr
     */
    public String getQueryString() {
        final String queryStr = "AT_" + getCommandName();
        if (!(CommandActionBO.CommandType.EXEC).equals(getCommandType())) {
            if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
                return getSetCommandString();
            } else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
                return getTestString();
            } else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
                return getRequestString();
            }
        }
        return queryStr;
    }

    /**
     * Process the Response String and store the details structured object in the
     * m_objCNMDataModel
     *
     * @param responseStr contains the response from Terminal
     * @return true on successully executing
     */

    public boolean processResponse(String responseStr) {

        // IHDEFCNT Command ProcessResponse params
        int startIndex = 0;
        int iStrnEnd = 0;
        int iColon = 0;
        int iComma = 0;
        int iStart = 0;
        String strTempStr = "";
        String strPdpType = "";
        String strApnName = "";
        IHDEFCNTInfo ihdefcntInfo = null;

        boolean bLastString = false;

        /*
         * First remove the spaces and end of new line and carrige return
         * characters
         */

        responseStr = StringUtilities.oldReplace(responseStr, "\r\n", "");
        responseStr = responseStr.trim();

        // check the response for the command response starts with "_IHDEFCNT:"
        if (responseStr.startsWith("_IHDEFCNT:")) {
            //Let us get the index of "OK"
            iStrnEnd = responseStr.lastIndexOf("OK");

            // The response needs "OK". Otherwise substring(0, -1) throws.
            strTempStr = responseStr.substring(0, iStrnEnd);
            String strMainStr = null;

            while (true) {
                // Index 10 is the length of "_IHDEFCNT:", so the search skips the tag that starts
                // the current entry.
                startIndex = strTempStr.indexOf("_IHDEFCNT:", 10);

                if (startIndex == -1) {
                    bLastString = true;
                    strMainStr = strTempStr;
                } else {
                    strMainStr = strTempStr.substring(0, startIndex);
                }

                // Get the first comma
                iComma = strMainStr.indexOf(",");
                // Get the colon
                iColon = strMainStr.indexOf(":");

                // iColon + 2 skips the colon and the space after it. The entry "_IHDEFCNT:
                // IP,\"inet\"" gives PDP type "IP" and APN name "\"inet\"", with its quotes kept.
                // An entry without a comma leaves strApnName as an earlier entry set it, or empty
                // for the first entry.
                if (iComma != -1) {
                    /* Pdp Type */
                    strPdpType = strMainStr.substring(iColon + 2, iComma);

                    // Get the apn name
                    iStart = strMainStr.indexOf(",", iComma + 1);
                    if (iStart != -1) {
                        strApnName = strMainStr.substring((iComma + 1), iStart);
                    } else {
                        // Without a second comma, the APN name runs to the end of the entry.
                        strApnName = strMainStr.substring(iComma + 1);
                    }
                } else {
                    /* Pdp Type */
                    strPdpType = strMainStr.substring(iColon + 2);
                }

                // If it is the last String end the process
                if (bLastString) {
                    // Keep the values of the last entry
                    ihdefcntInfo = new IHDEFCNTInfo(strPdpType, strApnName);

                    // Only the last entry is kept; earlier entries are parsed and then discarded.
                    break;
                }
                // The remainder starts at the next tag, so the next pass parses that entry.
                strTempStr = strTempStr.substring(startIndex);

            }
        }

        // This stores null when the response lacks the "_IHDEFCNT:" tag.
        m_objCNMDataModel.setIHDEFCNTResponse(ihdefcntInfo);

        return true; // retun true on successfull processing of response from
        // Terminal
    }

}
