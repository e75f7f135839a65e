package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

/**
 * An IBAlarmcommand BO object
 *
 */
public class IBALARMCommandBO extends CommandBOImpl {

    /**
     * This is the cached instance from getInstance. The public constructor creates separate
     * objects that do not share it.
     */
    private static CommandBOImpl m_objCommandBO = null;

    /**
     * Constructor
     *
     * @param sCommandName - Unique Command Name for the command
     */
    public IBALARMCommandBO(final String sCommandName) {
        setCommandName(sCommandName);
    }

    /**
     * Return The IBALARMCommand command object according to the Command Type
     *
     * @param commandType
     * @return command BO
     */
    public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {

        if (m_objCommandBO == null) {
            m_objCommandBO = new IBALARMCommandBO("IBALARM");
        }

        m_objCommandBO.setCommandType(commandType);

        return m_objCommandBO;
    }

    /**
     * Process response
     *
     * @param strResponse - Response String
     * @return boolean - always true
     */
    public boolean processResponse(final String strResponse) {
        // The response content is not examined.
        return true;
    }

    /**
     * Returns query string for the command
     *
     * @return String
     */
    public String getQueryString() {

        final StringBuilder sBufQuery = new StringBuilder();
        sBufQuery.append("AT_");
        sBufQuery.append(getCommandName());

        // Only EXEC is supported; SET, TEST and READ throw CommandTypeNotSupportedException.
        if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
            return getDefaultQueryString();
        } else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        } else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
            throw new CommandTypeNotSupportedException();
        }

        // This is reached only for a type matching none of the four checks, and gives
        // "AT_IBALARM".
        return sBufQuery.toString();
    }

}
