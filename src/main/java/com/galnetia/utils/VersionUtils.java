package com.galnetia.utils;

import org.apache.commons.lang.StringUtils;

public class VersionUtils {
	
	/**
	 * @param left
	 * @param right
	 * @return 
	 *     negative: left < right
	 *     0: left = right
	 *     positive: left > right
	 */
	public static int compare(String left, String right) {
		return Long.compare(versionValue(left), versionValue(right));
	}

	/**
	 * Weights parts as major*10^12 + minor*10^6 + patch, so each part below 10^6 keeps its own
	 * place; "1.2.3" gives 1000002000003.
	 */
	private static long versionValue(String version) {
		long value = 0;
		// Parts past the third are ignored; non-numeric parts throw NumberFormatException.
		String[] versionParts = StringUtils.split(version, ".");
		if (versionParts.length > 0)
			value += Integer.parseInt(versionParts[0]) * 1000000000000L;
		if (versionParts.length > 1)
			value += Integer.parseInt(versionParts[1]) * 1000000L;
		if (versionParts.length > 2)
			value += Integer.parseInt(versionParts[2]);
		return value;
	}
}
