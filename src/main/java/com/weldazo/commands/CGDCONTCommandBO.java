/*
 * Builds AT+CGDCONT strings that define a primary PDP context and parses the modem's read and test
 * replies into the shared CNMDataModel. The getter that builds the outgoing string also records a
 * mode, and processResponse uses that mode to choose between turning read records into PDPConfig
 * objects and parsing a test reply's capability ranges, so a string must be built before its reply
 * is handled. A test reply also sets the static hCompCGDCONT flag, which later set strings read to
 * decide whether header compression is requested. One lazily created instance is shared, and its
 * command type is overwritten on each getInstance call.
 */
package com.weldazo.commands;

import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.bo.QOS;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.PDPConfig;
import com.weldazo.cnm.service.TestCommandParser;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.userprofiles.bo.ConnectionInfo;
import com.weldazo.ut.UTDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CGDCONTCommandBO extends CommandBOImpl {

        /**
         * Parses the capability ranges of a test reply; its result is kept in SuppPDPList and
         * stored as the response.
         */
        TestCommandParser tcp = new TestCommandParser();
        List SuppPDPList;
        /**
         * Set to "read", "test" or "set" by the matching string builder; processResponse compares
         * it with the "test" literal to pick the parser. Its starting value of two spaces takes
         * the read path.
         */
        String m_StrMode = "  ";
        String m_strErrorCode = "";
        CNMDataModel m_objCNMDataModel;
        private static CommandBOImpl m_commandBO = null;
        /**
         * Static, so the value learned from the last test reply applies to every later set string;
         * until a test reply is parsed it is true.
         */
        public static boolean hCompCGDCONT = true;

        public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
                if (m_commandBO == null) {
                        m_commandBO = new CGDCONTCommandBO("CGDCONT");
                }
                m_commandBO.setCommandType(commandType);
                return m_commandBO;
         }

        private CGDCONTCommandBO(String commandName) {
                 setCommandName(commandName);
         }

         public String getRequestString() {
          m_StrMode = "read";
          return "AT+CGDCONT?";
         }

        public String getTestString() {
          m_StrMode = "test";
          return "AT+CGDCONT=?";
         }

        /**
         * Fields are appended in the order cid, type, APN, address, data compression, header
         * compression, then the optional PD1 and PD2. For cid 1, type IP, APN internet, dynamic
         * IP, a non-null data compression and header compression "1" the result is
         * AT+CGDCONT=1,"IP","internet",,0,1.
         */
        public String getSetCommandString() {
          m_StrMode = "set";
          m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
          PDPContext pdpContext = m_objCNMDataModel.getPDPContext();
          String strCommand = "AT+CGDCONT=";
          // The APN, IP mode, static address, header compression choice and PD values come from
          // the model's current connection, while cid, type and QoS come from the PDP context.
          ConnectionInfo connectionInfo = m_objCNMDataModel.getCurrentConnectionInfo();
          QOS QoS = pdpContext.getQOS();
          // A context marked undefined sends only its ID, e.g. AT+CGDCONT=1, with no other fields.
          if (pdpContext.isUndefinePDP()) {
            strCommand = strCommand + pdpContext.getPrimaryPDPContextID();
          } else {
                  String cid = pdpContext.getPrimaryPDPContextID();
                  System.out.println("In CGDCONT, the passed CID IS " + cid);
                  strCommand = strCommand + cid + ",";

                  String pdpType = pdpContext.getPDPType();
                  strCommand = strCommand + "\"" + pdpType + "\"" + "," ;

                  // The APN is trimmed before it is quoted.
                  String strapnName = connectionInfo.getAPNName().trim();
                  strCommand = strCommand + "\"" + strapnName + "\"" + "," ;

                  // A static address is quoted. Dynamic mode, or a static one without an address,
                  // sends an empty address field.
                  if (connectionInfo.getIPMode().equalsIgnoreCase("static")) {
                    String pdpAddress = connectionInfo.getStaticIPAddress();
                    if (pdpAddress != null && !pdpAddress.trim().equals("")) {
                      strCommand = strCommand + "\"" + pdpAddress + "\"" + ",";
                    } else {
                      strCommand = strCommand + ",";
                    }
                } else {
                    strCommand = strCommand + ",";
                }

                String dcp = QoS.getDataCompression();
                // Any non-null data compression value sends 0; the value itself is not used. A
                // null value leaves the field empty.
                if (dcp != null) {
                  strCommand = strCommand + "0" + ",";
                } else {
                        strCommand = strCommand + ",";
                }
                String hcp;
                // For the two manufacturer names checked here the not-required header compression
                // value is always used; any other terminal uses the requested value only if the
                // connection asks for it and the last test reply allowed it.
                if (UTDetails.getDetails().getUtIdentification().getManufactureName().equalsIgnoreCase("Nera") ||
                                UTDetails.getDetails().getUtIdentification().getManufactureName().equalsIgnoreCase("Furuno")) {
                            hcp = QoS.getHCNotRequired();
                            System.err.println("Header Compression----NERA/TT ONLY--------QoS.getHCNotRequired()--------CGDCONT------------->"+hcp);
                } else {
                    if(connectionInfo.getHeaderCompression() && hCompCGDCONT) {
                            hcp = QoS.getHeaderCompression();
                            System.err.println("Header Compression------------QoS.getHeaderCompression()--------CGDCONT--------->"+hcp);
                    } else {
                            hcp = QoS.getHCNotRequired();
                            System.err.println("Header Compression------------QoS.getHCNotRequired()---------CGDCONT------------>"+hcp);
                    }//end of Outer inner else
                } //end of Outer Else

                // A null value appends a comma instead, so the command ends with an empty field
                // unless PD1 or PD2 follow.
                if (hcp != null) {
                        strCommand = strCommand + hcp;
                } else {
                        strCommand = strCommand + ",";
                }
                         String pd1 = connectionInfo.getPD1();
                         String pd2 = connectionInfo.getPD2();

                         // PD1 and PD2 are appended, quoted, only when non-empty and not the text
                         // "null"; PD2 is still sent when PD1 is absent and then takes PD1's
                         // position.
                         if (pd1 != null && !pd1.equals("") && !pd1.equalsIgnoreCase("null")) {
                                 strCommand = strCommand + ",";
                                 strCommand = strCommand + "\"" + pd1 + "\"";
                         }
                         if (pd2 != null && !pd2.equals("") && !pd2.equalsIgnoreCase("null")) {
                                 strCommand = strCommand + ",";
                                 strCommand = strCommand + "\"" + pd2 + "\"";
                         }
          }
          // trim removes only surrounding whitespace; commas inside the command are kept.
          return strCommand.trim();
         }

       /**
        * Always returns true. A reply not starting with +CGDCONT: stores an empty list in the
        * model; otherwise the list holds PDPConfig records in read mode or the parser's result in
        * test mode. An IOException from the log calls stops processing before the model is updated
        * and is only printed.
        */
       public boolean processResponse(String strReceivedData) {
        try {
            LogController.getLogController().addLogMsg("event", "info", this.getClass().
                    getName()+ "SD: "+"In CGDCONTCommandBO : strReceivedData >> " + strReceivedData);
            m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
            String parsedResponse = "";
            List response = new ArrayList();
            int cgdcontIndex = 0;
            int colonIndex = 0;
            String readResponse = " ";
            String cid = "";
            String pdpType = "";
            String apnName = "";
            String pdpAddress = "";
            String dataCompression = "";
            String headerCompression = "";
            String pd1 = "";
            String pd2 = "";
            String pd3 = "";
            int quotesIndex;
            int quotesIndex1;
            boolean stringEnd = false;
            List readResponseList = new Vector();
            // All CRLFs are removed, joining the lines, so records are separated only by the next
            // +CGDCONT: marker.
            parsedResponse = StringUtilities.oldReplace(strReceivedData, "\r\n", "").trim();
            if (parsedResponse.startsWith("+CGDCONT:")) {
                // Cutting at the last "OK" keeps any earlier text in the reply that happens to
                // contain OK. Without OK, the whole reply is parsed.
                int okIndex = parsedResponse.lastIndexOf("OK");
                if (okIndex != -1)
                parsedResponse = parsedResponse.substring(0, okIndex);
                //Text between CGDCONT: and OK has been stored in parsedResponse.
                //If the response was a TEST response we continue ahead other wise we
                //start looping on the read portion and parsing

                if (m_StrMode != "test") {
                    LogController.getLogController().addLogMsg("event", "info", this.getClass().
                            getName()+ "SD: "+"In CGDCONTCommandBO : MODE >> " + m_StrMode);
                    while (true) {
                        System.out.println("CGDCONTCommandBO.processResponse()-------------------" + parsedResponse);
                        // Searching from index 9, the length of "+CGDCONT:", skips the current
                        // marker and finds the next record; colonIndex + 2 then skips the colon
                        // and the space after it.
                        cgdcontIndex = parsedResponse.indexOf("+CGDCONT:", 9);
                        colonIndex = parsedResponse.indexOf(":");
                        if (cgdcontIndex == -1) {
                            stringEnd = true;
                            readResponse = parsedResponse.substring(colonIndex + 2);
                        } else {
                            parsedResponse = parsedResponse.trim();
                            readResponse = parsedResponse.substring(colonIndex + 2, cgdcontIndex);
                        }
                        System.out.println("CGDCONTCommandBO.processResponse()-------------------" + readResponse);
                        //Intializing indexes to first type of parameter

                        int commaIndex = readResponse.indexOf(",");
                        // Each record needs at least six comma-separated fields: cid, type, APN,
                        // address, data compression and header compression. The type keeps its
                        // quotes; only the APN and PD3 are unquoted.
                        cid = readResponse.substring(0, commaIndex);
                        System.out.println("CGDCONTCommandBO.processResponse()--------cid-----------" + cid);
                        //e.g. {1,"IP","<apn>",X,0,"internal","internal"} response

                        System.out.println("CGDCONTCommandBO.processResponse()-------------------" + readResponse);
                        int nextCommaIndex = readResponse.indexOf(",", commaIndex + 1);
                        pdpType = readResponse.substring(commaIndex + 1, nextCommaIndex);
                        commaIndex = readResponse.indexOf(",", nextCommaIndex + 1);
                        apnName = readResponse.substring(nextCommaIndex + 1, commaIndex);
                        int apnQuotesIndex = apnName.indexOf(("\""));
                        int apnQuotesIndex1 = apnName.lastIndexOf(("\""));
                        if (apnQuotesIndex != -1 && apnQuotesIndex1 != -1) {
                            // Quotes are stripped from the APN only when it has them, so a quoted
                            // internet becomes internet.
                            apnName = apnName.substring(apnQuotesIndex + 1, apnQuotesIndex1);
                        }
                        nextCommaIndex = readResponse.indexOf(",", commaIndex + 1);
                        // For the record 1,"IP","internet",,0,0 the commas are at 1, 6, 17, 18 and
                        // 20, giving cid 1, the quoted type "IP", APN internet, an empty address,
                        // data compression 0 and header compression 0.
                        pdpAddress = readResponse.substring(commaIndex + 1, nextCommaIndex);
                        commaIndex = readResponse.indexOf(",", nextCommaIndex + 1);
                        dataCompression = readResponse.substring(nextCommaIndex + 1, commaIndex);
                        nextCommaIndex = readResponse.indexOf(",", commaIndex + 1);
                        // The PD values are reset for each record so a shorter record does not
                        // keep values from the previous one.
                        pd1 = "";
                        pd2 = "";
                        pd3 = "";

                        // With no comma after header compression the record ends there and PD1 to
                        // PD3 stay empty; otherwise up to three PD values are read, and PD3 takes
                        // the rest of the record when no further comma follows.
                        if (nextCommaIndex == -1) {//reached the end of line
                            headerCompression = readResponse.substring(commaIndex + 1);
                        } else { //ends with & without PD1 PD2 PD3
                            headerCompression = readResponse.substring(commaIndex + 1, nextCommaIndex);
                            commaIndex = readResponse.indexOf(",", nextCommaIndex + 1);
                            if (commaIndex != -1) {
                                pd1 = readResponse.substring(nextCommaIndex + 1, commaIndex);
                                nextCommaIndex = readResponse.indexOf(",", commaIndex + 1);
                                if (nextCommaIndex != -1) {
                                    pd2 = readResponse.substring(commaIndex + 1, nextCommaIndex);
                                    commaIndex = readResponse.indexOf(",", nextCommaIndex + 1);
                                    if (commaIndex != -1) {
                                        pd3 = readResponse.substring(nextCommaIndex + 1, commaIndex);
                                    } else {
                                        pd3 = readResponse.substring(nextCommaIndex + 1);
                                    }  // end of else
                                    quotesIndex = pd3.indexOf("\"");
                                    quotesIndex1 =  pd3.lastIndexOf("\"");
                                    if (quotesIndex != -1 && (quotesIndex != -1)) {
                                        pd3 = pd3.substring(quotesIndex + 1, quotesIndex1);
                                    }
                                }// end of if as checking for occurence of pd2
                            }// end of if as checking for occurence of pd1
                        } //end of else
                        PDPConfig pdpConfig = new PDPConfig(cid, pdpType, apnName, pdpAddress, dataCompression,
                                                            headerCompression, pd1, pd2, pd3);
                        readResponseList.add(pdpConfig);
                        if (stringEnd) {
                            System.out.println("CGDCONTCommandBO.processResponse()-------------------readResponseList--------------------" +
                                               readResponseList.size());
                            response = readResponseList;
                            break;
                        }
                        // Moves to the next +CGDCONT: marker, whose prefix the next pass cuts off
                        // again.
                        parsedResponse = parsedResponse.substring(cgdcontIndex);
                    }// end of while true
                }// end of if Mode test
                else {// MODE = test
                    // The index found here is not used in this branch; only the text after the
                    // first colon and its following space is parsed.
                    cgdcontIndex = parsedResponse.indexOf("+CGDCONT:", 9);
                    colonIndex = parsedResponse.indexOf(":");
                    parsedResponse = parsedResponse.substring(colonIndex + 2);

                   //parsedResponse contains the list of Capability Parameters, e.g. {(1-3),"IP",,,(0),(0),(0),(0,1,2),(0,1,2)}
                   //The group at index 5 is the header compression range; any value other than (0)
                   //allows header compression to be selected in the set command.
                   Vector v = StringUtilities.getGroupedList(parsedResponse);
                   String hCompRange = (String)v.get(5);

                   if(hCompRange.equals("(0)") || hCompRange.equals("0"))
                   {
                           hCompCGDCONT = false;
                           System.out.println("In CGDCONTCommandBO Value of HeaderCompression is---"+hCompCGDCONT);
                   } else  {
                           hCompCGDCONT = true;
                           System.out.println("In CGDCONTCommandBO Value of HeaderCompression is---"+hCompCGDCONT);
                   }

                   // The capability list becomes the stored response and is also kept in
                   // SuppPDPList on this instance.
                   SuppPDPList = tcp.parsedResponse(parsedResponse);
                    System.out.println("CGDCONTCommandBO.processResponse()-------------------------SuppPDPList---------------------------------- " +
                                       SuppPDPList.size());
                    response = SuppPDPList;
                }
                //end of else as checking MODE = test
            }// end of If for check to start with +CGDCONT
            System.out.println("CGDCONTCommandBO.processResponse()----------response-----------------------------" +
                               response.size());
            // Reached in both modes, storing the parsed list, or an empty one, as the CGDCONT
            // response.
            m_objCNMDataModel.setCGDCONTResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
         }

        public String getQueryString() {

                // EXEC, or a type that matches none of the branches, sends AT_CGDCONT.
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
