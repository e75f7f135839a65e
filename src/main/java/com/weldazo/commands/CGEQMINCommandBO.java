/*
 * Builds the AT+CGEQMIN set, read and test commands and parses the modem's +CGEQMIN reply into
 * QOSConfig records. getInstance returns one shared object and resets its command type, and
 * getQueryString dispatches on that type to the matching builder. The set builder reads the shared
 * data model's PDP context, its QoS values and the current connection info, and processResponse
 * writes the parsed list back to the same model. The rate and delay fields are overwritten on each
 * set build, so they keep the last built values on the shared object.
 */
package com.weldazo.commands;

import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.bo.QOS;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.PDPConfig;
import com.weldazo.cnm.service.QOSConfig;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.userprofiles.bo.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class CGEQMINCommandBO extends 	CommandBOImpl{

	/**
	 * Fetched once in the constructor; every build and parse goes through this shared model.
	 */
	CNMDataModel    m_objCNMDataModel	=	null;
	String			m_strTransferDelay 	=	"500";
	String			m_strMaxBitRateUL   =	"0";
	String			m_strMaxBitRateDL   =	"0";
	String			m_strGuaranteedBitRateUL=	"0";
	String			m_strGuaranteedBitRateDL=	"0";
	
	String 			m_strErrorCode;
	private static CommandBOImpl m_commandBO = null;

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_commandBO == null) {
			m_commandBO = new CGEQMINCommandBO("CGEQMIN");
		}

		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}

	private CGEQMINCommandBO(String commandName) {
		setCommandName(commandName);
		m_objCNMDataModel		=	 CNMDataModel.getCNMDataModelInstance();
	}

	public String getRequestString() 
	{
		return "AT+CGEQMIN?";
	}

	public String getTestString() 
	{
		return "AT+CGEQMIN=?";
	}

	public String getSetCommandString() 
	{
		String 			strTemCID 			= 	"";
		PDPContext      objPDPContext		=	m_objCNMDataModel.getPDPContext();
		QOS 			objQos				=	objPDPContext.getQOS();
		ConnectionInfo  objConnectionInfo   =	m_objCNMDataModel.getCurrentConnectionInfo();

		// Context type P selects the primary CID; any other value selects the secondary CID.
		if (objPDPContext.getContextType().equals("P")) 
		{
			strTemCID 				= objPDPContext.getPrimaryPDPContextID();
		} 
		else 
		{
			strTemCID 				= objPDPContext.getSecondaryPDPContextID();
		}
		
		// The transfer delay comes from one of two QoS values, chosen by the connection's
		// error-correction flag.
		if (objConnectionInfo.getErrorCorrection())
		{
			m_strTransferDelay	=	objQos.getTransferDelayRequired();
		}
		else
		{
			m_strTransferDelay	=	objQos.getTransferDelayNotRequired();
		}
		// Any connection QoS other than Streaming or Dedicated (case ignored) gets the QoS minimum
		// rates for both maximum and guaranteed values; those two classes take their four rates
		// from the connection info.
		if (!objConnectionInfo.getConnectionQOS().equalsIgnoreCase("Streaming") && !objConnectionInfo.getConnectionQOS().equalsIgnoreCase("Dedicated")) 
		{
			m_strMaxBitRateUL	=	objQos.getMinBitRateUL();
			m_strMaxBitRateDL	=	objQos.getMinBitRateDL();
			m_strGuaranteedBitRateUL	=	objQos.getMinBitRateUL();
			m_strGuaranteedBitRateDL	=	objQos.getMinBitRateDL();

		}
		else
		{
			m_strMaxBitRateUL	=	objConnectionInfo.getMinMaxBitRateUpload();
			m_strMaxBitRateDL	=	objConnectionInfo.getMinMaxBitRateDownload();
			m_strGuaranteedBitRateUL	=	objConnectionInfo.getMinGuaranteedBitRateUpload();
			m_strGuaranteedBitRateDL	=	objConnectionInfo.getMinGuaranteedBitRateDownload();

		}

		String strParameters ;
		
		// For one terminal name the two error-ratio positions are sent empty; every other name
		// sends them quoted. Both forms keep 13 comma-separated positions in the same order.
		if(com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("Thrane & Thrane"))
				
		{
			strParameters = strTemCID 							+ "," 
							+objQos.getTrafficClass()			+ ","
							+m_strMaxBitRateUL					+ "," 
							+m_strMaxBitRateDL					+ "," 
							+m_strGuaranteedBitRateUL			+ "," 
							+m_strGuaranteedBitRateDL			+ "," 
							+objQos.getMinDeliveryOrder()		+ "," 
							+objQos.getMaxSDUSize()				+ "," 
							+ "," 
							+ "," 
							+objQos.getMinDeliveryOfErrorneousSDUs() + "," 
							+m_strTransferDelay							+ ","
							+objQos.getTHP()					;
		}
		else
		{
			strParameters = strTemCID 							
					+ ","
					+objQos.getTrafficClass()					
					+ ","
					+m_strMaxBitRateUL							
					+ "," 
					+m_strMaxBitRateDL							
					+ "," 
					+m_strGuaranteedBitRateUL					
					+ "," 
					+m_strGuaranteedBitRateDL					
					+ "," 
					+objQos.getMinDeliveryOrder()				
					+ "," 
					+objQos.getMaxSDUSize()						
					+ "," 
					+"\""										
					+objQos.getCGEQMINSDUErrorRatio()			
					+"\""										
					+ "," 
					+"\""										
					+objQos.getCGEQMINResidualBitErrorRatio()	
					+"\""										
					+ "," 
					+objQos.getMinDeliveryOfErrorneousSDUs()	
					+ "," 
					+m_strTransferDelay							
					+ ","
					+objQos.getTHP()							;
		}
		
		String strCommand = "AT+CGEQMIN=" + strParameters;
		System.out.println("-------------------------- CGEQMIN "+strParameters);
		return strCommand;
	}
	public boolean processResponse(String strReceivedData) 
	{
		String strFormattedResponse			= "";
		List<QOSConfig> lstQOSConfig 		= new ArrayList<QOSConfig>();
		int nOkStartIndex          			= 0;
		int nNextInisStartIndex    			= 0;
		int nColumnIndex           			= 0;
		String strCutedInfo        			= "";
		String strInfo             			= " ";
		boolean bFlag              			= false;
		List<QOSConfig> lstCGEQMINInfo		= new Vector<QOSConfig>();
		List<String> lstCGEQMINInfoTemp  	= null;
		StringTokenizer stTempValue    	 	= null;

		// Removing CRLF pairs joins all records and the final OK into one line, which the loop
		// below slices by prefix.
		strFormattedResponse = StringUtilities.oldReplace(strReceivedData,"\r\n", "").trim();

		if (strFormattedResponse.startsWith("+CGEQMIN:"))
		{
			// Everything from the last OK on is dropped; if there is no OK, lastIndexOf gives -1
			// and substring throws StringIndexOutOfBoundsException.
			nOkStartIndex = strFormattedResponse.lastIndexOf("OK");

			strFormattedResponse = strFormattedResponse.substring(0, nOkStartIndex);

			do
			{
				lstCGEQMINInfoTemp = new Vector<String>();
				// 9 is the length of "+CGEQMIN:", so the search skips the current record's own
				// prefix. A result of -1 marks the last record. The next record then starts 10
				// characters earlier once "+CGEQMIN: " is cut off.
				nNextInisStartIndex = strFormattedResponse.indexOf("+CGEQMIN:", 9);

				// get value of response
				nColumnIndex = strFormattedResponse.indexOf(":");
				// Skips the colon and the one character after it, expected to be a space, leaving
				// the record's values at the front.
				strFormattedResponse = strFormattedResponse.substring(nColumnIndex + 2);

				if (nNextInisStartIndex == -1)
				{
					bFlag 			= true;
					strCutedInfo 	= strFormattedResponse;
				}
				else
				{
					// E.g. for +CGEQMIN: 1,3+CGEQMIN: 2,4 the next prefix is at 13; after the cut
					// above the text is 1,3+CGEQMIN: 2,4, and substring(0, 3) gives 1,3.
					strCutedInfo 	= strFormattedResponse.substring(0, nNextInisStartIndex - 10);
				}

				stTempValue = new StringTokenizer(strCutedInfo, ",");

				while (stTempValue.hasMoreTokens())
				{
					strInfo = stTempValue.nextToken();
					lstCGEQMINInfoTemp.add(strInfo);
				}

				// split keeps empty fields between commas, so positions 0 to 12 match the field
				// order of the set command; a record with fewer than 13 fields, or with empty
				// trailing fields, which split drops, throws IndexOutOfBoundsException below.
				String[] sarrCutedInfoTemp = strCutedInfo .split(",");

				List<String> strCGEQMINInfo = new ArrayList<String>();
				for (String strpCutedInfoTemp : sarrCutedInfoTemp) 
				{
					strCGEQMINInfo.add(strpCutedInfoTemp);
				}

				new PDPConfig(lstCGEQMINInfoTemp.get(0),
						lstCGEQMINInfoTemp.get(1),lstCGEQMINInfoTemp.get(2),
						lstCGEQMINInfoTemp.get(3),lstCGEQMINInfoTemp.get(4),
						lstCGEQMINInfoTemp.get(5),lstCGEQMINInfoTemp.get(6));

				QOSConfig objQOSConfig = new QOSConfig(strCGEQMINInfo.get(0),
						strCGEQMINInfo.get(1), strCGEQMINInfo.get(2),
						strCGEQMINInfo.get(3), strCGEQMINInfo.get(4),
						strCGEQMINInfo.get(5), strCGEQMINInfo.get(6),
						strCGEQMINInfo.get(7), strCGEQMINInfo.get(8),
						strCGEQMINInfo.get(9), strCGEQMINInfo.get(10),
						strCGEQMINInfo.get(11), strCGEQMINInfo.get(12));
				
				lstCGEQMINInfo.add(objQOSConfig);

				if (bFlag)
				{
					// The list is published only after the last record parses; a reply not
					// starting with +CGEQMIN: leaves lstQOSConfig empty, so the model receives an
					// empty list.
					lstQOSConfig = lstCGEQMINInfo;
					break;
				}
				
				// Continuing the example, substring(3) leaves +CGEQMIN: 2,4 so the next pass
				// starts at a prefix again.
				strFormattedResponse = strFormattedResponse.substring(nNextInisStartIndex - 10);
			} while (true);
		}

		m_objCNMDataModel.setCGEQMINResponse(lstQOSConfig);
		
		return true;
	}
	
	/**
	 * EXEC, and any type matching no branch, returns AT_ plus the command name, with an underscore
	 * rather than a plus.
	 */
	public String getQueryString() 
	{
        String strQueryString 		= "AT_" + getCommandName();
        if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) 
        {
        } 
        else if(CommandActionBO.CommandType.SET.equals(getCommandType())) 
        {
           return getSetCommandString(); 
        }
        else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) 
        {
        	return getTestString();
        }
        else if(CommandActionBO.CommandType.READ.equals(getCommandType())) 
        {
        	return getRequestString();
        }
        return strQueryString;
	}

}
