/*
 * Builds the AT+CMGR read command from the model's CMGR parameters and parses the modem's
 * single-message reply into one Message stored in SMSDataModel. processResponse reads the storage
 * type and text flag from the model each time and strips the reply. In SET mode it parses the
 * reply as text-mode header fields plus body, or as a header plus PDU. m_strMode starts null and
 * is set only by getSETCommand, getTESTCommand or the EXEC path of getQueryString, so one of them
 * must run before processResponse. A failed parse makes the model receive null; getInstance hands
 * out one shared instance.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.bo.MessagePDU;
import com.weldazo.sms.exception.SMSSystemException;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.PDUHelper;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The Class CMGRCommandBO.
 */
public class CMGRCommandBO extends CommandBOImpl {
	
	private static final String RESPONSE_PREFIX = "+CMGR:";

	/**
	 * Holds one entry per SET reply, the parsed Message, which is null when parsing fails.
	 */
	private List m_lstResponseList = new ArrayList();
	
	/**
	 * Reset to true for each reply; the parsers set it false, and the model then receives null.
	 */
	private boolean m_bSuccess = true;

    /** The m_b SMS mode. */
    private boolean m_bSMSMode = true;
	
	/**
	 * Storage name read from the model at each processResponse, quotes included; "BM" and "SR"
	 * select special parsing.
	 */
	private String m_strStorageType;
	/**
	 * Box code in text mode, or the model's CMGR parameter in PDU mode; either is parsed into the
	 * Message index.
	 */
	private String m_strStorageIndex;
	/**
	 * "set", "test" or "exec"; only "set" leads to parsing.
	 */
	private String m_strMode;
	private String m_strErrorCode;
	
	
	private static CommandBOImpl commandBO = null;
	
    /**
     * Instantiates a new cMGR command bo.
     *
     * @param commandName the command name
     */
    private CMGRCommandBO(String commandName) {
		this.setCommandName(commandName);
	}

    /* (non-Javadoc)
     * @see com.weldazo.commands.CommandBOImpl#getTESTCommand()
     */
    public String getTESTCommand() {
		m_strMode = "test";
        return "AT+CMGR=?";
	}
	
    /* (non-Javadoc)
     * @see com.weldazo.commands.CommandBOImpl#getSETCommand()
     */
    public String getSETCommand() {
		m_strMode = "set";
		
		// The model's CMGR parameter string is appended as it stands.
		String mem = SMSDataModel.getObject().getCMGR_Params();
		
		return "AT+CMGR=" + mem;
	}
	
    /* (non-Javadoc)
     * @see com.weldazo.commands.CommandBOImpl#processResponse(java.lang.String)
     */
    public boolean processResponse(String strResponse) {
    	
    	m_strStorageType = SMSDataModel.getObject().getM_Storage();
    	
    	m_bSMSMode = SMSDataModel.getObject().getBText();
		
    	
		strResponse = StringUtilities.removeBeginNewLine(strResponse);
		strResponse = StringUtilities.removeEndNewLine(strResponse);
		
        strResponse = StringUtilities.removeEndOK(strResponse);
        

        // The previously published list is detached from the model before it is emptied and
        // reused.
        if (m_lstResponseList.size() != 0) {
            SMSDataModel.getObject().setM_CMGRResponse(null);
        }
        m_lstResponseList.clear();
        m_bSuccess = true;

        // Test and exec replies are not parsed; the empty list is still published as a success.
        if (m_strMode.equals("set")) {
            if (m_bSMSMode) {
                // A failed parse adds null and clears m_bSuccess, so the model receives null
                // below.
                m_lstResponseList.add(parseMessage(strResponse));
            } else {

                m_lstResponseList.add(parsePDU(strResponse));

            }

        }

        if (m_bSuccess) {
            SMSDataModel.getObject().setM_CMGRResponse(m_lstResponseList);
        } else {
            SMSDataModel.getObject().setM_CMGRResponse(null);
        }
        
        
		// Always returns true; the outcome shows only through the model's CMGR response.
		return true;
	}
	
	
	
    /**
     * Gets the single instance of CMGRCommandBO.
     *
     * @param commandType the command type
     * @return single instance of CMGRCommandBO
     */
    public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		// The instance is created on first use, and each call overwrites its command type for all
		// callers.
		if (commandBO == null) {
			commandBO = new CMGRCommandBO("CMGR");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}

    /* (non-Javadoc)
     * @see com.weldazo.model.CommandBO#getQueryString()
     */
    public String getQueryString() {
		String queryStr = "AT" + "+" + getCommandName();
		
        // EXEC sets mode "exec", so processResponse skips parsing its reply.
        if (!CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			if(CommandActionBO.CommandType.SET.equals(getCommandType())){
				return this.getSETCommand();
			}else if(CommandActionBO.CommandType.TEST.equals(getCommandType())){
				throw new CommandTypeNotSupportedException();
			}else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
				throw new CommandTypeNotSupportedException();
			}
		}
		m_strMode = "exec";
		return queryStr;
		
	}//end of getQueryString

	
	/**
	 * Parses a text-mode reply: the header line becomes the status, address, name and timestamp
	 * fields, and the lines after the first CRLF become the message text. A missing marker or CRLF
	 * returns null and marks failure.
	 */
	private Message parseMessage(String str) {

        int index = 0;
        String status = "";
        String address = "";
        String name = "";
        String timeStamp = "";
        String boxType = "";
        int i = 0;

        // A reply without the marker, such as an error, fails to parse.
        str = str.startsWith(RESPONSE_PREFIX) ? str.substring(RESPONSE_PREFIX.length()).trim() : null;
		
		if (str != null) {
			index = str.indexOf("\r\n"); // header line ends here, message text follows
			if (index != -1) {
				String msgInfo = str.substring(0, index).trim();
				String msgText = str.substring(index + 2).trim();
				
				Vector v = (StringUtilities.getGroupedList(msgInfo));
				
				int count = 0;
				String[] info1 = new String[v.size()];
				
				for (int vIndex = 0; vIndex < v.size(); vIndex++) {
					info1[count] = new String((String) (v.get(vIndex)));
					count++;
				}
				// info has as many slots as the raw fields; each merge leaves a trailing null
				// slot, which the name and timestamp checks skip.
				String[] info = new String[info1.length];
				int pos = 0;
				for (i = 0; i < info1.length; i++)
				{
					
					// A quoted value split at an inner comma is rejoined: "a followed by b"
					// becomes "a,b".
					if (info1[i].startsWith("\"") && !info1[i].endsWith("\"") &&
							!info1[i + 1].startsWith("\"") && info1[i + 1].endsWith("\""))
					{
						info[pos] = info1[i] +","+ info1[i+1];
						i++;
					}
					else
					{
						info[pos] = info1[i];
						
					}
					
					pos++;
				}
				
				i = 0;
				// In broadcast storage only the status is read; address, name and timestamp stay
				// empty.
				if (m_strStorageType.equals("\"BM\"")) {
					status = StringUtilities.removeQuotes(info[i]);
				} else {
					status = StringUtilities.removeQuotes(info[i++]);
					address = StringUtilities.removeQuotes(info[i++]);
					
					// name
					if (i != info.length && info[i] != null) {
                        name = StringUtilities.removeQuotes(info[i++]);
    					// With only three fields the third one also serves as the timestamp; a
    					// fourth field overwrites it.
    					timeStamp = name;
					}
					
					// time stamp
					if (i != info.length && info[i] != null) {
						timeStamp = StringUtilities.removeQuotes(info[i++]);
					}
				}
				
                // The Message index is this box code, not a storage slot: e.g. STO SENT gives
                // outbox and index 3.
                if (status.equals("STO UNSENT")) {
                    boxType = "draft";
                    m_strStorageIndex = "2";
                } else if (status.equals("STO SENT")) {
                    boxType = "outbox";
                    m_strStorageIndex = "3";
                } else {
                    boxType = "inbox";
                    m_strStorageIndex = "1";
				}
				
				
                return new Message(Integer.parseInt(m_strStorageIndex), status, address,
                        name, timeStamp, m_strStorageType, boxType, msgText);
			} else { 
                m_bSuccess = false;
                m_strErrorCode = "MMI_9999";
				return null; 
			}
		} else {
			m_bSuccess = false;
			m_strErrorCode = "MMI_9999";
			return null;
		}


	}
	
	/**
	 * Parses a PDU-mode reply: the header line gives the numeric status, and the text after the
	 * first CRLF is decoded as a PDU. Failure returns null and clears m_bSuccess.
	 */
	private Message parsePDU(String strResponse) {
        String strStatus = "";
        String strName = "";
		int nIndex = 0;
		String strMsgInfo = "";
        String strMsgPdu = "";
        String strBoxType = "";
		int i = 0;
		MessagePDU msgPdu = null;
		Message msg = null;
		// Prints the raw reply and the reply with the marker removed to standard output.
		System.out.println("Inside parsePDU method" +strResponse);
		strResponse = strResponse.startsWith(RESPONSE_PREFIX) ? strResponse.substring(RESPONSE_PREFIX.length()).trim() : null;
		System.out.println("Inside parsePDU method after substring" +strResponse);
		if (strResponse != null) {
			nIndex = strResponse.indexOf("\r\n"); // header line ends here, PDU follows
			if (nIndex != -1) {
				strMsgInfo = strResponse.substring(0, nIndex).trim();
				strMsgPdu = strResponse.substring(nIndex + 2).trim(); 
				// The status comes first; with more than two fields the second one is read as a
				// name.
				String str[] = StringUtilities.split(strMsgInfo, ",");
				strStatus = str[i++];
				if (str.length > 2)
				strName = StringUtilities.removeQuotes(str[i++]);
				try {
                    System.out.println("String for parsing is " + strMsgPdu);
                    // SR storage holds status reports, which need their own decoder.
                    if (m_strStorageType.equals("\"SR\"")) {
                        // "SR" Message is in Status Report ME memory
                        System.out.println("************CMGL is " + m_strStorageType);

						msgPdu = PDUHelper.decodeStatusReportPDU(strMsgPdu, 0, null, null);
					} else {
						System.out.println("storage type in CMGL is " + m_strStorageType);
						msgPdu = PDUHelper.decodePDU(strMsgPdu);
					}
					
                    // The box follows the numeric code: 2 gives draft, 3 outbox, anything else
                    // inbox.
                    if (strStatus.equals("2")) {
                        // if type is stounsent then placed in draft box
                        strBoxType = "draft";

                    } else if (strStatus.equals("3")) {
                        strBoxType = "outbox";
                    } else {
                        strBoxType = "inbox";
                    }
                    strStatus = translateStatus(strStatus);
                    // The CMGR parameter must be a plain integer here, e.g. "5"; a value such as
                    // "5,0" throws NumberFormatException.
                    m_strStorageIndex = SMSDataModel.getObject().getCMGR_Params();
                    msg = new Message(Integer.parseInt(m_strStorageIndex), strStatus,
                            msgPdu.getSenderAddress(), msgPdu.getSenderName(), msgPdu.getSCTS(),
                            m_strStorageType, strBoxType, msgPdu.getUserData());
					
					msg.setMessagePDU(msgPdu);
				
					msg.setReference(m_strStorageIndex);
					
				} 
				catch (SMSSystemException se) {
					 // msg stays null, and that null is what gets returned.
					 m_bSuccess = false;
				}
			} else { 
				 m_bSuccess = false;
                m_strErrorCode = "MMI_9999";
			}
		} else {
			 m_bSuccess = false;
            m_strErrorCode = "MMI_9999";
		}
		

        // Prints the storage and, once a PDU was decoded, its address, name and text.
        System.out.println("Status " + m_strStorageType);
		if (msgPdu != null) {
			System.out.println("Address " + msgPdu.getSenderAddress());
			System.out.println("name " +  msgPdu.getSenderName());
		}
		System.out.println("Storage " + m_strStorageType);
		if (msgPdu != null) {
			System.out.println("data " + msgPdu.getUserData());
		}
		return msg;
	}

	/**
	 * Maps codes 0 to 3 onto their text names; other integers return unchanged, and a non-numeric
	 * code throws NumberFormatException.
	 */
	private String translateStatus(String strStatusCode) {
		int nStatus = Integer.parseInt(strStatusCode);
		switch(nStatus) {
			case 0: { 
                strStatusCode = "REC UNREAD";
				break;
			}
			case 1: { 
                strStatusCode = "REC READ";
				break; 
			}
			case 2: { 
                strStatusCode = "STO UNSENT";
				break; 
			}
			case 3: { 
                strStatusCode = "STO SENT";
				break; 
			}			
		}
		return strStatusCode;
	}

}
