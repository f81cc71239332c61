/*
 * Computes an MD5 hex signature from the access key followed by each parameter's key and value in
 * sorted key order. Nested maps contribute their own entries before their own key and text.
 * Collection and array inputs are first merged into one JSON object, where later arguments
 * overwrite earlier keys.
 */
package com.galnetia.sns;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

public class OpenApiUtils {
	
	private static final String ACCESS_KEY = "ACCESS_KEY_PLACEHOLDER";

	/**
	 * 生成签名sign
	 */
	public static String genSign(Map<String, Object> params) {

		StringBuilder signString = new StringBuilder(ACCESS_KEY);

		appendParam(params, signString);

		return DigestUtils.md5Hex(signString.toString());
	}
	
	/**
	 * 生成签名sign
	 */
	public static String genSign(Collection<Object> params) {

		JSONObject jsonObject = new JSONObject();
		
		for (Object arg : params) {
			// Each argument must convert to a JSON object, or the cast throws.
			jsonObject.putAll( ((JSONObject) JSON.toJSON(arg)) );
		}
		
		return genSign(jsonObject);
	}
	
	/**
	 * 生成签名sign
	 */
	public static String genSign(Object[] params) {
		
		JSONObject jsonObject = new JSONObject();
		
		for (Object arg : params) {
			jsonObject.putAll( ((JSONObject) JSON.toJSON(arg)) );
		}
		
		return genSign(jsonObject);
	}


	private static void appendParam(Map<String, Object> params, StringBuilder signString) {
		List<String> keyList = new ArrayList<String>(params.keySet());
		// Sorting makes the result independent of the map's iteration order.
		Collections.sort(keyList);
		for (String key : keyList) {
			Object value = params.get(key);
			if (value instanceof Map) {
				// The nested map is still appended below as key plus its text form.
				appendParam((Map) value, signString);
			}
			// Null and empty values are skipped, so {a:"", b:1} appends only "b1".
			if(value != null && StringUtils.isNotEmpty(value.toString())){
				signString.append(key).append(value);
			}
		}
	}
}
