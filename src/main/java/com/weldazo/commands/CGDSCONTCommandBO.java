/*
 * Builds AT+CGDSCONT strings that define a secondary PDP context on top of a primary one and
 * parses the modem's read and test replies into the shared CNMDataModel. As with the
 * primary-context command, the getter that builds the outgoing string records a mode that
 * processResponse later checks, so the parser chosen follows the last string built. A test reply
 * can set the static hCompCGDSCONT flag, which set strings read when choosing a header compression
 * value. One lazily created instance is shared and its command type is replaced on each
 * getInstance call.
 */
package com.weldazo.commands;

import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.bo.QOS;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.PDPConfig;
import com.weldazo.cnm.service.TestCommandParser;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.userprofiles.bo.ConnectionInfo;
import com.weldazo.ut.UTDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CGDSCONTCommandBO extends CommandBOImpl {

        private CNMDataModel m_objCNMDataModel;
        /**
         * Starts empty, which takes the read path in processResponse until one of the getters sets
         * it.
         */
        private String m_StrMode = "";

        TestCommandParser tcp = new TestCommandParser();

        private List SuppPDPList;

        private String m_strErrorCode = "";

        private static CommandBOImpl m_commandBO = null;

        /**
         * Starts false, so header compression is not requested until a test reply shows a range
         * other than (0); only a reply parsed on a terminal with the one manufacturer name checked
         * in processResponse can change it.
         */
        public static boolean hCompCGDSCONT = false;

        public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
                if (m_commandBO == null) {
                        m_commandBO = new CGDSCONTCommandBO("CGDSCONT");
                }
                m_commandBO.setCommandType(commandType);
                return m_commandBO;

        }

        private CGDSCONTCommandBO(String commandName) {
                setCommandName(commandName);
        }

        public String getRequestString() {
                m_StrMode = "read";
                return "AT+CGDSCONT?";
        }

        public String getTestString() {
                m_StrMode = "test";
                return "AT+CGDSCONT=?";
         }

        /**
         * An undefined context sends only the secondary ID, e.g. AT+CGDSCONT=2. Otherwise the
         * fields are secondary ID, primary ID, data compression and header compression: IDs 2 and
         * 1 with values 0 and 0 give AT+CGDSCONT=2,1,0,0.
         */
        public String getSetCommandString() {

                m_StrMode = "set";
                m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
                PDPContext pdpContext = m_objCNMDataModel.getPDPContext();
                String strCommand = null;
                String hCompValue = null;

                if (pdpContext.isUndefinePDP()) {
                        strCommand = "AT+CGDSCONT=" + pdpContext.getSecondaryPDPContextID();
                } else {
                        // Unlike the primary-context command, the connection details come from the
                        // PDP context itself rather than from the model's current connection.
                        ConnectionInfo connectionInfo = pdpContext.getConnObject();
                        QOS qos = pdpContext.getQOS();
                        String strApnName = connectionInfo.getAPNName();
                        if (strApnName == null) {
                                strApnName = "default";
                        }

                       // The two manufacturer names checked here always use the not-required
                       // value; other terminals request header compression only when the
                       // connection wants it and hCompCGDSCONT allows it.
                       if (UTDetails.getDetails().getUtIdentification().getManufactureName().equalsIgnoreCase("Nera") ||
                           UTDetails.getDetails().getUtIdentification().getManufactureName().equalsIgnoreCase("Furuno")) {
                           hCompValue = qos.getHCNotRequired();
                           System.err.println("Header Compression----NERA/TT ONLY--------QoS.getHCNotRequired()----------CGDSCONT----------->"+hCompValue);
                      } else {
                             if(connectionInfo.getHeaderCompression() && hCompCGDSCONT){
                                   hCompValue = qos.getHeaderCompression();
                                   System.err.println("Header Compression------------QoS.getHeaderCompression()-------CGDSCONT---------->"+hCompValue);
                            } else {
                                   hCompValue = qos.getHCNotRequired();
                                   System.err.println("Header Compression------------QoS.getHCNotRequired()-----------CGDSCONT--------->"+hCompValue);
                            }
                      }//end of Outer IF

                      if (hCompValue != null) {
                          strCommand = strCommand + hCompValue;
                      }
                      // The four values are joined as they are, with no quotes around any of them.
                      String strParam = pdpContext.getSecondaryPDPContextID() + "," + pdpContext.getPrimaryPDPContextID()
                                        + "," + qos.getDataCompression() + "," + hCompValue;
                      strCommand = "AT+CGDSCONT=" + strParam;
                }
                    return strCommand;
        }

        /**
         * Always returns true. In read mode each record becomes a four-field PDPConfig; in test
         * mode the capability parser's list is stored; a reply not starting with +CGDSCONT: stores
         * an empty list.
         */
        public boolean processResponse(String strReceivedData) {
                m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
                String parsedResponse = "";
                List response = new ArrayList();
                int okIndex = 0;
                int cgdscontIndex = 0;
                int colonIndex = 0;
                String readResponse = " ";

                boolean stringEnd = false;
                List readResponseList = new Vector();
                List list = null;


                int index = strReceivedData.indexOf("+CME ERROR");


                // Removing CRLFs joins the lines, so records are split only at each +CGDSCONT:
                // marker.
                parsedResponse = StringUtilities.oldReplace(strReceivedData, "\r\n", "").trim();


                if (parsedResponse.startsWith("+CGDSCONT:")) {
                        okIndex = parsedResponse.lastIndexOf("OK");
                        parsedResponse = parsedResponse.substring(0, okIndex);
                        //Text between CGDSCONT: and OK has been stored in parsedResponse.
                        //If the response was a TEST response we continue ahead other wise we
                        //start looping on the read portion and parsing
                        if (m_StrMode == "test") {
                                cgdscontIndex = parsedResponse.indexOf("+CGDSCONT:", 9);
                                colonIndex = parsedResponse.indexOf(":");
                                parsedResponse = parsedResponse.substring(colonIndex + 2);

                               // Group 6 of the capability list is checked only for this one
                               // manufacturer name; other terminals leave hCompCGDSCONT unchanged.
                               if(UTDetails.getDetails().getUtIdentification().getManufactureName().equalsIgnoreCase("FURUNO")) {
                                   Vector v = StringUtilities.getGroupedList(parsedResponse);
                                   String hCompRange = (String)v.get(6);
                                   if(hCompRange.equals("(0)") || hCompRange.equals("0")) {
                                           hCompCGDSCONT = false;

                                           System.out.println("In CGDCONTCommandBO Value of HeaderCompression is---"+hCompCGDSCONT);

                                   } else  {
                                           hCompCGDSCONT = true;
                                           System.out.println("In CGDCONTCommandBO Value of HeaderCompression is---"+hCompCGDSCONT);
                                   }
                              }
                             SuppPDPList = tcp.parsedResponse(parsedResponse);
                             response = SuppPDPList;
                } else {
                    while (true) {
                        list = new Vector();
                        // Searching from index 9 skips the marker at the start of the current
                        // text; this index is taken before the 11-character prefix "+CGDSCONT: "
                        // is removed.
                        cgdscontIndex = parsedResponse.indexOf("+CGDSCONT:", 9);
                        colonIndex = parsedResponse.indexOf(":");
                        parsedResponse = parsedResponse.substring(colonIndex + 2);

                        if (cgdscontIndex == -1) {
                            stringEnd = true;
                            readResponse = parsedResponse;
                        } else {
                            // cgdscontIndex was taken before the leading "+CGDSCONT: " was cut off
                            readResponse = parsedResponse.substring(0, cgdscontIndex - 11);
                       }

                       Vector v = StringUtilities.getGroupedList(readResponse);
                       String p1 = "";
                       String p2 = "";
                       String p3 = "";
                       String p4 = "";
                       // Vector.get throws ArrayIndexOutOfBoundsException for a missing group, so
                       // a record with fewer than four groups leaves the later fields as empty
                       // strings.
                       try {
                           p1 = (String)v.get(0);
                           p2 = (String)v.get(1);
                           p3 = (String)v.get(2);
                           p4 = (String)v.get(3);
                       } catch (ArrayIndexOutOfBoundsException e) {
                             // do nothing here
                       }

                       if(p1.equals("")) {
                         p1="";
                       }
                       if(p2.equals("")) {
                          p2="";
                       }
                       if(p2.equals("")) {
                         p2="";
                       }
                       if(p3.equals("")) {
                          p3="";
                       }
                       if(p4.equals("")) {
                          p4="";
                       }

                       // The four groups are passed in their order in the record, group 0 first.
                       PDPConfig pdpConfig = new PDPConfig(p1, p2, p3, p4);
                       readResponseList.add(pdpConfig);

                       if (stringEnd) {
                          response = readResponseList;
                          break;
                       }
                            // For "+CGDSCONT: 2,1,0,0+CGDSCONT: 3,1,0,0" the next marker is at 18;
                            // after the prefix is cut the record is the first 7 characters,
                            // 2,1,0,0, and this step leaves "+CGDSCONT: 3,1,0,0" for the next
                            // pass.
                            parsedResponse = parsedResponse.substring(cgdscontIndex - 11);
                        }
                        // The read path stores its list and returns here; the test path instead
                        // falls through to the store below.
                        m_objCNMDataModel.setCGDSCONTResponse(response);
                     return true;
                    }// eof if

                }
                // Also reached when the reply does not start with +CGDSCONT:, storing the empty
                // list.
                m_objCNMDataModel.setCGDSCONTResponse(response);
                return true;
        }

        public String getQueryString() {

                // EXEC, or a type that matches no branch, sends AT_CGDSCONT.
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
