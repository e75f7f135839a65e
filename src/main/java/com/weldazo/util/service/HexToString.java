package com.weldazo.util.service;

/**
 * Helper for SIM records given in hex. CRSM only constructs it and stores the record's hex as the
 * terminal sent it.
 */
public class HexToString {
}
