/*
 * Builds AT_INDHCPADDR strings and parses replies into CIFManager. SET sends four values from the
 * model's input data, joined by commas. processResponse strips the framing and the "_INDHCPADDR:"
 * tag. Then, by command type, it stores the raw text (SET), four address strings (READ) or four
 * lists of per-octet from/to bounds (TEST), each through setINDHCPAddrResponseMap. The split and
 * replaceAll helpers use StringTokenizer, so every character of the delimiter argument is a
 * separate delimiter and empty pieces are dropped.
 */
package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.CIFManager;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.util.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The INDHCPADDRCommandBO  class contains logic to create INDHCPADDRCOMMAND command string
 * based on the command attributes like command type, query values .
 * Moreover, it does process the command response.
 * 
 */

public class INDHCPADDRCommandBO extends CommandBOImpl {

	/**
	 * Shared instance; getInstance creates it once and overwrites its command type on each call.
	 */
	private static CommandBOImpl commandBO = null;

	private INDHCPADDRCommandBO(String commandName) {
		setCommandName(commandName);
	}

	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if (commandBO == null)
			commandBO = new INDHCPADDRCommandBO("INDHCPADDR");
		commandBO.setCommandType(commandType);
		return commandBO;
	}

	public String getQueryString() {
		String queryStr = "AT_" + getCommandName();
		if (CommandActionBO.CommandType.EXEC.equals(getCommandType())) {
			return queryStr;			
		} else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			return getSetCommandString();
		} else if (CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			return getTestString();
		} else if (CommandActionBO.CommandType.READ.equals(getCommandType())) {
			return getRequestString();
		}
		return queryStr;

	}
	public String getRequestString()
	{
		return "AT_INDHCPADDR?";
	}

	public String getTestString()
	{
		return "AT_INDHCPADDR=?";
	}

	public String getSetCommandString()
	{
		ArrayList<String> ipConfigList= CIFDataModelBO.getCIFDataModelBO().getINDHCPADDRInputData();
		String m_strStsrt;
		String m_strEnd;
		String m_strMask;
		String m_strGateway;
		String command="";

		// Throws if the input list has fewer than four entries; "a","b","c","d" give
		// AT_INDHCPADDR=a,b,c,d.
		m_strStsrt				=	ipConfigList.get(0);
		m_strEnd				=	ipConfigList.get(1);
		m_strMask				=	ipConfigList.get(2);
		m_strGateway 			=	ipConfigList.get(3);

		command = "AT_INDHCPADDR="+m_strStsrt +","+m_strEnd+","+m_strMask+","+m_strGateway;

		return command;
	}

	public boolean processResponse(String receivedData) {

		String Strresponse=receivedData;
		String startAddr="";
		String endAddr="";
		String maskAddr="";
		String gtwAddr="";

		int beginIndex=0;

		ArrayList lstINDHCPADDR = new ArrayList();

		Strresponse = StringUtilities.removeBeginNewLine(Strresponse);
		Strresponse = StringUtilities.removeEndNewLine(Strresponse);
		Strresponse = StringUtilities.removeEndOK(Strresponse);
		Strresponse = StringUtilities.removeDoubleQuotes(Strresponse);

		beginIndex = Strresponse.indexOf("_INDHCPADDR:");
		if(beginIndex!=-1)
		{
			Strresponse = Strresponse.substring(beginIndex+"_INDHCPADDR:".length());
		}

		if(CommandActionBO.CommandType.SET.equals(getCommandType()))
		{
			
			// SET keeps the remaining reply text as the single list entry.
			lstINDHCPADDR.add(Strresponse);

			CIFManager.getCIFManager().setINDHCPAddrResponseMap(lstINDHCPADDR);
		}
		else if(CommandActionBO.CommandType.READ.equals(getCommandType()))
		{
			// Fields missing from the grouped list stay empty strings, so the stored list always
			// has four entries in this order.
			Vector vectorListINDHCPADDR = StringUtilities.getGroupedList(Strresponse);
			
			if(!vectorListINDHCPADDR.isEmpty())
			{
				startAddr = (String)vectorListINDHCPADDR.get(0);
				startAddr = startAddr.trim();
				startAddr = StringUtilities.removeQuotes(startAddr);
				
				if(vectorListINDHCPADDR.size() > 1)
				{
					endAddr = (String)vectorListINDHCPADDR.get(1);
					endAddr = endAddr.trim();
					endAddr = StringUtilities.removeQuotes(endAddr);
				}
				if(vectorListINDHCPADDR.size() > 2)
				{
					maskAddr = (String)vectorListINDHCPADDR.get(2);
					maskAddr = maskAddr.trim();
                    maskAddr = StringUtilities.removeQuotes(maskAddr);
				}
				if(vectorListINDHCPADDR.size() > 3)
				{
					gtwAddr = (String)vectorListINDHCPADDR.get(3);
					gtwAddr = gtwAddr.trim();
                    gtwAddr = StringUtilities.removeQuotes(gtwAddr);
				}
				
			}
			lstINDHCPADDR.add(startAddr);
			lstINDHCPADDR.add(endAddr);
			lstINDHCPADDR.add(maskAddr);
			lstINDHCPADDR.add(gtwAddr);

			CIFManager.getCIFManager().setINDHCPAddrResponseMap(lstINDHCPADDR);

		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType()))
		{
			Vector vectorListtest = StringUtilities.getGroupedList(Strresponse);

			String[] addrArry=split(Strresponse,",");

			for(int p=0;p<addrArry.length;p++)
			{
				// Inserting at position p pushes the grouped entries back, so the first four
				// entries are the comma-split fields.
				vectorListtest.add(p,addrArry[p]);
			}

			// get(3) throws when the combined list has fewer than four entries.
			String startRng	=	(String)vectorListtest.get(0);
			String endRng	=	(String)vectorListtest.get(1);
			String maskRng	=	(String)vectorListtest.get(2);
			String gtwRng	=	(String)vectorListtest.get(3);

			List firstList	=	IPaddressTokenizer(startRng);

			List secondList	=	IPaddressTokenizer(endRng);

			List thirdList	=	IPaddressTokenizer(maskRng);

			List fourthList	=	IPaddressTokenizer(gtwRng);

			ArrayList finalList	=	new ArrayList();
			finalList.add(firstList);
			finalList.add(secondList);
			finalList.add(thirdList);
			finalList.add(fourthList);

			CIFManager.getCIFManager().setINDHCPAddrResponseMap(finalList);

		}
		// True for every type, including types with no branch.
		return true;
	}
	// Splits a dotted range address (octets like "(1-3)") into a flat list of from/to values per octet
	private List IPaddressTokenizer(String addr)
	{
		// For example, "(1-3).(0-255)" yields ["1","3","0","255"].
		StringTokenizer st = new StringTokenizer (addr,".");

		int i=0;

		String m_straddr="";
		List temParsedList=new ArrayList();
		List finalList=new ArrayList();
		List tempList;

		i=st.countTokens();

		for(int k=0;k<i;k++)
		{
			String tempParsedValue = st.nextToken();
			temParsedList.add(k, tempParsedValue);
		}

		int m=0;

		for(int j=0;j<i;j++)
		{
			m_straddr = (String)temParsedList.get(j);
			tempList	=	new ArrayList();

			addr = m_straddr;

			// Each pattern string holds a backslash and a parenthesis, and StringTokenizer treats
			// both as delimiters; "(1-3)" becomes "1-3)" and then "1-3".
			m_straddr	=	replaceAll(m_straddr,"\\(","");

			m_straddr	=	replaceAll(m_straddr,"\\)","");

			String[] addrArry=split(m_straddr,"-");

			finalList.add(m,addrArry[0]);
			// An octet without a dash, such as "5", leaves one piece, so addrArry[1] throws
			// ArrayIndexOutOfBoundsException.
			finalList.add(m+1,addrArry[1]);

			m=m+2;
		}

		return finalList;
	}
	/**
	 * Joins the tokens with targetToken, so with an empty target the delimiters vanish, including
	 * at both ends. A string made only of delimiters, or an empty one, makes nextToken throw
	 * NoSuchElementException.
	 */
	public String replaceAll(String originalString,String sourceToken,String targetToken)
	{
		StringTokenizer st = new StringTokenizer (originalString,sourceToken);

		int i=0;

		i=st.countTokens();

		String dstString	=	st.nextToken();

		String myString		=	"";

		for(int k=1;k<i;k++)
		{
			myString = st.nextToken();						
			dstString   = dstString + targetToken + myString; 

		}
		return dstString;
	}

	/**
	 * For example, split("1-3","-") gives ["1","3"]; a run of delimiters produces no empty
	 * entries.
	 */
	public String[] split(String value,String character)
	{
		StringTokenizer st = new StringTokenizer (value,character);
		int i=0;
		i=st.countTokens();
		String[] addrArry=new String[i];

		for(int k=0;k<i;k++)
		{
			addrArry[k] = st.nextToken();
		}
		return addrArry;  

	}

}
