/*
 * Builds the AT+CGEQREQ command strings that request quality-of-service for a PDP context, and
 * parses the modem's reply into QOSConfig records. Callers get the one shared instance through
 * getInstance, which sets the command type. They then call getQueryString, which picks the read,
 * test or set form from that type. The set form is assembled from the PDP context and the current
 * connection info held by the CNMDataModel singleton. processResponse stores its parsed list back
 * into that same model.
 */
package com.weldazo.commands;

import com.weldazo.cnm.bo.PDPContext;
import com.weldazo.cnm.bo.QOS;
import com.weldazo.cnm.model.CNMDataModel;
import com.weldazo.cnm.service.QOSConfig;
import com.weldazo.cnm.service.utility.StringUtilities;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.userprofiles.bo.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CGEQREQCommandBO extends CommandBOImpl {
	/**
	 * Shared data model: the source of the PDP context and connection info for set strings, and
	 * where parsed responses are stored.
	 */
	private CNMDataModel m_objCNMDataModel;
	
	String m_StrMode;
	/**
	 * Starting values for the transfer delay and bit rates. getSetCommandString overwrites all
	 * five on every call, so after the first set string they hold the last values used, not these.
	 */
	String m_strTransferDelay = "500";
	String m_strMaxBitRateUL = "0";
	String m_strMaxBitRateDL = "0";
	String m_strGuaranteedBitRateUL = "0";
	String m_strGuaranteedBitRateDL = "0";
	String m_strErrorCode;
	
    private List m_trafficClassSupportedValuesList;       
    private String m_strSupportedMaximumBitRateUL;
    private String m_strSupportedMaximumBitRateDL;
    private String m_strSupportedMinimumBitRateUL;
    private String m_strSupportedMinimumBitRateDL;
    private List m_deliveryOrderSupportedValuesList;
    private List m_maxSDUSizeSupportedValuesList;
    private List m_SDUErrorRatioSupportedValesList;
    private List m_residualBitErrorRatioSupportedValesList;
    private List m_deliveryOfErrSDUSupportedValuesList;
    private List m_transferDelaySupportedValuesList;		        
    /**
     * Single instance for the program. Because the command type is stored on it, a getInstance
     * call for another type changes what a later getQueryString returns for every holder.
     */
    private static CommandBOImpl m_commandBO = null;
	
	public static CommandBO getInstance(CommandType commandType){
		
		if(m_commandBO==null)
			m_commandBO = new CGEQREQCommandBO("CGEQREQ");
		// The type is reset on each call, even when the instance already exists.
		m_commandBO.setCommandType(commandType);
		return m_commandBO;

	}
	
	private CGEQREQCommandBO(String commandName){
		setCommandName(commandName);
		 m_objCNMDataModel = CNMDataModel.getCNMDataModelInstance();
		
	}
	
	public String getRequestString(){		
			return "AT+CGEQREQ?";
	}
	
	public String getTestString(){		
		return "AT+CGEQREQ=?";
	}

	public String getSetCommandString(){
		String strContextId = "";                     
		PDPContext pdpContext = m_objCNMDataModel.getPDPContext();
		System.out.println("CGEQREQCommandBO.getSetCommandString()"+pdpContext.getQOS());
		
		QOS qos = pdpContext.getQOS();
		ConnectionInfo connectionInfo = m_objCNMDataModel.getCurrentConnectionInfo();
		
		// Context type "P" selects the primary context id; any other value, including lowercase
		// "p", selects the secondary id.
		if(pdpContext.getContextType().equals("P")){
			strContextId = pdpContext.getPrimaryPDPContextID();			
		}else{
			strContextId = pdpContext.getSecondaryPDPContextID();			
		}
		
		// With error correction on, the QOS transfer delay for the required case is sent;
		// otherwise the not-required value is sent.
		if(connectionInfo.getErrorCorrection()){
			m_strTransferDelay = qos.getTransferDelayRequired();			
		}else{
			m_strTransferDelay = qos.getTransferDelayNotRequired();
		}
		
		
		// The "Standard" profile, matched ignoring case, takes its rates from the QOS and uses the
		// maximum uplink and downlink rates for both the maximum and the guaranteed fields. Any
		// other profile sends the rates requested in the connection info.
		if(connectionInfo.getConnectionQOS().equalsIgnoreCase("Standard")){
			m_strMaxBitRateUL = qos.getMaxBitRateUL();
			m_strMaxBitRateDL = qos.getMaxBitRateDL();
			m_strGuaranteedBitRateUL = qos.getMaxBitRateUL();
			m_strGuaranteedBitRateDL = qos.getMaxBitRateDL();			
		}else{			
			m_strMaxBitRateUL  = connectionInfo.getReqMaxBitRateUpload();  
			m_strMaxBitRateDL  = connectionInfo.getReqMaxBitRateDownload();  
			m_strGuaranteedBitRateUL  = connectionInfo.getReqGuaranteedBitRateUpload();
			m_strGuaranteedBitRateDL  = connectionInfo.getReqGuaranteedBitRateDownload();
					
		}
		String strParam;
		// The string has thirteen comma-separated fields in this order: context id, traffic class,
		// four bit rates, delivery order, max SDU size, SDU error ratio, residual bit error ratio,
		// erroneous SDU delivery, transfer delay, THP. For the terminal name matched here, both
		// error ratios are left empty, as in "...,1500,,,2,...". Other terminals get them in
		// double quotes.
		if(com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getUTName().equalsIgnoreCase("Thrane & Thrane")){
			strParam = strContextId + "," + 
			qos.getTrafficClass() + "," + 
			m_strMaxBitRateUL + "," + 
			m_strMaxBitRateDL + "," + 
			m_strGuaranteedBitRateUL + "," +
			m_strGuaranteedBitRateDL + "," + 
			qos.getReqDeliveryOrder() + "," + 
			qos.getMaxSDUSize()  + "," +
			"," +              // SDU error ratio
			"," +              // Residual Bit error ratio         
			qos.getReqDeliveryOfErrorneousSDUs() + "," + 
			m_strTransferDelay + "," + 
			qos.getTHP();
		}else{
			strParam = strContextId + "," + 
			qos.getTrafficClass() + "," + 
			m_strMaxBitRateUL + "," + 
			m_strMaxBitRateDL + "," + 
			m_strGuaranteedBitRateUL + "," +
			m_strGuaranteedBitRateDL + "," + 
			qos.getReqDeliveryOrder() + "," + 
			qos.getMaxSDUSize()  + ",\"" +
			qos.getSDUErrorRatio() + "\"," +
			"\"" + qos.getResidualBitErrorRatio() + "\"," +
			qos.getReqDeliveryOfErrorneousSDUs() + "," + 
			m_strTransferDelay + "," + 
			qos.getTHP();
		}
		return "AT+CGEQREQ=" + strParam;
	}
	
	public boolean processResponse(String strReceivedData){
		String parsedResponse = "";
        // Stays an empty list unless the reply starts with the tag; in that case the empty list is
        // still stored in the model.
        List response = new ArrayList();      
        int okIndex= 0;
        int cgeqreqIndex = 0;
        int colonIndex = 0;
        String readResponse = " ";
        boolean stringEnd = false;
        List readResponseList = new Vector();
        List list = null;
        
        // Line breaks are removed before parsing, so consecutive records are joined directly and
        // each is found by searching for the next tag.
        parsedResponse = StringUtilities.oldReplace(strReceivedData, "\r\n", "").trim();
        
        if(parsedResponse.startsWith("+CGEQREQ:")){
        	// Everything from the last OK onward is cut off, so the final status does not land in
        	// the last record's last field.
        	okIndex = parsedResponse.lastIndexOf("OK");
        	parsedResponse = parsedResponse.substring(0,okIndex);
        	
        	do{
        		list = new Vector();        		
        		// The search starts at 9, past the tag at the front, so it finds the following
        		// record. The index refers to the text as it is before the strip below.
        		cgeqreqIndex = parsedResponse.indexOf("+CGEQREQ:", 9);
        		colonIndex = parsedResponse.indexOf(":");
        		// Removes the tag, the colon and the one character after it, which is expected to
        		// be a space, so the next record then starts 10 characters earlier.
        		parsedResponse = parsedResponse.substring(colonIndex + 2);
        		
        		if(cgeqreqIndex == -1 ){            
                    stringEnd = true;
                    readResponse = parsedResponse;
               }else{
                   // Example: for "+CGEQREQ: 1,...,0+CGEQREQ: 2,..." with the second tag at index
                   // 40, the first record is the first 30 characters after the strip. The cut at
                   // 177 then leaves text starting at the second tag.
                   readResponse = parsedResponse.substring(0, cgeqreqIndex - 10);
               }
        		
        		// split keeps empty fields, so ",," gives an empty value and every later value
        		// keeps its place.
                for (String token : readResponse.split(",", -1)) {
                    list.add(token);
                }               
              
                // A record needs at least 13 fields; fewer throws IndexOutOfBoundsException.
                // Fields past the thirteenth are ignored.
                QOSConfig qosConfig = new QOSConfig((String)list.get(0),(String)list.get(1),(String)list.get(2),(String)list.get(3),(String)list.get(4),(String)list.get(5),(String)list.get(6),(String)list.get(7),(String)list.get(8),(String)list.get(9),(String)list.get(10),(String)list.get(11),(String)list.get(12));
                readResponseList.add(qosConfig);
                   
                // Only the last record ends the loop, and only then is the collected list used as
                // the response.
                if(stringEnd) {
                    response = readResponseList;
                    break;
               }
                parsedResponse = parsedResponse.substring(cgeqreqIndex - 10);
        		
        	}while(true);
        }
        m_objCNMDataModel.setCGEQREQResponse(response);        
		// Always returns true; a malformed record throws instead of returning false.
		return true;
	}
	
	public List getSupportedTrafficClasses() {
        return m_trafficClassSupportedValuesList;
    }
    
    
    public String getSupportedMaximumBitRateUL() {
        return m_strSupportedMaximumBitRateUL;
    }
    
    
    public String getSupportedMaximumBitRateDL() {
        return m_strSupportedMaximumBitRateDL;
    }
    
    
    public String getSupportedMinimumBitRateUL() {
        return m_strSupportedMinimumBitRateUL;
    }
    
    
    public String getSupportedMinimumBitRateDL() {
        return m_strSupportedMinimumBitRateDL;
    }
    
    
    public List getDeliveryOrderSupportedValues() {
        return m_deliveryOrderSupportedValuesList;
    }
    
    
    public List getMaxSDUSizeSupportedValuesList() {
        return m_maxSDUSizeSupportedValuesList;
    }
    
   
    public List getSDUErrorRatioSupportedValesList() {
        return m_SDUErrorRatioSupportedValesList;
    }
    
    
    public List getResidualBitErrorRatioSupportedValesList() {
        return m_residualBitErrorRatioSupportedValesList;
    }
    
    
    public List getDeliveryOfErrSDUSupportedValuesList() {
        return m_deliveryOfErrSDUSupportedValuesList;
    }

   
    public List getTransferDelaySupportedValuesList() {
        return m_transferDelaySupportedValuesList;
    }
	
	/**<br> Function           : getQueryString
     * <br> Description        : Implementation of the method defined in the parent class. Assembles
     * the AT command for the current command type.
     * @return string          : command string for the current command type
     * <br>
     */
    
	    public String getQueryString(){
	        // EXEC, and any type other than SET, TEST or READ, falls through to this underscore
	        // form, which is "AT_CGEQREQ" for this class.
	        String queryStr = "AT_" + getCommandName();
	        
	        if(!(CommandType.EXEC.equals(this.getCommandType()))){
	            if(CommandType.SET.equals(this.getCommandType())){
	                return getSetCommandString();
	                
	            } else if(CommandType.TEST.equals(this.getCommandType())){
	                return getTestString();
	            }else if(CommandType.READ.equals(this.getCommandType())){
	                return getRequestString();
	            }
	        }
	        return queryStr;
	    }

}
