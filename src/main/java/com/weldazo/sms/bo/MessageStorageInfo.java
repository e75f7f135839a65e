/*
 * An immutable snapshot of three message storages, held as three parallel groups of fields
 * numbered 1 to 3. Each group is a storage name with its used and total location counts.
 */
package com.weldazo.sms.bo;

/**
 * The three message storages (read and delete, write and send, receive) with their used and total
 * locations.
 */
public class MessageStorageInfo {

	private final String m_strMem1;
	private final int m_nUsed1;
	private final int m_nTotal1;
	private final String m_strMem2;
	private final int m_nUsed2;
	private final int m_nTotal2;
	private final String m_strMem3;
	private final int m_nUsed3;
	private final int m_nTotal3;

	/**
	 * Arguments come in storage order, each given as name, used, total. Nothing checks that used
	 * stays within total or that the counts are non-negative.
	 */
	public MessageStorageInfo(String mem1, int used1, int total1, String mem2, int used2, int total2,
			String mem3, int used3, int total3) {
		m_strMem1 = mem1;
		m_nUsed1 = used1;
		m_nTotal1 = total1;
		m_strMem2 = mem2;
		m_nUsed2 = used2;
		m_nTotal2 = total2;
		m_strMem3 = mem3;
		m_nUsed3 = used3;
		m_nTotal3 = total3;
	}

	public String getMem1() {
		return m_strMem1;
	}

	public int getUsed1() {
		return m_nUsed1;
	}

	public int getTotal1() {
		return m_nTotal1;
	}

	public String getMem2() {
		return m_strMem2;
	}

	public int getUsed2() {
		return m_nUsed2;
	}

	public int getTotal2() {
		return m_nTotal2;
	}

	public String getMem3() {
		return m_strMem3;
	}

	public int getUsed3() {
		return m_nUsed3;
	}

	public int getTotal3() {
		return m_nTotal3;
	}
}
