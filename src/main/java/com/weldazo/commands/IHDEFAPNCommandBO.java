package com.weldazo.commands;

import com.weldazo.cnm.bo.APN;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

/**
 * Represents the command BO of the command IHDEFAPN
 *
 * */
public class IHDEFAPNCommandBO extends CommandBOImpl {

    CNMDataModel m_objCNMDataModel;
    /**
     * One shared instance exists, and each getInstance call overwrites its command type.
     */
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
            m_commandBO = new IHDEFAPNCommandBO("IHDEFAPN");
        }

        m_commandBO.setCommandType(commandType);

        return m_commandBO;
    }

    /**
     * Constuctor which is private to initialize the command name
     *
     * @param commandName the command name to be set
     */
    private IHDEFAPNCommandBO(final String commandName) {
        setCommandName(commandName);
        m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
    }

    /**
     * Constructs the Set command for the IHDEFAPN command
     *
     * @return String with the AT command data
     */
    public String getSetCommandString() {
        String apnName = "";
        String username = "";
        String password = "";
        String command = "";
        int index = 0;

        final APN apn = m_objCNMDataModel.getAPNObject();

        apnName = apn.getApnName();
        // Everything from "(Default)" onward is dropped, so "internet(Default)" becomes
        // "internet".
        index = apnName.indexOf("(Default)");

        if (index != -1) {
            apnName = apnName.substring(0, index);
        }

        username = apn.getUserName();
        password = apn.getUserPassword();

        // Fields are quoted, and username and password are appended only when non-empty. For
        // example, APN "internet", user "u" and password "p" give AT_IHDEFAPN="internet","u","p".
        // With an empty username, a non-empty password takes the second position.
        command = "AT_IHDEFAPN=" + "\"" + apnName + "\"";

        if (!username.equals("")) {
            command += ("," + "\"" + username + "\"");
        }
        if (!password.equals("")) {
            command += ("," + "\"" + password + "\"");
        }
        return command;
    }

    /**
     * Process the Response String and store the details structured object in the
     * m_objCNMDataModel
     *
     * @param receivedData contains the response from Terminal
     * @return true on successully executing
     */
    public boolean processResponse(final String receivedData) {

        // IHDEFAPN Command ProcessResponse params
        String strResponse = "";
        int iStrnEnd = 0;
        int iColon = 0;
        int iComma = 0;
        int iEnd = 0;

        String apnName = "";
        String username = "";

        APN apn = null;

        /* First remove the spaces and end of new line and carrige return
         * characters
         */
        strResponse = StringUtilities.oldReplace(receivedData, "\r\n", "").trim();

        // check the response for the command response starts with "_IHDEFAPN:"
        if (strResponse.startsWith("_IHDEFAPN:")) {
            //Let us get the index of "OK"
            iStrnEnd = strResponse.lastIndexOf("OK");
            //Remove the string after 'OK'
            strResponse = strResponse.substring(0, iStrnEnd);
            //Let us get the index of ":"
            iColon = strResponse.indexOf(":");
            // just remove the word "_IHDEFAPN:" from response strResponse
            strResponse = strResponse.substring(iColon + 2);
            iComma = strResponse.indexOf(",");
            // The split happens at the first comma. For example, "_IHDEFAPN:
            // \"internet\",\"user\"" gives "internet" and "user". A response without a comma
            // throws.
            apnName = strResponse.substring(0, iComma);

            iEnd = apnName.lastIndexOf('\"');
            if (iEnd != -1) {
                // substring(1, ...) drops the first character on the assumption that it is the
                // opening quote.
                apnName = apnName.substring(1, iEnd);
            }

            username = strResponse.substring(iComma + 1);

            username = username.trim();
            iEnd = username.lastIndexOf('\"');
            if (iEnd != -1) {
                username = username.substring(1, iEnd);
            }
            // The response carries no password, so the stored APN gets an empty one.
            apn = new APN(apnName, username, "", false);
            m_objCNMDataModel.setIHDEFAPNResponse(apn);
        }
        return true; // retun true on successfull processering of response from
        // Terminal
    }

    /**
     * Returns the Test string for Test Command Type
     * @return the Test string for Test Command Type
     */
    public String getTestString() {
        return "AT_IHDEFAPN=?";
    }

    /**
     * Returns the Request string for GET Command Type
     * @return the Request string
     */
    public String getRequestString() {
        return "AT_IHDEFAPN?";
    }

    /**
     * Returns Query String
     * @return queryStr
     */
    public String getQueryString() {
        final String queryStr = "AT_" + getCommandName();
        // EXEC or an unlisted type returns "AT_IHDEFAPN".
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

}
