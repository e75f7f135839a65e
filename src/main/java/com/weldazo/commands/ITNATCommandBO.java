package com.weldazo.commands;

import com.weldazo.cif.bo.CIFDataModelBO;
import com.weldazo.cif.service.ParameterExtractor;
import com.weldazo.cif.service.StringUtilities;
import com.weldazo.cnm.service.IPRenewal;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.ut.UTDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and parses the AT_ITNAT command. EXEC throws CommandTypeNotSupportedException.
 */
public class ITNATCommandBO extends CommandBOImpl {
	
	private static CommandBOImpl commandBO=null;
	
	private ITNATCommandBO(String commandName)
	{
		super();
		setCommandName(commandName);
	}
	
	/**
	 * There is one shared instance, and each call overwrites its command type.
	 */
	public static CommandBO getInstance(CommandType commandType)
	{
			
			if(commandBO == null)
			{
				commandBO = new ITNATCommandBO("ITNAT");				
			}
			commandBO.setCommandType(commandType);
			return commandBO;
	}
/*
*This method is used to get the query string of the command.
*/
	public String getQueryString() {
		String queryStr="";
		 queryStr = "AT_"+getCommandName();
		
		 if(CommandType.EXEC.equals(getCommandType()))
		 {	
			 throw new CommandTypeNotSupportedException();
		 	}
		 if(CommandType.SET.equals(getCommandType()))
		 {
			 return getSetCommandString();
		 }
		 if(CommandType.TEST.equals(getCommandType()))
		 {
			 return getTestString();
		 }
		 if(CommandType.READ.equals(getCommandType()))
		 {
			 return getRequestString();
		
		 }
		 return queryStr;
		}

	/*
	 *This method is used to get the READ command string.
	 *The "eth" interface is queried when IP renewal is supported.
	 */
	
	public String getRequestString()
	{
		String interfaceName ="";
		UTDetails utDetails = UTDetails.getDetails();
		// The interface is "eth" only when the support flag equals "YES" in any case. Otherwise
		// the request is "AT_ITNAT?" with nothing after it.
		String NATMode=utDetails.isIPRenewalSupport();	
		if(NATMode.equalsIgnoreCase("YES")){
			interfaceName = "eth";
		}
		return "AT_ITNAT?"+interfaceName;
	}
	 
	 /*
 	 *This method is used to get the TEST command string.
 	 */
	 public String getTestString()
	 {
		 return "AT_ITNAT=?";
	 }
	 
	 
	/*
	 *This method is used to get the SET command string.
	 *Format of the command:AT_ITNAT=<interface>,<mode>
	 */
	 public String getSetCommandString()
	 {
		 // The input data needs at least two entries, e.g. "eth" and "0" give "AT_ITNAT=eth,0".
		 List parameter_value = CIFDataModelBO.getCIFDataModelBO()
			.getInputData();
		 String parameter = parameter_value.get(0).toString();
		 String value = parameter_value.get(1).toString();
		 return "AT_ITNAT="+parameter+","+value; 
	 }
/*
 *This method is used to process the response string.
 *If the command has some meaningful information in response save it to some variable
 */
	public boolean processResponse(String receivedData){
		
		  String parsedResponse="";
		  String interfaces ="";
		  String modes = "";
		  int okIndex = 0;
		  int listIndex = 0; 
		  int closeIndex = 0;
		  int colonIndex = 0;
		  int commaIndex = 0;
		  int quoteIndex = 0;
		  boolean listPresent = false;
		  boolean itnatPresent = false;
		  ParameterExtractor paramEx = new ParameterExtractor();
		  ArrayList<String> interfaceList = null;
		  ArrayList<String> modeList = null; 
		  int index = receivedData.indexOf("+CME ERROR");
		  
		  // CRLF pairs are removed so the index arithmetic below works on one line.
		  parsedResponse = StringUtilities.oldReplace(receivedData,"\r\n","").trim();
		  
		  if(index == -1)
		  {
			  if(parsedResponse.startsWith("_ITNAT:"))
			  {
					itnatPresent = true;
			  }
			  
			  if(itnatPresent)
			  {
				  // An OK is required here. Without one, lastIndexOf gives -1 and substring
				  // throws.
				  okIndex = parsedResponse.lastIndexOf("OK");
				  parsedResponse = parsedResponse.substring(0,okIndex);
				  listIndex = parsedResponse.indexOf("(");
				  if(listIndex != -1)
				  {
					  listPresent = true;
				  }
			  }

			  // List form, e.g. "_ITNAT: (a,b),(0,1)": interfaces are "a,b" and modes "0,1". The
			  // +2 skips "),", so the two lists must be separated by a comma alone.
			  if(itnatPresent && listPresent)
			  {
				  parsedResponse = parsedResponse.substring(listIndex);
				  closeIndex = parsedResponse.indexOf(")");
				  interfaces = parsedResponse.substring(1,closeIndex);
				  interfaceList = paramEx.getParameterList(interfaces);
				  parsedResponse = parsedResponse.substring(closeIndex + 2);
				  closeIndex = parsedResponse.indexOf(")");
				  modes = parsedResponse.substring(1,closeIndex);
				  modeList = paramEx.getParameterList(modes);
				  
				  					
				    // Interfaces and modes are stored as one flat list, and the count of each is
				    // not kept.
				    ArrayList<String> interfaceModeList = new ArrayList<String>();
					interfaceModeList.addAll(interfaceList);
					interfaceModeList.addAll(modeList);
					CIFDataModelBO.getCIFDataModelBO().setNATResponseMap(interfaceModeList);
			  }
			  
			  // Single form, e.g. "_ITNAT: \"eth\",0": the +2 skips ": ", and the quotes are
			  // stripped to give "eth", with mode "0".
			  if(itnatPresent && !listPresent)
			  {
				  colonIndex = parsedResponse.indexOf(":");
				  commaIndex = parsedResponse.indexOf(",");
				  interfaces = parsedResponse.substring(colonIndex + 2,commaIndex);
				  quoteIndex = interfaces.lastIndexOf('"');
				  if(quoteIndex != -1)
				  {
					interfaces = interfaces.substring(1,quoteIndex);
				  }
				  interfaceList = new ArrayList<String>();
				  interfaceList.add(interfaces);
				  modes = parsedResponse.substring(commaIndex + 1);
				  modes = StringUtilities.oldReplace(modes,"\r\n","").trim();
				  modeList = new ArrayList<String>();
				  modeList.add(modes);
				  
				  ArrayList<String> interfaceModeList = new ArrayList<String>();
					interfaceModeList.addAll(interfaceList);
					interfaceModeList.addAll(modeList);
					CIFDataModelBO.getCIFDataModelBO().setNATResponseMap(interfaceModeList);
					// Data saving to model for IP renewal
					
					if(interfaces.equalsIgnoreCase("eth") && modes.equalsIgnoreCase("0"))
					{
						IPRenewal.getInstance().setIPRenewalStatus(true);	
					}
					else
					{
						IPRenewal.getInstance().setIPRenewalStatus(false);
					}		
					}
		  }
			
		  // Only an _ITNAT reply or a bare OK is a success; an error or any other line is not.
		  return itnatPresent || parsedResponse.equals("OK");		
	}
}
