/*
 * Queries battery state with +CBC and copies the result into the launch pad model. getInstance
 * supplies one shared instance with the requested command type. Only EXEC produces a query string.
 * processResponse strips the reply down to its comma-separated values, stores the battery status
 * and strength (plus a battery type for the "AddValue" UT), and then refreshes the status zone UI
 * so it shows the new values.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.model.LaunchPadModel;
import com.weldazo.startup.ui.StatusZoneUI;

public class CBCCommandBO extends CommandBOImpl {
	
	private static CommandBOImpl m_objCommandBO	= null;
	
	private CBCCommandBO(String commandName){
		this.setCommandName(commandName);
	}

	public boolean processResponse(String responseStr) {
		// For a reply such as "+CBC: 0,85" followed by OK, the cleanup leaves "0,85". That splits
		// into status 0 and strength 85.0.
		if(responseStr != null && responseStr.contains("OK")){
			
			responseStr = StringUtilities.removeBeginNewLine(responseStr);
			responseStr = StringUtilities.removeEndNewLine(responseStr);
			responseStr = StringUtilities.removeEndOK(responseStr);
			responseStr = StringUtilities.removeDoubleQuotes(responseStr);
			responseStr = StringUtilities.oldReplace(responseStr, "+CBC: ", "");
			String[] values = responseStr.split(",");
			// With fewer than two values the model and UI are left unchanged, but the method still
			// returns true because "OK" was present.
			if(values.length >= 2){
			
				String batteryStatus= responseStr.split(",")[0];
				String batteryStrength= responseStr.split(",")[1];				
				
				// new Double and new Integer throw NumberFormatException if a field is not
				// numeric. Because the strength is parsed first, it is stored before the status is
				// parsed.
				LaunchPadModel.getLaunchPadModel().setBatteryStrength(new Double(batteryStrength));
				LaunchPadModel.getLaunchPadModel().setBatteryStatus(new Integer(batteryStatus));
				
				/*
				 * An AddValue UT also reports the battery type as a third value.
				 */
				if(values.length==3  && com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("AddValue")){
					System.out.println("CBCCommandBO.processResponse()== AV == 3 params");
					// A third value is read only when the reply has exactly three values and the
					// session's UT name equals "AddValue", ignoring case.
					String batteryType=responseStr.split(",")[2];
					LaunchPadModel.getLaunchPadModel().setBatteryType(new Integer(batteryType));
				}
				
				// This runs after the model setters, so the UI reads values that are already
				// updated.
				StatusZoneUI.getStatusZoneUI().updateUIForBatteryStatus();
			}
			
			return true;
		} else {
			return false;
		}
	}

	public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_objCommandBO == null){
			m_objCommandBO = new CBCCommandBO("CBC");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	

	public String getQueryString() {
		
		// "AT+CBC" is returned only when the type matches none of the four branches, for example
		// null. EXEC returns early with the default string.
		StringBuffer buffer = new StringBuffer("AT+").append(this.getCommandName());
		if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())){
			return this.getDefaultQueryString();
		} else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}
		
		return buffer.toString();
	}
}
