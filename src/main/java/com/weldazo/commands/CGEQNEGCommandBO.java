/*
 * Builds the AT+CGEQNEG set, read and test commands and parses the modem's +CGEQNEG reply into
 * CGEQNEGInfo records stored in the shared data model. getInstance returns one shared object whose
 * command type it resets on every call, and getQueryString dispatches on that type. The set
 * command lists the CIDs the model supplies, and processResponse replaces the model's list on each
 * call. The two public constructors only fill the value fields read by the getters; they set
 * neither the command name nor the model, which the set and parse methods need.
 */
package com.weldazo.commands;

import com.weldazo.cnm.bo.CGEQNEGInfo;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CGEQNEGCommandBO extends CommandBOImpl {

	/**
	 * Set only by the private constructor, so objects from the public constructors hold null here.
	 */
	CNMDataModel m_objCNMDataModel = null;

	private List m_response = null;

	private int		m_nCID;
	private int		m_nTFT;
	
	private String	m_strCID;
	private int    	m_nQoS;
	private int     m_nMaxBitRateUpLink;
	private int     m_nMaxBitRateDownLink;
	private int 	m_nGuaranteedBitRateUpLink;
	private int 	m_nGuaranteedBitRateDownLink;
	private int 	m_nDeliveryOrder;
	private int 	m_nMaxSDUSize;
	private String  m_strSDUErrorRatio;
	private String	m_strResidualBitErrorRatio;
	private int 	m_nDeliveryOfErroneousSDUs;
	private int 	m_nTransferDelay;
	private int 	m_nTrafficHandlingPriority;
	private String  m_strErrorCode;
	
	private static CommandBOImpl m_commandBO = null;

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (m_commandBO == null) {
			m_commandBO = new CGEQNEGCommandBO("CGEQNEG");
		}

		m_commandBO.setCommandType(commandType);
		return m_commandBO;
	}

	private CGEQNEGCommandBO(String commandName) {
		setCommandName(commandName);
		m_objCNMDataModel		=	 CNMDataModel.getCNMDataModelInstance();
	}

	public CGEQNEGCommandBO(String strCID,int nQoS,int nMaxBitRateUpLink, int nMaxBitRateDownLink , int nGuaranteedBitRateUpLink, int nGuaranteedBitRateDownLink, 
			int nDeliveryOrder, int nMaxSDUSize,
			String strSDUErrorRatio, String strResidualBitErrorRatio, int nDeliveryOfErroneousSDUs  , int nTransferDelay, int nTrafficHandlingPriority )
	{
		m_strCID 					= 	strCID;
		m_nQoS  			    	= 	nQoS;
		m_nMaxBitRateUpLink 		= 	nMaxBitRateUpLink;
		m_nMaxBitRateDownLink	    = 	nMaxBitRateDownLink;
		m_nGuaranteedBitRateUpLink	= 	nGuaranteedBitRateUpLink;
		m_nGuaranteedBitRateDownLink= 	nGuaranteedBitRateDownLink;
		m_nDeliveryOrder			= 	nDeliveryOrder;
		m_nMaxSDUSize				= 	nMaxSDUSize; 
		m_strSDUErrorRatio			= 	strSDUErrorRatio;
		m_strResidualBitErrorRatio	= 	strResidualBitErrorRatio;
		m_nDeliveryOfErroneousSDUs	= 	nDeliveryOfErroneousSDUs ;
		m_nTransferDelay			= 	nTransferDelay;
		m_nTrafficHandlingPriority	= 	nTrafficHandlingPriority;

	}
		/**
		 * Fills the first four values only; the remaining ints stay 0 and the two ratio strings
		 * stay null.
		 */
		public CGEQNEGCommandBO(String strCID,int nQoS,int nMaxBitRateUpLink, int nMaxBitRateDownLink)
	{
		m_strCID 					= 	strCID;
		m_nQoS  			    	= 	nQoS;
		m_nMaxBitRateUpLink 		= 	nMaxBitRateUpLink;
		m_nMaxBitRateDownLink	    = 	nMaxBitRateDownLink;

	}

	public String getCID()
	{
		return m_strCID;
	}

	public int getQoS()
	{
		return m_nQoS;
	}

	public int getMaxBitRateUpLink()
	{
		return m_nMaxBitRateUpLink;
	}

	public int getMaxBitRateDownLink()
	{
		return m_nMaxBitRateDownLink;
	}

	public int getGuaranteedBitRateUpLink()
	{
		return m_nGuaranteedBitRateUpLink;
	}

	public int getGuaranteedBitRateDownLink()
	{
		return m_nGuaranteedBitRateDownLink;
	}

	public int getDeliveryOrder()
	{
		return m_nDeliveryOrder;
	}
	public int getMaxSDUSize()
	{
		return m_nMaxSDUSize;
	}
	public String getSDUErrorRatio()
	{
		return m_strSDUErrorRatio;
	}
	public String getResidualBitErrorRatio()
	{
		return m_strResidualBitErrorRatio;
	}
	public int getDeliveryOfErroneousSDUs()
	{
		return m_nDeliveryOfErroneousSDUs;
	}

	public int getTransferDelay()
	{
		return m_nTransferDelay;
	}

	public int getTrafficHandlingPriority()
	{
		return m_nTrafficHandlingPriority;
	}

	public String getRequestString() 
	{
		return "AT+CGEQNEG?";
	}

	public String getTestString() 
	{
		return "AT+CGEQNEG=?";
	}
	
	public String getSetCommandString() 
	{
		String strCommand = "AT+CGEQNEG=";
		// Each CID is followed by a comma and the last comma is cut: CIDs 1 and 3 give
		// AT+CGEQNEG=1,3. With no CIDs the prefix has no comma, so AT+CGEQNEG= is returned
		// unchanged.
		List lstCID = m_objCNMDataModel.getCidListForCGEQNEG();
		Iterator it = lstCID.iterator();

		while(it.hasNext())
		{
			strCommand += it.next()+","; // append , 
		}
		// get last shown comma ','
		int nLastInstancePosition = strCommand.lastIndexOf(",");
		if(nLastInstancePosition!=-1)
		{
			//remove comma(,)
			strCommand = strCommand.substring(0, nLastInstancePosition);
		}
		return strCommand;
	}
	
	public boolean processResponse(String strResponse) 
	{
			boolean bEndFlag 				= false;
			String strCustomResponse 		= null;
			String strTempResponse 			= null;
			List<CGEQNEGInfo> lstCGEQNEGInfo = new ArrayList<CGEQNEGInfo>();
			
			// CRLF pairs go first, then any lone CR, so records and the final OK form one line.
			strResponse = StringUtilities.oldReplace(strResponse, "\r\n", "");
			strResponse = StringUtilities.oldReplace(strResponse, "\r", "");
			
			// Without records, such as an error reply, the model gets an empty list.
			m_response = lstCGEQNEGInfo;
			if(strResponse.startsWith("+CGEQNEG"))
			{
				// Cuts from the last OK on; without an OK, lastIndexOf gives -1 and substring
				// throws StringIndexOutOfBoundsException.
				int nIndex = strResponse.lastIndexOf("OK");
				strResponse = strResponse.substring(0, nIndex);
				do
				{
					// Searching from 9, the length of +CGEQNEG:, skips this record's own prefix;
					// the record keeps its prefix and ends where the next one begins. E.g. in
					// +CGEQNEG: 1,...+CGEQNEG: 2,... the second prefix is found and the first
					// record is everything before it.
					nIndex = strResponse.indexOf("+CGEQNEG:",9);
					if(nIndex==-1)
					{
						bEndFlag = true;
						strCustomResponse = strResponse;
					}
					else
					{
						strCustomResponse = strResponse.substring(0,nIndex);
					}
					//parse the custom Response
					// get the value of response
					int nColonIndex = strCustomResponse.indexOf(":");
					// The colon plus one character, expected to be a space, are skipped.
					strTempResponse = strCustomResponse.substring(nColonIndex+2);

					// Positions 0, 8 and 9 stay strings and the other ten are parsed as ints after
					// trimming; a non-numeric value throws NumberFormatException and fewer than 13
					// fields throw ArrayIndexOutOfBoundsException, so one bad record aborts the
					// whole parse before the model is updated.
					String[] strTempArray = strTempResponse.split(",");
					
					CGEQNEGInfo objCGEQNEGInfo = new CGEQNEGInfo(	strTempArray[0].trim(), 
																	Integer.parseInt(strTempArray[1].trim()), 
																	Integer.parseInt(strTempArray[2].trim()), 
																	Integer.parseInt(strTempArray[3].trim()), 
																	Integer.parseInt(strTempArray[4].trim()), 
																	Integer.parseInt(strTempArray[5].trim()), 
																	Integer.parseInt(strTempArray[6].trim()), 
																	Integer.parseInt(strTempArray[7].trim()), 
																	strTempArray[8].trim(), 
																	strTempArray[9].trim(), 
																	Integer.parseInt(strTempArray[10].trim()), 
																	Integer.parseInt(strTempArray[11].trim()),
																	Integer.parseInt(strTempArray[12].trim()));
					
					lstCGEQNEGInfo.add(objCGEQNEGInfo);
					
					if(bEndFlag)
					{
						// The break on the last record is the only loop exit; each earlier record
						// continues at the next prefix.
						m_response = lstCGEQNEGInfo;
						break;
					}
					
					// nIndex is the next prefix's position in the uncut text, so the next pass
					// starts exactly at +CGEQNEG:.
					strResponse = strResponse.substring(nIndex);
				}while(true);
			}
			
			m_objCNMDataModel.setCGEQNEGResponse(m_response);
			return true;
	}
	
	/**
	 * EXEC, and any type matching no branch, returns AT_ plus the command name, with an underscore
	 * rather than a plus.
	 */
	public String getQueryString() 
	{
        String strQueryString = "AT_" + getCommandName();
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
