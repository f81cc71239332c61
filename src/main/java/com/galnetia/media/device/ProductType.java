/*
 * Maps product codes 1 to 5 onto SNAP1 to SNAP5 and tests product names for a snap prefix.
 */
package com.galnetia.media.device;

import org.apache.commons.lang.StringUtils;

public enum ProductType {
	SNAP1(1), SNAP2(2), SNAP3(3), SNAP4(4), SNAP5(5);
	private int val;

	ProductType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	/**
	 * null and codes outside 1 to 5, such as 0 or 9, fall back to SNAP1.
	 */
	public static ProductType valueOf(Integer productType) {
		if (null == productType) {
			return SNAP1;
		}

		if (productType == SNAP1.val) {
			return SNAP1;
		}
		if (productType == SNAP2.val) {
			return SNAP2;
		}
		if (productType == SNAP3.val) {
			return SNAP3;
		}
		if (productType == SNAP4.val) {
			return SNAP4;
		}
		if (productType == SNAP5.val) {
			return SNAP5;
		}

		return SNAP1;
	}
	/**
	 * Both overloads return false on null; matching checks only the prefix and ignores case, so
	 * "SnapCam" is true and "mysnap" is false.
	 */
	public static boolean isSNAP(MediaDeviceProfile mdp){
		return null!=mdp&&isSNAP(mdp.getProductName());
	}
	public static boolean isSNAP(String productName) {
		return null != productName
				&& StringUtils.startsWith(productName.toLowerCase(), "snap");
	}

}
