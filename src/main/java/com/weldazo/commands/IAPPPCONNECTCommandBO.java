package com.weldazo.commands;

import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.PDPStatus;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This is the command Business Object class for IAPPPCONNECT
 *
 */
public class IAPPPCONNECTCommandBO extends CommandBOImpl {
    CNMDataModel m_objCNMDataModel;
    /**
     * Shared by every caller of getInstance, and the command type set by the latest call applies
     * to every holder of this object.
     */
    private static CommandBOImpl m_commandBO = null;

    /**
     * IAPPPCONNECTCommandBO instance is returned
     *
     * @param commandType type of CommandType
     * @return IAPPPCONNECTCommandBO
     */
    public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {
        if (m_commandBO == null) {
            m_commandBO = new IAPPPCONNECTCommandBO("IAPPPCONNECT");
        }
        m_commandBO.setCommandType(commandType);
        return m_commandBO;
    }

    /**
     * Constructor to initialize command name
     *
     * @param commandName name of command
     */
    private IAPPPCONNECTCommandBO(String commandName) {
        setCommandName(commandName);
    }

    /**
     * Returns the set command for Set Command Type
     *
     * @return The set command string for AT_IAPPPCONNECT
     */
    public String getSetCommandString() {

        String command = "";

        //Initialize and get reference for CNMDataModel
        PDPContext pdpContext = CNMDataModel.getCNMDataModelInstance().getPDPContext();
        //Construct the query string
        if (pdpContext != null) {
            String contextType = pdpContext.getContextType();
            String contextId = null;
            // A context type of "P" selects the primary ID and any other value selects the
            // secondary one. The first parameter is fixed at 1 here, so primary ID "3" gives
            // "AT_IAPPPCONNECT=1,3".
            if (contextType.equals("P")) {
                contextId = pdpContext.getPrimaryPDPContextID();
            } else {
                contextId = pdpContext.getSecondaryPDPContextID();
            }
            command = "AT_IAPPPCONNECT=" + "1" + "," + contextId;

        } else {
            // Without a PDP context, the status and ID come from the stored PDPStatus. For
            // example, status "1" and ID "11" give "AT_IAPPPCONNECT=1,11".
            PDPStatus m_ObjPDP = CNMDataModel.getCNMDataModelInstance().getPDPStatusObject();
            String contextId = m_ObjPDP.getPrimaryPDPContextID();
            String status = m_ObjPDP.getStatus();
            if ("".equals(contextId)) {
                command = "AT_IAPPPCONNECT=" + status;
            } else {
                command = "AT_IAPPPCONNECT=" + status + "," + contextId;
            }
        }

        return command;
    }

    /**
     * Process the Response of IAPPPCONN Command
     *
     * @param strResponse contains the response from Terminal
     * @return true on successful execution of the command
     */
    public boolean processResponse(final String strResponse) {

        //Initialize and get reference for CNMDataModel
        m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();

        // IAPPPCONNECTCommandBO params

        String strTempStr = "";

        // This list starts empty and non-null. A response without the "_IAPPPCONNECT:" tag
        // therefore stores an empty list and reports the PDP as inactive.
        List list = new ArrayList();

        int startIndex = 0;
        int iStrnEnd = 0;
        int iColon = 0;
        int iEnd = 0;
        String strMainStr = "";

        String strPrimaryPDPContextID = "";
        String strStatus = "";

        boolean bLastString = false;

        // PDP status list
        List conInterface = new Vector();

        // First remove the spaces and end of new line characters
        strTempStr = StringUtilities.oldReplace(strResponse, "\r\n", "").trim();

        // Check the response for the command. Response starts with '_IAPPPCONNECT:'
        if (strTempStr.startsWith("_IAPPPCONNECT:")) {
            // Remove the string after 'OK'
            iStrnEnd = strTempStr.lastIndexOf("OK");
            // The response must contain "OK". If lastIndexOf returns -1, substring throws
            // StringIndexOutOfBoundsException.
            strTempStr = strTempStr.substring(0, iStrnEnd);

            while (true) {

                // Searching from index 7 skips the tag at the start of the current entry, so a hit
                // marks where the next entry begins.
                startIndex = strTempStr.indexOf("_IAPPPCONNECT:", 7);

                // If the '_IAPPPCONNECT:' comes as a last string then end the process
                if (startIndex == -1) {
                    bLastString = true;
                    strMainStr = strTempStr;
                } else {
                    strMainStr = strTempStr.substring(0, startIndex);
                }

                // Get the primary PDP context ID
                iColon = strMainStr.indexOf(":");
                iEnd = strMainStr.indexOf(",");
                // iColon + 2 skips the colon and the single space after it. For example,
                // "_IAPPPCONNECT: 11,1" gives ID "11" and status "1". An entry without a comma
                // makes substring throw.
                strPrimaryPDPContextID = strMainStr.substring(iColon + 2, iEnd);

                // Get the status
                strStatus = strMainStr.substring(iEnd + 1);

                PDPStatus pdpStatus = new PDPStatus(strStatus, strPrimaryPDPContextID);
                conInterface.add(pdpStatus);

                // If it is the last String end the process
                if (bLastString) {
                    // Store the collected entries as the response
                    list = conInterface;
                    break;
                }

                // Remove the parsed string
                strTempStr = strTempStr.substring(iEnd + 2);

            }
        }


        //To Check wheter the  Packet Data Protocol (PDP) ID is in "ACTIVE" status (1).
        if (list != null) {
            // The list is active when at least one parsed entry passes the check in isPDPIDActive.
            boolean isPDPActive = isPDPIDActive(list);
            m_objCNMDataModel.setIsPDPActiveStatus(isPDPActive);
        }
        // Store the data into the data model
        m_objCNMDataModel.setIAPPPCONNECTResponse(list);

        return true; // Successfully executed the command

    }

    /**
     * to Check WHether the  Packet Data Protocol (PDP) ID is in "ACTIVE" status (1).
     * @param list List<PDPStatus>
     * @return boolean
     */
    private boolean isPDPIDActive(List list) {
        // True if any entry has PDP-id 11 with status 1
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PDPStatus pdpStatus = (PDPStatus) it.next();
                // The trims tolerate spaces left around the parsed fields. Every element must be a
                // PDPStatus, or the cast throws ClassCastException.
                String pdpId = pdpStatus.getPrimaryPDPContextID().trim();
                String status = pdpStatus.getStatus().trim();
                if (pdpId.equals("11") && status.equals("1"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the Test string for Test Command Type
     * @return the Test string for Test Command Type
     */
    public String getTestString() {
        return "AT_IAPPPCONNECT=?";
    }

    /**
     * Returns the Request string for  RequestQuery Command Type
     * @return the Request string for Read Command Type
     */
    public String getRequestString() {
        return "AT_IAPPPCONNECT?";
    }

    /**
     * Returns Query String
     * @return queryStr
     */
    public String getQueryString() {
        String queryStr = "AT_" + getCommandName();
        // EXEC and any type not listed here fall through to the bare "AT_IAPPPCONNECT".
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
