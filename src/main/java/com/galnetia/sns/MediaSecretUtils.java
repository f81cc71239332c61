/*
 * Computes request signatures for the push service. Parameters are flattened in key order into one
 * string that starts with a fixed key, and the string is hashed to lowercase MD5 hex. Object and
 * collection arguments are first converted by fastjson and merged into one JSON object, so a later
 * argument's field overwrites an earlier field of the same name.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaSecretUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(MediaSecretUtils.class);

	private static final String SECRET_KEY = "SNS_SECRET_KEY_PLACEHOLDER";

	public static String genSign(Map<String, Object> params) {
		StringBuilder signString = new StringBuilder(SECRET_KEY);
		appendParam(params, signString);
		return DigestUtils.md5Hex(signString.toString());
	}

	public static String genSign(Collection<Object> params) {
		JSONObject jsonObject = new JSONObject();
		for (Object arg : params) {
			// Every argument must serialize to a JSON object, otherwise this cast throws
			// ClassCastException.
			jsonObject.putAll((JSONObject) JSON.toJSON(arg));
		}
		return genSign(jsonObject);
	}

	/**
	 * Like the collection form, but an argument that does not serialize to a JSON object adds no
	 * fields.
	 */
	public static String genSign(Object[] params) {
		JSONObject jsonObject = new JSONObject();
		for (Object arg : params) {
			Object json = JSON.toJSON(arg);
			if (json instanceof JSONObject) {
				jsonObject.putAll((JSONObject) json);
			}
		}
		return genSign(jsonObject);
	}

	private static void appendParam(Map<String, Object> params, StringBuilder signString) {
		// Keys are sorted so the signature does not depend on map order; for example {b:2, a:1}
		// appends "a1b2" after the key.
		List<String> keyList = new ArrayList<>(params.keySet());
		Collections.sort(keyList);
		for (String key : keyList) {
			Object value = params.get(key);
			// A nested map first adds its own sorted pairs, and then, being neither null nor
			// empty, it is also appended as its key plus its toString text.
			if (value instanceof Map) {
				appendParam((Map<String, Object>) value, signString);
			}
			// Null and empty-string values are skipped, key included.
			if (null == value || "".equals(value)) {
				continue;
			} else {
				signString.append(key).append(value);
			}
		}
	}
}
