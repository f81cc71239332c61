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
		return versionValue(left) - versionValue(right);
	}

	/**
	 * Weights parts as major*10000 + minor*1000 + patch; "1.2.3" gives 10000 + 2000 + 3 = 12003.
	 */
	private static int versionValue(String version) {
		int value = 0;
		// Parts past the third are ignored; non-numeric parts throw NumberFormatException.
		String[] minorVersions = StringUtils.split(version, ".");
		if (minorVersions.length > 0)
			value += Integer.parseInt(minorVersions[0]) * 10000;
		if (minorVersions.length > 1)
			value += Integer.parseInt(minorVersions[1]) * 1000;
		if (minorVersions.length > 2)
			value += Integer.parseInt(minorVersions[2]) * 1;
		return value;
	}
}
