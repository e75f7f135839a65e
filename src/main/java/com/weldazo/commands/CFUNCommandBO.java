/*
 * Sends +CFUN to change the UT's functionality or restart it, and records whether that worked.
 * getInstance returns one shared instance with the chosen type, and getQueryString supports EXEC
 * and SET only. The SET parameters come from the reboot parameters held in the CIF data model, and
 * processResponse writes the outcome into the launch pad model's restarted flag.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.startup.bo.ResetBO;
import com.weldazo.startup.model.LaunchPadModel;

public class CFUNCommandBO extends CommandBOImpl {
	
	/**
	 * Shared by all callers. The type from the last getInstance call controls getQueryString.
	 */
	private static CommandBOImpl m_objCommandBO	= null;
	
	private CFUNCommandBO(String commandName){
		this.setCommandName(commandName);
	}
	public boolean processResponse(String responseStr) {
		
		LaunchPadModel launchPadModel = LaunchPadModel.getLaunchPadModel();
		
		boolean success = false;
		// The flag is written on both success and failure. A null reply, or one without "OK",
		// marks the UT as not restarted.
		if((responseStr != null) && (responseStr.contains("OK"))){
			success = true;
		} else {
			success = false;
		}
		launchPadModel.setUTRestarted(success);
		return success;
	}

	public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_objCommandBO == null){
			m_objCommandBO = new CFUNCommandBO("CFUN");
		}
		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	public String getQueryString() {
		// A type outside the four checked, such as null, returns null.
		String queryStr = null;
		if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())){
			queryStr = m_objCommandBO.getDefaultQueryString();
		} else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){
			queryStr = getSetCommandString();
		}else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){
			throw new CommandTypeNotSupportedException();
		}
		return queryStr;
	}

	public String getSetCommandString() {
		
		CIFDataModelBO cifDataModelBO = CIFDataModelBO.getCIFDataModelBO();
		ResetBO objResetBO = cifDataModelBO.getRebootUTParams();
		String strFunctionality=objResetBO.getFunctionality();
		String strResetParam=objResetBO.getResetParameter();
		System.out.println("CFUNCommandBO.getSetCommandString()---Passing params to command : " + strFunctionality+" & "+strResetParam);
		// A functionality of 1 with reset parameter 1 gives "AT+CFUN=1,1".
		return "AT+CFUN=" + strFunctionality+ "," + strResetParam;
	}

	
}
