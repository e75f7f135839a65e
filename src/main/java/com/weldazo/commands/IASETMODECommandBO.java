package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.ut.UTDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the command BO of the command IASETMODE
 *
 * */
public class IASETMODECommandBO extends CommandBOImpl {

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
            m_commandBO = new IASETMODECommandBO("IASETMODE");
        }

        m_commandBO.setCommandType(commandType);

        return m_commandBO;
    }

    /**
     * Constuctor which is private to initialize the command name
     *
     * @param commandName the command name to be set
     */
    private IASETMODECommandBO(final String commandName) {
        setCommandName(commandName);
    }

    /**
     * Method to get the Query String for the current command type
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
     * Method to get the Query String for QueryType SET
     *
     * @return String the query string
     */
    public String getSetCommandString() {
        // The input list must hold at least two entries: index 0 is the status and index 1 the
        // auto context value. For example, ["1","0"] gives "AT_IASETMODE=1,0". Fewer entries throw
        // IndexOutOfBoundsException.
        final ArrayList<String> interfaceList = CIFDataModelBO.getCIFDataModelBO().getInputData();
        final String status = interfaceList.get(0);
        final String autoContextValue = interfaceList.get(1);
        String command = null;
        command = "AT_IASETMODE=" + status + "," + autoContextValue;
        return command;
    }

    /**
     * Returns the Test string for Test Command Type
     * @return the Test string for Test Command Type
     */
    public String getTestString() {
        return "AT_IASETMODE=?";
    }

    /**
     * Returns the Request string for RequestQuery Command Type
     * @return the Request string for Read Command Type
     */
    public String getRequestString() {
        return "AT_IASETMODE?";
    }

    /**
     * Process the Response String and store the details structured object in the CIFManager
     *
     * @return true on successully executing
     * @param receivedData
     */
    public boolean processResponse(final String receivedData) {

        String strTempStr = "";

        int iStrnEnd = 0;
        int iColon = 0;
        int iComma = 0;

        final List vIASETMODEStringVec = new ArrayList();

        strTempStr = StringUtilities.oldReplace(receivedData, "\r\n", "").trim();

        // Check the response for the command. Response starts with '_IASETMODE:'
        if (strTempStr.startsWith("_IASETMODE:")) {
            //get the first ":" index
            iColon = strTempStr.indexOf(":");
            // Remove the '_IASETMODE:' string from the response string
            strTempStr = strTempStr.substring(iColon + 1);

            // Remove the string after 'OK'
            iStrnEnd = strTempStr.lastIndexOf("OK");
            // The response needs "OK". A -1 from lastIndexOf makes substring throw.
            strTempStr = strTempStr.substring(0, iStrnEnd);

            String strContextnotify = "";
            String mainStr = strTempStr;

            mainStr = mainStr.trim();
            // The string is trimmed first so the comma split sees no padding. For example,
            // "_IASETMODE: 1,1\r\nOK" reduces to "1,1", giving status "1" and context notify "1".
            // A response without a comma throws at the substring below.
            iComma = mainStr.indexOf(",");
            // Get the auto context value from the response string
            strContextnotify = mainStr.substring(iComma + 1);
            mainStr = mainStr.substring(0, iComma);

            // Remove the first charactor (")
            if (mainStr.indexOf("\"") == 0) {
                mainStr = mainStr.substring(1);
            }

            mainStr = mainStr.trim();

            vIASETMODEStringVec.add(mainStr);
            vIASETMODEStringVec.add(strContextnotify);

            CIFManager.getCIFManager().setIASETMODEresponse(vIASETMODEStringVec);

            //set ip renewal status
            if (UTDetails.getDetails().isPointingModeSupport() && mainStr.equalsIgnoreCase("1") && strContextnotify.equalsIgnoreCase("1")) {
                IPRenewal.getInstance().setIPRenewalStatus(true);
            } else {
                IPRenewal.getInstance().setIPRenewalStatus(false);
            }
        }

        // This returns true even when the tag is absent and nothing is stored.
        return true; // successfully executed the command
    }

}
