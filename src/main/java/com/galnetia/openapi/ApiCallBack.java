/*
 * Callback that receives an event kind from ApiCallBackType together with its value as text.
 */
package com.galnetia.openapi;

public interface ApiCallBack {

	public void callback(ApiCallBackType type, String value);
}
