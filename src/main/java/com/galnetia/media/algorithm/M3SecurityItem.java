/*
 * DynamoDB mapper entity for one security event, keyed by user ID and start time, with device,
 * zone, file, event and display fields. Two static helpers read an item without changing it:
 * targetType turns event-name text into numeric target codes, and the turnStartTime overloads fill
 * in a missing zone (from the item's city) or pattern (START_TIME_USER_PATTERN) before the
 * four-argument version formats the start time.
 */
package com.galnetia.media.algorithm;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBRangeKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@DynamoDBTable(tableName = "")
public class M3SecurityItem
{

    /**
     * 'T' and 'Z' are quoted literals written as-is; unlike the user pattern below, this one adds
     * milliseconds.
     */
    public static final String START_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String START_TIME_USER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    @DynamoDBHashKey(attributeName = "USER_ID")
    private String userId;

    /**
     * This is the range key, so one user's items sort by start time; MediaAlgorithmService fetches
     * and deletes items by device ID plus this time, and device ID is only a plain attribute.
     */
    @DynamoDBRangeKey(attributeName = "START_TIME")
    private Date startTime;

    @DynamoDBAttribute(attributeName = "DEVICE_ID")
    private String deviceId;

    @DynamoDBAttribute(attributeName = "TOKEN")
    private String token;

    @DynamoDBAttribute(attributeName = "DEVICE_NAME")
    private String deviceName;

    /**
     * turnStartTime passes this to TimeZone.getTimeZone, which returns GMT for an ID it does not
     * recognize.
     */
    @DynamoDBAttribute(attributeName = "TIMEZONE_CITY")
    private String timeZoneCity;

    @DynamoDBAttribute(attributeName = "EXPIRED_UTC")
    private Long expiredUtc;

    @DynamoDBAttribute(attributeName = "FILE")
    private String file;

    @DynamoDBAttribute(attributeName = "EVENT_NAME")
    private String eventName;

    @DynamoDBAttribute(attributeName = "ZONE_ID")
    private String zoneId;

    @DynamoDBAttribute(attributeName = "ZONE_NAME")
    private String zoneName;

    @DynamoDBAttribute(attributeName = "COLOR")
    private Integer color;

    @DynamoDBAttribute(attributeName = "SECURITY_TYPE")
    private String securityType;

    /**
     * Maps the event names to their numeric target type codes, "4" when there is no event name.
     */
    public static String targetType(M3SecurityItem input)
    {
        // Missing input or event name gives "4", the same code "basic" maps to.
        if (null == input || null == input.getEventName())
            return "4";

        // Plain substring replacement in this order: for example ["human","car"] becomes "1,3"
        // once the codes are swapped in and quotes and brackets are stripped; names not in the
        // list pass through unchanged, and a word containing one, like "humans", becomes "1s".
        return input.getEventName().replace("human", "1")
                .replace("animal", "2")
                .replace("car", "3")
                .replace("basic", "4")
                .replace("\"", "")
                .replace("[", "")
                .replace("]", "");
    }

    /**
     * A null item skips the zone lookup and ends with a null result.
     */
    public static String turnStartTime(M3SecurityItem item)
    {
        return turnStartTime(item, null != item ? TimeZone.getTimeZone(item.getTimeZoneCity()) : null);
    }

    public static String turnStartTime(M3SecurityItem item, String pattern)
    {
        return turnStartTime(item, null != item ? TimeZone.getTimeZone(item.getTimeZoneCity()) : null, pattern);
    }

    public static String turnStartTime(M3SecurityItem item, TimeZone timeZone)
    {
        return turnStartTime(item, timeZone, START_TIME_USER_PATTERN);
    }

    public static String turnStartTime(M3SecurityItem item, TimeZone timeZone, String pattern)
    {
        // Any null among item, zone and pattern returns null rather than throwing.
        if (null != item && null != timeZone && null != pattern)
        {
            // A fresh formatter is made per call, so no mutable formatter is shared across calls
            // or threads.
            final SimpleDateFormat sf = new SimpleDateFormat(pattern);
            sf.setTimeZone(timeZone);

            // The zone shifts the clock fields: an instant at 12:00 UTC formatted in a UTC+8 zone
            // shows 20:00.
            return sf.format(item.getStartTime());
        }

        return null;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getTimeZoneCity()
    {
        return timeZoneCity;
    }

    public void setTimeZoneCity(String timeZoneCity)
    {
        this.timeZoneCity = timeZoneCity;
    }

    public Long getExpiredUtc()
    {
        return expiredUtc;
    }

    public void setExpiredUtc(Long expiredUtc)
    {
        this.expiredUtc = expiredUtc;
    }

    public String getFile()
    {
        return file;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getZoneId()
    {
        return zoneId;
    }

    public void setZoneId(String zoneId)
    {
        this.zoneId = zoneId;
    }

    public String getZoneName()
    {
        return zoneName;
    }

    public void setZoneName(String zoneName)
    {
        this.zoneName = zoneName;
    }

    public Integer getColor()
    {
        return color;
    }

    public void setColor(Integer color)
    {
        this.color = color;
    }

    public String getSecurityType()
    {
        return securityType;
    }

    public void setSecurityType(String securityType)
    {
        this.securityType = securityType;
    }

}
