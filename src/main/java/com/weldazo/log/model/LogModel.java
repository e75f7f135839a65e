package com.weldazo.log.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.weldazo.log.bo.LogInfo;

/**
 * The terminal's log files: the names it lists, what it offers for each, the content read, and
 * the file and line count the log screen asks for.
 */
public class LogModel {

	private static final LogModel m_objLogModel = new LogModel();

	private final List<String> m_terminalLogFileNames = new ArrayList<String>();
	private Map<String, LogInfo> m_testResponse;
	private String m_strFileContent;
	private String m_strSelectedLogFile;
	private int m_nLinesToRead;
	private boolean m_bRetrieveAllLines;

	private LogModel() {
	}

	public static LogModel getLogModel() {
		return m_objLogModel;
	}

	public List<String> getTerminalLogFileNames() {
		return m_terminalLogFileNames;
	}

	public void addLogFileName(String fileName) {
		m_terminalLogFileNames.add(fileName);
	}

	public void reseTerminaltLogFileNames() {
		m_terminalLogFileNames.clear();
	}

	/**
	 * Log file name, lower-cased, to what the terminal offers for it.
	 */
	public Map<String, LogInfo> getTestResponse() {
		return m_testResponse;
	}

	public void setTestResponse(Map<String, LogInfo> testResponse) {
		m_testResponse = testResponse;
	}

	public String getFileContent() {
		return m_strFileContent;
	}

	public void setFileContent(String fileContent) {
		m_strFileContent = fileContent;
	}

	public String getSelectedLogFile() {
		return m_strSelectedLogFile;
	}

	public void setSelectedLogFile(String selectedLogFile) {
		m_strSelectedLogFile = selectedLogFile;
	}

	public int getLinesToRead() {
		return m_nLinesToRead;
	}

	public void setLinesToRead(int linesToRead) {
		m_nLinesToRead = linesToRead;
	}

	public boolean getRetrieveAllLines() {
		return m_bRetrieveAllLines;
	}

	public void setRetrieveAllLines(boolean retrieveAllLines) {
		m_bRetrieveAllLines = retrieveAllLines;
	}
}
