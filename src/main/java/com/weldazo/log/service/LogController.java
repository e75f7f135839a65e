package com.weldazo.log.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.time.LocalDateTime;

/**
 * Writes the program's log files: one file a type, such as event.log, in the folder the system
 * property weldazo.log.dir names ("log" if it is not set).
 */
public class LogController {

	private static final LogController m_objLogController = new LogController();

	private LogController() {
	}

	public static LogController getLogController() {
		return m_objLogController;
	}

	/**
	 * Appends one line, the time, the level and the message, to the log file of the type.
	 */
	public synchronized void addLogMsg(String type, String level, String message) throws IOException {
		File folder = new File(System.getProperty("weldazo.log.dir", "log"));
		folder.mkdirs();
		try (Writer writer = new FileWriter(new File(folder, type + ".log"), true)) {
			writer.write(LocalDateTime.now() + " " + level + " " + message + System.lineSeparator());
		}
	}
}
