/*
 * Builds the AT+CGACT strings for set, test and read requests and parses the modem's +CGACT reply
 * into PDPStatus entries in the shared CNMDataModel. getInstance hands out one lazily created
 * instance and overwrites its command type on each call, so getQueryString returns the string for
 * whichever type was set last. getSetCommandString reads the context ID and status from the
 * model's PDPStatus object. processResponse writes back the parsed list and an active flag derived
 * from it.
 */
package com.weldazo.commands;

import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.PDPStatus;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CGACTCommandBO extends CommandBOImpl {

        CNMDataModel m_objCNMDataModel;
        /**
         * Shared by every caller of getInstance; created on the first call and never replaced
         * afterwards.
         */
        private static CommandBOImpl m_commandBO = null;

        public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
                if (m_commandBO == null) {
                        m_commandBO = new CGACTCommandBO("CGACT");
                }
                m_commandBO.setCommandType(commandType);
                return m_commandBO;
        }

        private CGACTCommandBO(String commandName) {
                setCommandName(commandName);
        }

        public String getSetCommandString() {
                
                PDPStatus m_ObjPDP = CNMDataModel.getCNMDataModelInstance().getPDPStatusObject();
                String cid = m_ObjPDP.getPrimaryPDPContextID();
                String strCidStatus = m_ObjPDP.getStatus();
                
                String strCommand = "";
                // With an empty context ID only the status is sent, e.g. status "1" gives
                // AT+CGACT=1; with context ID "11" the same status gives AT+CGACT=1,11.
                if ("".equals(cid)) 
                    strCommand = "AT+CGACT=" + strCidStatus;
                else
                    strCommand = "AT+CGACT=" + strCidStatus+","+cid;
                return strCommand;
        }

        /**
         * Always returns true. An IOException raised by the log calls skips the remaining steps
         * and is only printed, so the model may not be updated for that reply.
         */
        public boolean processResponse(String strReceivedData) {
        	try{
        		LogController.getLogController().addLogMsg("event", "info"," SD: IN CGACT processResponse() ");
        		m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
                String parsedResponse = "";
                List response = new ArrayList();
                int okIndex = 0;
                int cgactIndex = 0;
                int colonIndex = 0;
                int commaIndex = 0;
                String readResponse = "";
                String cid = "";
                String status = "";
                boolean stringEnd = false;
                List readResponseList = new Vector();
                // Removing every CRLF joins all reply lines into one string, so records are found
                // by searching for the next +CGACT: marker rather than by line.
                parsedResponse = StringUtilities.oldReplace( strReceivedData,   "\r\n",  "");
                parsedResponse = parsedResponse.trim();
                LogController.getLogController().addLogMsg("event", "info"," SD: parsedResponse : " +parsedResponse);
                if (parsedResponse.startsWith("+CGACT:")) {
                        // Everything from the last OK onwards is dropped, leaving only the +CGACT:
                        // records.
                        okIndex = parsedResponse.lastIndexOf("OK");
                        parsedResponse = parsedResponse.substring(0, okIndex);
                        while (true) {
                                // Searching from index 7, the length of "+CGACT:", skips the
                                // marker at the start of the current text and finds the next
                                // record, if any.
                                cgactIndex = parsedResponse.indexOf("+CGACT:", 7);
                                if (cgactIndex == -1) {
                                        stringEnd = true;
                                        readResponse = parsedResponse;
                                 } else {
                                         readResponse = parsedResponse.substring(0, cgactIndex);
                                 }
                                 colonIndex = readResponse.indexOf(":");
                                 commaIndex = readResponse.indexOf(",");
                                 // Taking from colonIndex + 2 expects one space after the colon.
                                 // For "+CGACT: 11,1" the colon is at 6 and the comma at 10,
                                 // giving cid "11" and status "1".
                                 cid = readResponse.substring(colonIndex + 2, commaIndex);
                                 status = readResponse.substring(commaIndex + 1);
                                 LogController.getLogController().addLogMsg("event", "info","SD: PDP Id : " + cid + " >> status : " + status);
                                 PDPStatus pdpStatus = new PDPStatus(status.trim(), cid.trim());
                                 readResponseList.add(pdpStatus);
                                 if (stringEnd) {
                                         response = readResponseList;
                                         break;
                                 }
                                 // Skipping the comma and one more character lands on the next
                                 // +CGACT: marker, so each status is expected to be a single
                                 // character; "+CGACT: 11,1+CGACT: 12,0" leaves "+CGACT: 12,0" for
                                 // the next pass.
                                 parsedResponse = parsedResponse.substring(commaIndex + 2);
                        }//end While(true)
                }//end If
                                
                // response starts as an empty list and is only ever replaced by a list, so this
                // branch runs on every call; a reply without +CGACT: records sets the active flag
                // to false.
                if(response != null) {
                	LogController.getLogController().addLogMsg("event", "info","SD: Response is not null");
                	boolean returnVal = isPDPIDActive(response);
                	LogController.getLogController().addLogMsg("event", "info","SD:isPDPIDActive() and then set >> " + returnVal);
        			m_objCNMDataModel.setIsPDPActiveStatus(returnVal);
                }
                
                m_objCNMDataModel.setCGACTResponse(response);
        	}catch (IOException e) {
        		e.printStackTrace();
        	}
        	return true;
        }
        		
		/**
		 * Returns true as soon as any entry has the trimmed context ID "11" with trimmed status
		 * "1"; an empty or null list gives false.
		 */
		private boolean isPDPIDActive(List response) {
			if (response != null) {
				Iterator itr = response.iterator();

				while (itr.hasNext()) {
					PDPStatus pdpStatus = (PDPStatus) (itr.next());

					String strCid = pdpStatus.getPrimaryPDPContextID().trim();
					String strCidStatus = pdpStatus.getStatus().trim();
					if (strCid.equals("11") && strCidStatus.equals("1")) {

						return true;
					}
				}//end While
			}
			return false;
		}//End Method isPDPIDActive()

        public String getTestString() {
                return "AT+CGACT=?";
        }

        public String getRequestString() {
                return "AT+CGACT?";
        }

        public String getQueryString() {

                // EXEC, or a type that matches none of the branches, sends AT_ followed by the
                // command name, here AT_CGACT.
                String queryStr = "AT_" + getCommandName();
                if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
                } else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {                        
                        queryStr = getSetCommandString();
                } else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
                        queryStr = getTestString();
                } else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
                        queryStr = getRequestString();
                }
                return queryStr;
    }

}
