/*
 * Creates dynamic proxies for service interfaces that forward each call to a RemoteMethodCaller as
 * a path plus the raw argument array, then convert the returned text into the method's declared
 * generic return type with fastjson. The static block fills shared serializer and parser configs:
 * SQL and util date types are written in fixed patterns and read back from strings by strict
 * parsing, falling back to fastjson's own date handling. toJSONString and parseObject expose these
 * configs to other code. The RestTemplate given to the constructor is not stored.
 */
package com.galnetia.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.DateCodec;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;
import com.alibaba.fastjson.util.TypeUtils;
import com.galnetia.RemoteMethodCaller;
import com.galnetia.media.device.GetDeviceRequest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.web.client.RestTemplate;

public class RESTfulInvoker {
  private static final String TIME_FORMAT = "HH:mm:ss.SSS";
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
  /**
   * Tried in order by the strict parsers below; strict parsing rejects out-of-range fields instead
   * of rolling them over.
   */
  private static final String[] FORMATS = new String[]{TIMESTAMP_FORMAT, DATE_FORMAT,
      TIME_FORMAT, "yyyy-MM-dd HH:mm:ss"};
  private static SerializeConfig mapping;
  private static final ParserConfig parser;
  
  static {
    mapping = new SerializeConfig();
    mapping.put(Time.class, new SimpleDateFormatSerializer(TIME_FORMAT));
    mapping.put(java.sql.Date.class, new SimpleDateFormatSerializer(DATE_FORMAT));
    mapping.put(java.util.Date.class, new SimpleDateFormatSerializer(TIMESTAMP_FORMAT));
    mapping.put(Timestamp.class, new SimpleDateFormatSerializer(TIMESTAMP_FORMAT));
    
    parser = new ParserConfig();
    // Each deserializer below turns a string into its target type through FORMATS, keeping the
    // millisecond value; non-strings, and strings that match no format, fall through with the
    // error swallowed to the default DateCodec cast.
    parser.putDeserializer(Timestamp.class, new DateCodec() {
      @Override @SuppressWarnings({"rawtypes","unchecked"})
      public <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        try {
          if (val instanceof String) {
            java.util.Date date = DateUtils.parseDateStrictly((String)val, FORMATS);
            return (T) new Timestamp(date.getTime());
          }
        } catch (Exception e) {
        }
        return super.cast(parser, clazz, fieldName, val);
      }
    });

    parser.putDeserializer(java.util.Date.class, new DateCodec() {
      @Override @SuppressWarnings({"unchecked"})
      public <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        try {
          if (val instanceof String) {
            java.util.Date date = DateUtils.parseDateStrictly((String)val, FORMATS);
            return (T) date;
          }
        } catch (Exception e) {
        }
        return super.cast(parser, clazz, fieldName, val);
      }
    });

    parser.putDeserializer(Time.class, new DateCodec() {
      @Override @SuppressWarnings({"unchecked"})
      public <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        try {
          if (val instanceof String) {
            java.util.Date date = DateUtils.parseDateStrictly((String)val, FORMATS);
            return (T) new Time(date.getTime());
          }
        } catch (Exception e) {
        }
        return super.cast(parser, clazz, fieldName, val);
      }
    });

    // Date here is java.sql.Date from the imports; java.util.Date is handled above.
    parser.putDeserializer(Date.class, new DateCodec() {
      @Override @SuppressWarnings({"unchecked"})
      public <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        try {
          if (val instanceof String) {
            java.util.Date date = DateUtils.parseDateStrictly((String)val, FORMATS);
            return (T) new Date(date.getTime());
          }
        } catch (Exception e) {
        }
        return super.cast(parser, clazz, fieldName, val);
      }
    });
  }
  private RemoteMethodCaller caller;

  public RESTfulInvoker(RestTemplate restTemplate, RemoteMethodCaller caller) {
    this.caller = caller;
  }


  public static String toJSONString(Object val) {
    // IgnoreErrorGetter skips getters that throw instead of failing the whole serialization.
    return JSON.toJSONString(val, mapping, SerializerFeature.IgnoreErrorGetter);
  }

  public static Object parseObject(String input, Type returnType) {
    // Text starting with { or [ is bound straight to the target type with IgnoreNotMatch; anything
    // else, such as a bare number or true, is parsed generically and then cast with the same
    // parser config.
    if (StringUtils.startsWith(input, "{") || StringUtils.startsWith(input, "[")) {
      return JSON.parseObject(input, returnType, parser, Feature.IgnoreNotMatch.mask);
    }
    return TypeUtils.cast(JSON.parse(input), returnType, parser);
  }

  @SuppressWarnings("unchecked")
  public <T> T newProxyInstance(Class<T> service) {
    return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[] {service},
        new RESTfulInvocationHandler(service));
  }

  /**
   * A String return type gets the raw response text, unparsed, with null or empty text becoming
   * null; every other type goes through parseObject.
   */
  public Object castReturnValue(String returnValue, Method method) {
    Type returnType = method.getGenericReturnType();
    if (String.class.equals(returnType)) {
      return StringUtils.isEmpty(returnValue) ? null : returnValue;
    }
    return parseObject(returnValue, returnType);
  }

  private final class RESTfulInvocationHandler implements InvocationHandler {

    private final Class<?> type;

    public RESTfulInvocationHandler(Class<?> type) {
      this.type = type;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      Class<?> declaringClass = method.getDeclaringClass();
      String methodName = method.getName();
      // Only methods declared directly on the proxied interface go remote, as a path like
      // /MediaDeviceService/getDevice.invoke; other methods, such as toString or hashCode from
      // Object, run on this handler.
      if (type.equals(declaringClass)) {
        StringBuilder url = new StringBuilder("/");
        url.append(declaringClass.getSimpleName()).append('/');
        url.append(methodName).append(".invoke");

        // A GetDeviceRequest first argument also puts its token, uuid and id in the query, each
        // prefixed by &, so it reads ?&device.token=...; the id is added only when positive, and
        // args are still sent as the body.
        if (args != null && args.length > 0 && args[0] instanceof GetDeviceRequest) {
          url.append("?");
          GetDeviceRequest request = (GetDeviceRequest) args[0];
          if (request.getToken() != null) {
            url.append("&device.token=").append(request.getToken());
          }
          if (request.getUuid() != null) {
            url.append("&device.uuid=").append(request.getUuid());
          }
          if (request.getDeviceId() > 0) {
            url.append("&device.id=").append(request.getDeviceId());
          }
        }

        String response = caller.invokeRemoteMethod(url.toString(), args);
        return castReturnValue(response, method);
      }
      return method.invoke(this, args);
    }
    
    @Override
    public String toString() {
      return "Proxy#" + type.getName() + "@" + hashCode();
    }
  }
}
