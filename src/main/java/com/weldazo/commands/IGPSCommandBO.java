package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.gps.model.GPSDataModel;
import com.weldazo.gps.ui.PointingMainUI;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

/**
 * IGPSCommandBO command method.
 *
 */
public class IGPSCommandBO extends CommandBOImpl {

    /**
     * This is the shared instance from getInstance. The public constructor builds separate
     * objects.
     */
    private static CommandBOImpl m_objCommandBO = null;

    /**
     * Construtor to initialize the IGPS command
     * 
     * @param commandName
     */
    public IGPSCommandBO(final String commandName) {
        setCommandName(commandName);
    }

    /**
     * Process response
     * 
     * @param utResponse
     * @return boolean
     */
    public boolean processResponse(String utResponse) {

        boolean success = false;

        //Validate the response for the Command
        if ((utResponse != null) && utResponse.contains("OK")) {
            //Command get executed successfully

            utResponse = StringUtilities.removeBeginNewLine(utResponse);
            utResponse = StringUtilities.removeEndNewLine(utResponse);
            utResponse = StringUtilities.removeEndOK(utResponse);
            utResponse = StringUtilities.removeDoubleQuotes(utResponse);

            //Setting success to true
            success = true;

            //Removes the IGPS:
            utResponse = StringUtilities.oldReplace(utResponse, "_IGPS:", "");

            // The trim removes the space left after the "_IGPS:" prefix, so "_IGPS: data" becomes
            // "data". The model is set before the pointing UI update, so the UI is notified only
            // after the new value is stored.
            utResponse = utResponse.trim();
            //Set the GPS information in the DataModel
            GPSDataModel.getGPSDataModel().setGpsInformation(utResponse);

            //Update the pointing UI with the new GPS data
            PointingMainUI.updateForIGPSUnsolic();
        }

        return success;
    }

    /**
     * Returns the instance of the command
     * 
     * @return CommandBO
     */
    public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {
        if (m_objCommandBO == null) {
            m_objCommandBO = new IGPSCommandBO("IGPS");
        }
        // Sets the Command type
        m_objCommandBO.setCommandType(commandType);
        return m_objCommandBO;
    }

    /**
     * Get the Query String
     * 
     * @return String
     */
    public String getQueryString() {
        final StringBuffer strBufQueryString = new StringBuffer();

        strBufQueryString.append("AT_").append(getCommandName());

        // Only READ is supported, and it yields "AT_IGPS?"; the other three types throw. A type
        // matching none of the checks returns "AT_IGPS".
        if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
            strBufQueryString.append("?");
        }
        return strBufQueryString.toString();
    }
}
