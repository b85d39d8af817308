package com.tridium.dmp;

/**
 * DmpConst provides constants for the DMP driver.
 */

public interface DmpConst
{
	/*
	 * The comm layer default port
	 */
	public static final int DEFAULT_DMP_PORT = 2361;

	/*
	 * The max length of the output stream.
	 */
	public static final int MAX_DMP_MESSAGE_LEN = 250;

	/*
	 * The delimiter for multiple messages.
	 */
	public static final char FRAGMENT_MARKER = '-';

	public static final int MAX_ZONE_CATEGORIES = 6;
	
	public static final int DMP_VERSION = 208;
}
