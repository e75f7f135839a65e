/*
 * Sends AT_INIPAVAIL and turns the modem's numeric reply into a list of available network
 * features. processResponse cleans the reply, extracts the number through parseResponse and
 * converts it to binary. binaryDecoder then reads the lowest four bits into three list slots for
 * dhcp, nat and dns, sets the matching flag fields and switches IP renewal on or off. The decoded
 * list is passed to a new EthernetFeatureHolder. getInstance shares one instance whose command
 * type is overwritten on every call.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.bo.EthernetFeatureHolder;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This BO of the command AT_INIPAVAIL.
 */
public class INIPAVAILCommandBO extends CommandBOImpl {
	
	/**
	 * Created on the first getInstance call and reused afterwards, with its type replaced each
	 * time.
	 */
	private static  CommandBOImpl commandBO=null;
	/**
	 * Hold the latest decode: each processResponse call replaces funList, and binaryDecoder
	 * rewrites all three flags.
	 */
	private ArrayList funList=null;	
	private boolean dhcpSupport =false;
	private boolean natSupport=false;
	private boolean dnsserverSupport=false;
	
	private INIPAVAILCommandBO(final String commandName) {		
		this.setCommandName(commandName);
	}
		
	public static CommandBO getInstance(final CommandType commandType){
		if(commandBO==null){
			commandBO = new INIPAVAILCommandBO("INIPAVAIL");
		}
		commandBO.setCommandType(commandType);
		
		return commandBO;
	}
	
	public String getQueryString() {
		final String queryStr = "AT_"+this.getCommandName();
		if(CommandType.EXEC.equals(getCommandType())){						
		}else if(CommandType.SET.equals(getCommandType())){
			return getSetCommandString();
		}else if(CommandType.TEST.equals(getCommandType())){
			return getTestString();
		}else if(CommandType.READ.equals(getCommandType())){
			return getRequestString();
		}
		return queryStr;
	}
	public String getRequestString() {
		return "AT_INIPAVAIL?";
	}

	
	public String getTestString() {
		return "AT_INIPAVAIL=?";
	}

	public String getSetCommandString() {
		final ArrayList<String> parameter_value=CIFDataModelBO.getCIFDataModelBO().getINIPAVAILResponseList();
		// The SET value is the first entry of the model's INIPAVAIL list, so 7 gives
		// AT_INIPAVAIL=7.
		final String value=parameter_value.get(0);
		return "AT_INIPAVAIL="+value;
		
	}
	
	public boolean processResponse(String response) {
		 funList = new ArrayList();
		 response = StringUtilities.removeBeginNewLine(response);
		 response=StringUtilities.removeEndNewLine(response);		
		// Only replies starting with the _INIPAVAIL: marker are stripped of OK and quotes and cut
		// down by parseResponse; any other cleaned text goes straight to Integer.parseInt.
		if(response!=null && response.startsWith("_INIPAVAIL:")){	
			response = StringUtilities.removeEndOK(response);
			response = StringUtilities.removeDoubleQuotes(response);
			response= parseResponse(response);
			
		}
		if(response!=null){
			int resIntValue=0;
			try{
				resIntValue=Integer.parseInt(response);
			}catch (NumberFormatException e) {
				// unparsable value is treated as 0
			}											
			// A negative value gives 32 binary digits, and binaryDecoder reads only the lowest
			// four.
			final String resBinary=Integer.toBinaryString(resIntValue);
			funList = binaryDecoder(resBinary);
			final EthernetFeatureHolder ethernetFeatureHolderBO = new EthernetFeatureHolder(funList);
		}else{
			// Reached only when the cleaned response is null; a logging failure is printed, and
			// only dhcpSupport is cleared while the other flags keep their values.
			try {
				LogController.getLogController().addLogMsg("debug","info",this.getClass().getName()+":"+"No response");
			} catch (IOException e) {				
				e.printStackTrace();
			}
			dhcpSupport=false;
		}
		return true;
	}
	 /**
	  * Takes the text after the marker, but if the reply holds a comma anywhere, the text after
	  * the first comma replaces it. So "_INIPAVAIL: 1,13" yields "13", and "_INIPAVAIL: 13" also
	  * yields "13".
	  */
	 private String parseResponse(String response){
		String parseRes = "";
		final int beginIndex = response.indexOf("_INIPAVAIL:");
		
		if( beginIndex != -1)
			parseRes = response.substring(beginIndex + "_INIPAVAIL:".length());
				
		final int startIndex = response.indexOf(",");
		if(startIndex !=-1){
			parseRes = response.substring(startIndex + ",".length());
		}
		parseRes = parseRes.trim();
		
		return parseRes;

	}

	/**
	 * Pads to four digits, then reads bits from the right. Bits 1 and 0 mean dhcp only when bit 1
	 * is set, bit 2 means nat and turns IP renewal off, and bit 3 means dns. For 13, binary 1101,
	 * bits 1-0 are 01, so slot 0 is blank, slot 1 is nat and slot 2 is dns. An absent feature is
	 * stored as a single space, so the list always has three slots.
	 */
	public ArrayList binaryDecoder(final String strbinary) {

		String m_strbinary = "";
		String m_strBit3 = "";
		String m_strBit1 = "";
		String m_strBit2 = "";
		String m_strBit0 = "";
		m_strbinary = strbinary;

		final ArrayList functionalitylist = new ArrayList();

		// get the 4-binary digits format
		final int length = m_strbinary.length();

		if (length == 1) {
			m_strbinary = "000" + m_strbinary;
		} else if (length == 2) {
			m_strbinary = "00" + m_strbinary;
		} else if (length == 3) {
			m_strbinary = "0" + m_strbinary;
		}

		// get the LSD digits
		final int length1 = m_strbinary.length();

		m_strBit0 = m_strbinary.substring(length1 - 1);
		m_strBit1 = m_strbinary.substring(length1-2, length1-1);
		m_strBit2 = m_strbinary.substring(length1-3, length1-2);
		m_strBit3 = m_strbinary.substring(length1-4, length1-3);

		String m_strBit10=m_strBit1+m_strBit0;
		
		if(  m_strBit10.equals("00") || m_strBit10.equals("01") ){
			dhcpSupport=false;
			functionalitylist.add(0," ");
		}else{
			functionalitylist.add(0,"dhcp");
			dhcpSupport=true;
		}
		
		if(m_strBit2.equals("1")){
			functionalitylist.add(1,"nat");
			natSupport=true;
			IPRenewal.getInstance().setIPRenewalStatus(false);
		}else{
			functionalitylist.add(1," ");
			natSupport=false;
			IPRenewal.getInstance().setIPRenewalStatus(true);
		}
		if(m_strBit3.equals("1")){
			functionalitylist.add(2,"dns");
			dnsserverSupport=true;
		}else{
			dnsserverSupport=false;
			functionalitylist.add(2," ");
		}
		return functionalitylist;
	}
	/**
	 * Prints the digits of 19 from the right: binary 10011 gives dhcp 11, nat 0 and dns 0, and the
	 * fifth digit goes only to the error stream.
	 */
	public static void main(String[] args) {				 
		String str = Integer.toBinaryString(19);		 
		final int i=str.length();	
		for(int k=0;k<4-i;k++){
			str="0".concat(str);
		}
		final int j=str.length();
		System.out.println(str);
		String dhcp="";		
		for(int a=1;a<=j;a++){
			final char c = str.charAt(j-a);
			System.err.println(c);
			if(a==1||a==2){
				dhcp=dhcp+String.valueOf(c);
			}
			if(a==3){				
				System.out.println("dhcp = "+new StringBuffer(dhcp).reverse());
				final String nat=String.valueOf(c);
				System.out.println("nat = "+nat);					
			}
			if(a==4){
				final String dns=String.valueOf(c);
				System.out.println("dns = "+dns);					
			}					
	    }		
	}
	
	}
