package com.weldazo.cif.service;

/**
 * The string helpers under the name this package's callers import: see com.weldazo.commonlib.StringUtilities.
 */
public class StringUtilities extends com.weldazo.commonlib.StringUtilities {
}
