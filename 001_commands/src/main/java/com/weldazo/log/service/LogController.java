package com.weldazo.log.service;

/**
 * Writes the program's log files.
 */
public class LogController {

	private static final LogController m_objLogController = new LogController();

	private LogController() {
	}

	public static LogController getLogController() {
		return m_objLogController;
	}
}
