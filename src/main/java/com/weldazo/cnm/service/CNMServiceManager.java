/*
 * Holds one process-wide store of parsed reply data: two info objects and three raw lists, each
 * read and replaced through its own getter and setter. The single instance is created when the
 * class loads. Every field starts null and stays null until its setter runs, so readers must
 * handle null.
 */
package com.weldazo.cnm.service;

import java.util.List;

import com.weldazo.cnm.bo.CGEREPInfo;
import com.weldazo.cnm.bo.CGREGInfo;

/**
 * Keeps the packet-domain replies: event reporting, registration and single-user mode.
 */
public class CNMServiceManager {

	/**
	 * This is created during class initialisation, so getCNMServiceManagerInstance always returns
	 * this same object.
	 */
	private static final CNMServiceManager m_objCNMServiceManager = new CNMServiceManager();

	/**
	 * These are raw Lists, so their element types are whatever the setter's caller stored. A
	 * getter returns the very reference its setter received, so every holder shares one list.
	 */
	private List m_CGEREPResponseList;
	private CGEREPInfo m_objCGEREPInfo;
	private List m_CGREGResponseList;
	private CGREGInfo m_objCGREGInfo;
	private List m_ITSGLUSERResponseList;

	/**
	 * The constructor is private, so the static field above is the only instance.
	 */
	private CNMServiceManager() {
	}

	public static CNMServiceManager getCNMServiceManagerInstance() {
		return m_objCNMServiceManager;
	}

	public List getCGEREPResponseList() {
		return m_CGEREPResponseList;
	}

	public void setCGEREPResponseList(List cgerepResponseList) {
		m_CGEREPResponseList = cgerepResponseList;
	}

	public CGEREPInfo getCGEREPInfo() {
		return m_objCGEREPInfo;
	}

	public void setCGEREPInfo(CGEREPInfo cgerepInfo) {
		m_objCGEREPInfo = cgerepInfo;
	}

	public List getCGREGResponseList() {
		return m_CGREGResponseList;
	}

	public void setCGREGResponseList(List cgregResponseList) {
		m_CGREGResponseList = cgregResponseList;
	}

	public CGREGInfo getCGREGInfo() {
		return m_objCGREGInfo;
	}

	public void setCGREGInfo(CGREGInfo cgregInfo) {
		m_objCGREGInfo = cgregInfo;
	}

	public List getITSGLUSERResponseList() {
		return m_ITSGLUSERResponseList;
	}

	public void setITSGLUSERResponseList(List itsgluserResponseList) {
		m_ITSGLUSERResponseList = itsgluserResponseList;
	}
}
