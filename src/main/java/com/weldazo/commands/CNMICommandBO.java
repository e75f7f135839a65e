package com.weldazo.commands;

import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;
import com.weldazo.sms.model.SMSDataModel;
import com.weldazo.sms.service.SettingsManager;
import com.weldazo.sms.service.StringUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds AT+CNMI queries and turns the replies into entries of SMSDataModel. The test reply also
 * sets the status-report flag in SettingsManager.
 */
public class CNMICommandBO extends CommandBOImpl 
{
	private static final String CMS_ERROR = "+CMS ERROR";
	private static final String GENERIC_ERROR = "ERROR"; 
	private static final String ADDVALUE_ERROR="IAERROR";
	private static final String TT_ERROR ="ITERROR";
	private static final String NERA_ERROR= "INERROR";
	private static final String HNS_ERROR = "IHERROR";
	private static final String INMARSAT_ERROR = "IERROR";
	private static final String RESPONSE_PREFIX = "+CNMI:";
	private static final String ERROR_PREFIX = "+CME ERROR:";
		
	private String m_strMode;
	private List m_arlResponseList = new ArrayList();
	boolean m_bSuccess =true;
	private String m_strErrorCode;
		
	private static CommandBOImpl commandBO;
	
	private CNMICommandBO( String commandName )
	{
		this.setCommandName(commandName);
		
		// to assure that the arraylist always gets initialized, and
		// no null pointer exceptions will be raised.
		m_arlResponseList = new ArrayList();
	}
	
	public static CommandBO getInstance(CommandType commandType)
	{
		if(commandBO == null)
		{
			commandBO = new CNMICommandBO("CNMI");
		}
		commandBO.setCommandType(commandType);
		return commandBO;
	}
	
	@Override
	public String getQueryString()
	{
		String queryStr = "AT+"+this.getCommandName();

		if(CommandType.EXEC.equals(this.getCommandType()))
		{
			m_strMode = "exec";
		}
		else if(CommandType.SET.equals(this.getCommandType()))
		{
			queryStr = getSETCommand();
		}
		else if(CommandType.TEST.equals(this.getCommandType()))
		{
			queryStr = getTESTCommand();
		}
		else if(CommandType.READ.equals(this.getCommandType()))
		{
			queryStr = getREADCommand();
		}
		return queryStr;
	}
	
	public String getREADCommand()
	{		
		m_strMode = "read";
		return "AT+CNMI?";		
	}
	
	public String getTESTCommand()
	{	
		m_strMode = "test";
		return "AT+CNMI=?";		
	}
	
	public String getSETCommand()
	{	
 
                m_strMode = "set";
                String mem = SMSDataModel.getObject().getCNMI_Params();

              return "AT+CNMI="+mem;
	}
	
	private void parseCurrentSettings(String response)
		{
			// <mode>, <mt>, <bm>, <ds>, <bfr>
		 	m_bSuccess = true;	
		 	
		  if ( response != null ) 
		  {
		    int beginIndex = response.indexOf(RESPONSE_PREFIX);
		    if ( beginIndex != -1 ) 
		    {
		      // remove command name from beginning
		      String str =
		        response.substring( beginIndex + RESPONSE_PREFIX.length() );
		      if ( str != null )
		      {
		        // trim the whitespaces from both ends
		        str = str.trim();
		        // The whole remainder is stored as one string, e.g. "+CNMI: 2,1,0,0,0" gives
		        // "2,1,0,0,0".
		        m_arlResponseList.add(str);		            
		      } 
		      else 
		      {
		        m_bSuccess = false;
		        m_strErrorCode = "MMI_9999";
		      }
		    } 
		    else 
		    {
		      m_bSuccess = false;
		      m_strErrorCode = "MMI_9999";
		    }
		  } 
		  else 
		  {
		    m_bSuccess = false;
		    m_strErrorCode = "MMI_9999";
		  }
		} 
	
	public boolean processResponse(String strResponse)
	{
		// Removing New_Line Characters		 
		strResponse = StringUtilities.removeBeginNewLine(strResponse); 
		strResponse = StringUtilities.removeEndNewLine(strResponse);		
		 
		strResponse = StringUtilities.removeEndOK(strResponse);		
			
		// The model is set to null and the list cleared before parsing, so entries from an earlier
		// reply never carry over.
		if ( m_arlResponseList.size()  != 0)
		{
			SMSDataModel.getObject().setM_CNMIResponse(null);			
			m_arlResponseList.clear();	
		}
		m_bSuccess = true;
		if ( m_strMode.equals("set") ) 
		{
			// In set mode the reply is stored with newlines and the trailing OK already removed.
			m_arlResponseList.add(strResponse);
		}
		if ( m_strMode.equals("read") ) 
		{
			parseCurrentSettings(strResponse);
		}
		if ( m_strMode.equals("test") )
		{
			parseAllSettings( strResponse );							
		}
		if (m_bSuccess)
		{			
			SMSDataModel.getObject().setM_CNMIResponse(m_arlResponseList);
		}
		else
		{
			SMSDataModel.getObject().setM_CNMIResponse(null);
		}
		return true;
		
	}
	
	private void parseAllSettings( String response )
		{
			// (list of supported <mode>s), (list of supported <mt>s), (list of
			// supported <bm>s), (list of supported <ds>s, (list of supported
			// <bfr>s)
			
			List modes = null;
			List mts = null; 
			List bms =  null;
			List ds = null;
			List bfrs =  null;  
			
			List valueList = new ArrayList();

			if ( response != null ) 
			{
				int beginIndex = response.indexOf(RESPONSE_PREFIX);
				if ( beginIndex != -1 ) 
				{
					// 	remove command name from beginning
					String str =
					response.substring( beginIndex + RESPONSE_PREFIX.length() );
					// trim the whitespaces from both ends
					str = str.trim();
					// this is the string to be parsed
					if ( str != null ) 
					{
						// split into the bracketed lists of supported values
						String info[] = StringUtilities.split(str, "()");					
						for (int i =0;i<info.length;i++)
							{						
								info[i] = info[i].trim();

								// checking for hyphen or commas
								if ( info[i].indexOf('-') != -1 )
								{
									// A range expands to every integer in it, e.g. "0-3" gives [0,
									// 1, 2, 3].
									valueList = getList(info[i],"-");
								}
								else if (!info[i].equals(","))
								{
									// A comma list or a single value gives each of its values,
									// e.g. "0,2" gives [0, 2] and "0" gives [0].
									valueList = getList(info[i],",");								
								}
								
								// Each non-empty list is copied into the response list, and
								// valueList is then cleared. The commas between the lists add
								// nothing.
								if(valueList.size() != 0 && valueList != null)
								{
									if (modes != null )
									{
										modes = new ArrayList(valueList);																
										m_arlResponseList.add(modes); 
									}
									else if (mts != null)																	
										{
											mts = new ArrayList(valueList);
											m_arlResponseList.add(mts); 
										}
									else if (bms != null)
									{
										bms = new ArrayList(valueList);																
										m_arlResponseList.add(bms); 
									}
									else if (ds != null)
										{
											ds = new ArrayList(valueList);
											m_arlResponseList.add(ds); 
										}
									else 
									{
										bfrs = new ArrayList(valueList);
										m_arlResponseList.add(bfrs); 
										valueList.clear();
									}
								}
							}									
							List statusReportList = new ArrayList();
							
							// The reply must split into at least seven elements, or this throws
							// ArrayIndexOutOfBoundsException.
							if (info[6].indexOf('-') != -1)
								{
									statusReportList = getList(info[6],"-");
								}
								else if ( (!info[6].equals(",")) && (info[6].indexOf(",") != -1) )
								{
									statusReportList = getList(info[6],",");								
								}
								else
									statusReportList.add(info[6]);
							
							// Only a plain "0" element sets the flag true. getList yields Integer
							// values, so a range such as "0-0" never equals the string "0".
							if ( statusReportList.size() == 1 && statusReportList.get(0).equals("0" ) )
								{
									System.out.println("Value of Status report is true");
									SettingsManager.setStatusReportFlag(true);
								}
							else
								{
									System.out.println("Value of Status report is False");
									SettingsManager.setStatusReportFlag(false);	
								}

					} 
					else 
					{
						m_bSuccess = false;
						m_strErrorCode = "MMI_9999";
					}
				} 
				else 
				{
					m_bSuccess = false;
					m_strErrorCode = "MMI_9999";
				}
			}
			else 
			{
				 m_bSuccess = false;
				 m_strErrorCode = "MMI_9999";
			}
		}
		
		/**
		 * A comma list gives each of its values. A range uses only its first two values, as
		 * inclusive bounds; if begin is greater than end, the list is empty.
		 */
		private List getList( String str, String sep )
		{									
			List valueList = new ArrayList();		        
        	// this is the string to be parsed         
			if ( str != null ) 
		    {
               	String value[] = StringUtilities.split(str, sep);      
		        
               	try 
               	{
						if (sep.equals(","))
						{
							for (int i = 0; i < value.length; i++)
								valueList.add(new Integer(Integer.parseInt(value[i].trim())));
							return valueList;
						}
						int begin = Integer.parseInt(value[0]);
						int end = Integer.parseInt(value[1]);
		            
						for ( int i=begin; i<=end; i++) 
						{
							valueList.add(new Integer(i));
						}
               	} 
               	catch (Exception e)
               	{
               		m_bSuccess = false;
               		m_strErrorCode = "MMI_9999";
               	}       
		    } 
		    else 
		      {
		        m_bSuccess = false;
		        m_strErrorCode = "MMI_9999";
		      }			
			return valueList;		        
		}
}
