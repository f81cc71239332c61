/*
 * Marks a field with the API callback type it relates to, readable by reflection at runtime; the
 * type is ApiCallBackType.DEFAULT when not given.
 */
package com.galnetia.media.annotation;

import com.galnetia.openapi.ApiCallBackType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UpdateField {
	ApiCallBackType apiCallBackType() default ApiCallBackType.DEFAULT;
}
