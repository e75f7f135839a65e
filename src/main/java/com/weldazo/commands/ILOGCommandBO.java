/*
 * Builds AT_ILOG command strings and parses their replies into the shared LogModel, using a single
 * shared instance whose command type each getInstance call overwrites. getQueryString reads the
 * selected log file, the line count and the retrieve-all flag from LogModel and fills them into
 * the default query template. For a reply containing OK, processResponse stores one of three
 * things: a list of log file names for READ, the file content for EXEC, or per-file line, action
 * and offset ranges for TEST. The static bClearCmd flag changes how the next EXEC query is built
 * on one path, and it is false again after any EXEC query is built.
 */
package com.weldazo.commands;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commonlib.StringUtilities;
import com.weldazo.log.bo.LogInfo;
import com.weldazo.log.model.LogModel;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.ut.UTDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * The ILOGCommandBO  class contains logic to create ILOG command string
 * based on the command attributes like command type, query values .
 * Moreover, it does process the command response.
 *
 */

public class ILOGCommandBO extends CommandBOImpl {


	/**
	 * When true, the next EXEC query on the pointing-mode path substitutes every FILE_NAME and
	 * leaves the template's LINES placeholder as it is.
	 */
	public static boolean bClearCmd = false;

	/**
	 * Created lazily by getInstance; getQueryString reads the default query template through it.
	 */
	private static CommandBOImpl m_objCommandBO = null;


	private ILOGCommandBO(String commandName)
	{
		setCommandName(commandName);
	}


	/* (non-Javadoc)
	 * @see com.weldazo.commands.CommandBOImpl#processResponse(java.lang.String)
	 */
	public boolean processResponse(String responseStr) {

		boolean bSuccess = false;
		int indexOfColon = -1;
		int indexOfILOG = -1;
		int from=0;
		int index = -1;
		// A null reply, or one without OK anywhere in its text, returns false and leaves LogModel
		// untouched; an OK in any position counts, not only at the end.
		if(responseStr!=null && responseStr.contains("OK"))
		{

			if(getCommandType().equals(CommandActionBO.CommandType.READ))
			{
				// Strips the leading and trailing newlines, the final OK, double quotes and every
				// "_ILOG: " tag, leaving one file name per CRLF-separated line.
				responseStr = StringUtilities.removeBeginNewLine(responseStr);
				responseStr = StringUtilities.removeEndNewLine(responseStr);
				responseStr = StringUtilities.removeEndOK(responseStr);
				responseStr = StringUtilities.removeDoubleQuotes(responseStr);
				responseStr = StringUtilities.oldReplace(responseStr,"_ILOG: ","");
				String[] fileNames = responseStr.split("\r\n");
				// The old list is cleared first so the model holds only names from this reply;
				// blank lines are skipped.
				LogModel.getLogModel().reseTerminaltLogFileNames();
				for(String fileName : fileNames)
					if(!fileName.trim().equals(""))
						LogModel.getLogModel().addLogFileName(StringUtilities.removeDoubleQuotes(fileName));
				

			}
			else if(getCommandType().equals(CommandActionBO.CommandType.EXEC))
			{

				// Same stripping as READ, after which the remaining text is stored whole as the
				// file content.
				responseStr = StringUtilities.removeBeginNewLine(responseStr);
				responseStr = StringUtilities.removeEndNewLine(responseStr);
				responseStr = StringUtilities.removeEndOK(responseStr);
				responseStr = StringUtilities.removeDoubleQuotes(responseStr);
				responseStr = StringUtilities.oldReplace(responseStr,"_ILOG: ","");
				System.out.println("ILOGCommandBO.processResponse() "+responseStr);
				LogModel.getLogModel().setFileContent(responseStr);
			}
			else if(getCommandType().equals(CommandActionBO.CommandType.TEST))
			{
				String strLine = null;
				// Parentheses and every OK become spaces, so a reply such as "_ILOG:
				// (a.log,1-5)\r\nOK" ends up as "_ILOG:  a.log,1-5".
				responseStr = StringUtilities.oldReplace(responseStr,"(", " ").trim();
				responseStr = StringUtilities.oldReplace(responseStr,")"," ").trim();
				responseStr = StringUtilities.oldReplace(responseStr,"OK", " ").trim();

				// Each record runs from a colon to the next "_ILOG" after it; the last record runs
				// to the end of the text.
				indexOfColon= responseStr.indexOf(":");
				indexOfILOG = responseStr.indexOf("_ILOG",indexOfColon);

				String strName = "";
				String strRangeOfLines = "";
				String strRangeOfActions = "";
				String strRangeOfStartOffsets = "";
				boolean bContinue  = false;
				LogInfo logInfo;
				Map<String ,LogInfo> map = new HashMap<String ,LogInfo>();


				while (indexOfColon > -1) {
					if(indexOfILOG > -1)
					{
						strLine = responseStr.substring(indexOfColon,indexOfILOG);
						// The next colon is searched from the "_ILOG" position, so it finds that
						// record's own colon.
						indexOfColon = responseStr.indexOf(":",indexOfILOG);
						indexOfILOG = responseStr.indexOf("_ILOG",indexOfColon);
					}
					else {
						strLine =  responseStr.substring(indexOfColon);
						indexOfColon = -1;
					}

					strLine = StringUtilities.oldReplace(strLine, ":", " ").trim();
					from = 0;
					index = strLine.indexOf(",");
					bContinue = true;

					// Get Log File Name
					if(index > 0)
					{
						strName =  strLine.substring(from, index).trim();
					}
					else
					{
						strName = strLine.trim();
						bContinue = false;
					}

					strName = StringUtilities.removeDoubleQuotes(strName);

					if(bContinue)
					{
						from = index+1;
						index = strLine.indexOf(",",from);
						if(index > 0)
							strRangeOfLines =strLine.substring(from,index);
						else
						{
							strRangeOfLines =strLine.substring(from);
							bContinue =false;
						}

					}

					if(bContinue)
					{
						from = index+1;
						index = strLine.indexOf(",",from);
						if(index > 0)
							strRangeOfActions =strLine.substring(from,index);
						else
						{
							strRangeOfActions = strLine.substring(from);
							bContinue =false;
						}
					}

					if(bContinue)
					{
						from = index+1;
						index = strLine.indexOf(",",from);
						if(index > 0)
							strRangeOfStartOffsets =strLine.substring(from,index);
						else
							strRangeOfStartOffsets = strLine.substring(from);
					}

					logInfo = new LogInfo(strName, strRangeOfLines.trim(),strRangeOfActions.trim(),strRangeOfStartOffsets.trim());

					// Keyed by the lowercased name, so names that differ only in case replace each
					// other in the map.
					map.put(strName.toLowerCase(), logInfo);

					System.out.println(" STR NAME >>>  "+strName );

					// The name list is reset for every record, so after the loop it holds only the
					// last record's name while the map holds every record.
					LogModel.getLogModel().reseTerminaltLogFileNames();
					LogModel.getLogModel().addLogFileName(strName);
					LogModel.getLogModel().setTestResponse(map);
				}

			}
			// Success means only that OK was present; SET and any other type reach here without
			// parsing.
			bSuccess = true;
		}

		return bSuccess;
	}

	/**
	 * The first call creates the instance, and every later call returns that same object after
	 * overwriting its command type, so all holders see the type set last.
	 */
	public static CommandBO getInstance(CommandActionBO.CommandType commandType) {
		if(m_objCommandBO == null)
			m_objCommandBO = new ILOGCommandBO("ILOG");

		m_objCommandBO.setCommandType(commandType);
		return m_objCommandBO;
	}

	public String getQueryString() {

		// Starts as "AT_ILOG"; TEST and READ append "=?" or "?", while EXEC replaces it entirely
		// with the filled template.
		StringBuilder queryStr= new StringBuilder("AT_").append(getCommandName());

		LogModel logModel = LogModel.getLogModel();
		if(CommandActionBO.CommandType.EXEC.equals(getCommandType())) {

			// This path needs both pointing-mode support and a specific manufacturer name,
			// compared case-insensitively.
			if(UTDetails.getDetails().isPointingModeSupport()&&	UTDetails.getDetails().getUtIdentification().getManufactureName().
					equalsIgnoreCase("Thrane & Thrane"))
			{
				if(!bClearCmd)
				{
					// replaceFirst fills only the first FILE_NAME; the first LINES then becomes
					// the line count, or ",LINES" is removed when all lines are wanted. For
					// example, a template "AT_ILOG=FILE_NAME,LINES" with file x and 50 lines gives
					// "AT_ILOG=x,50".
					queryStr = new StringBuilder(m_objCommandBO.getDefaultQueryString().replaceFirst("FILE_NAME",logModel.getSelectedLogFile()));

					if(logModel.getRetrieveAllLines()==false)
						queryStr =new StringBuilder(queryStr.toString().replaceFirst("LINES", "" +logModel.getLinesToRead()));
					else
						queryStr = new StringBuilder(queryStr.toString().replaceFirst(",LINES",""));
				}
				else
				{
					// replace substitutes every FILE_NAME, and the LINES placeholder stays in the
					// string.
					queryStr =new StringBuilder(m_objCommandBO.getDefaultQueryString().replace("FILE_NAME", logModel.getSelectedLogFile()));
					bClearCmd = false;
				}
			}
			else
			{
				queryStr =new StringBuilder(m_objCommandBO.getDefaultQueryString().replaceFirst("FILE_NAME", logModel.getSelectedLogFile()));
				if(logModel.getRetrieveAllLines()==false)
					queryStr =new StringBuilder(queryStr.toString().replaceFirst("LINES", "" +logModel.getLinesToRead()));
				else
					queryStr =new StringBuilder(queryStr.toString().replaceFirst(",LINES",""));
				bClearCmd = false;
			}



		}
		else if (CommandActionBO.CommandType.SET.equals(getCommandType())) {
			// SET has no ILOG form and throws.
			throw new CommandTypeNotSupportedException();
		}
		else if(CommandActionBO.CommandType.TEST.equals(getCommandType())) {
			queryStr.append("=?");
		}else if(CommandActionBO.CommandType.READ.equals(getCommandType())){
			queryStr.append("?");
		}

		return queryStr.toString();
	}








}
