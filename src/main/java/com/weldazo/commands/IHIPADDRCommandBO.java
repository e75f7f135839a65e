/*
 * Builds AT_IHIPADDR test and read queries. For a read reply, it strips the reply down to the text
 * after its first colon and passes that text to a NAT settings listener as the IP address. The
 * shared instance's command type, set by getInstance, picks both the query and whether the reply
 * is stored.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.event.LPSettingsNATUIListener;

public class IHIPADDRCommandBO extends CommandBOImpl {

	
	private static CommandBOImpl m_objCommandBO = null;
	
	private IHIPADDRCommandBO(String commandName) {
		setCommandName(commandName);
	}
	
	public boolean processResponse(String responseStr) {

		//Remove begin and end empty lines
		//Remove the trailing OK
		//Remove Double quotes from whole String
		if(responseStr == null || responseStr.equals("")) {
			// A null or empty reply counts as failure; any other reply returns true, even when
			// nothing is stored.
			return false;
		}
		responseStr = StringUtilities.removeBeginNewLine(responseStr);
		responseStr = StringUtilities.removeEndNewLine(responseStr);
		responseStr = StringUtilities.removeEndOK(responseStr);
		responseStr=StringUtilities.removeDoubleQuotes(responseStr);
		
		// With no colon, offset is -1 and the whole stripped reply is kept.
		int offset = responseStr.indexOf(":");
		responseStr = responseStr.substring(offset + 1).trim();
		
		// Reading the type from the static instance gives this object's type, since getInstance
		// only ever creates one instance.
		if(m_objCommandBO.getCommandType().equals(CommandActionBO.CommandType.READ)) {
			/**
			 * handle the response 
			 **/
			try {
				ConstantClass.bIsIHIPADDRSupported = true;
				LPSettingsNATUIListener objSettingsNATUIListener = new LPSettingsNATUIListener(null);
				objSettingsNATUIListener.setIPAddress(responseStr);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	public static CommandBO getInstance(final CommandActionBO.CommandType commandType) {
		if(m_objCommandBO == null) {
			m_objCommandBO = new IHIPADDRCommandBO("IHIPADDR");
		}
		m_objCommandBO.setCommandType(commandType);	
		return m_objCommandBO;
	}
	
	@Override
	public String getQueryString() {
		
		StringBuffer queryStr = new StringBuffer("AT_" + this.getCommandName());
		if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())) {
			// Only TEST and READ are supported; EXEC and SET throw, and a null type yields the
			// bare AT_IHIPADDR.
			throw new CommandTypeNotSupportedException();
		} else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())) {
			throw new CommandTypeNotSupportedException();
		} else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())) {
			queryStr.append("=?");
		} else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){
			queryStr.append("?");
		}
		
		return queryStr.toString();
	}

}
