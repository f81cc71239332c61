/*
 * Result of a down-message send, carrying an integer flag and a text message. The static factories
 * set the flag, and the boolean checks map it back to an outcome.
 */
package com.galnetia.inception;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class InceptionResponse {

	public static final int FLAG_NOT_ONLINE = 1;

	public static final int FLAG_OK = 0;

	/**
	 * 0XFF is 255 and 0XFFFF is 65535. A new response has flag 0, which is FLAG_OK.
	 */
	public static final int FLAG_NEED_RETRY = 0XFF;

	public static final int FLAG_ERROR = 0XFFFF;

	private int flag;

	private String message;

	public static InceptionResponse notOnline() {
		InceptionResponse response = new InceptionResponse();
		response.flag = FLAG_NOT_ONLINE;
		return response;
	}

	/**
	 * The text comes from message, or from ex.getMessage() when message is null, and then ", "
	 * plus ex's toString is appended. Java concatenation turns a null text into "null", and ex
	 * must be non-null.
	 */
	public static InceptionResponse error(String message, Exception ex) {
		InceptionResponse response = new InceptionResponse();
		response.flag = FLAG_ERROR;
		response.message = null != message ? message : ex.getMessage();
		response.message += ", " + ex;
		return response;
	}

	public boolean isOK() {
		return flag == FLAG_OK;
	}

	public boolean isOffline() {
		return flag == FLAG_NOT_ONLINE;
	}

	public boolean needRetry() {
		return flag == FLAG_NEED_RETRY;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		// IgnoreNonFieldGetter keeps isOK and isOffline out of the JSON, leaving only flag and
		// message.
		return JSON.toJSONString(this, SerializerFeature.IgnoreNonFieldGetter, SerializerFeature.IgnoreErrorGetter);
	}

}
