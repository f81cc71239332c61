/*
 * Calls a remote method by path and argument array, returning a String result.
 */
package com.galnetia;

import org.springframework.web.client.RestClientException;

public interface RemoteMethodCaller {

	String invokeRemoteMethod(String methodPath, Object[] params) throws RestClientException;
	
}
