package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

/**
 * IBNOTIFYCommandBO command method.
 *
 */
public class IBNOTIFYCommandBO extends CommandBOImpl {

    private static CommandBOImpl m_objCommandBO = null;

    /**
     * Construtor to initialize the IBNOTIFY command
     * 
     * @param commandName
     */
    private IBNOTIFYCommandBO(final String commandName) {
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
        }

        return success;
    }

    /**
     * Returns the instance of the IBNOTIFY command
     * 
     * @return CommandBO
     */
    public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {
        // The shared instance is created lazily, and each call overwrites its command type.
        if (m_objCommandBO == null) {
            m_objCommandBO = new IBNOTIFYCommandBO("IBNOTIFY");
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

        // Only SET is supported; EXEC, TEST and READ throw CommandTypeNotSupportedException.
        if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
            strBufQueryString.append(getDefaultQueryString());
        } else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        }
        // A type matching none of the checks returns an empty string, not a command.
        return strBufQueryString.toString();
    }
}
