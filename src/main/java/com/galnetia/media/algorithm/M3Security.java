/*
 * DynamoDB mapper entity for a per-user, per-token record, keyed by a combined user-and-token hash
 * key and a string date range key, with an expiry number and the time of the latest item;
 * MediaAlgorithmService returns it from getLastestM3Security and getM3Security.
 */
package com.galnetia.media.algorithm;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBRangeKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;

import java.util.Date;

@DynamoDBTable(tableName = "")
public class M3Security
{

    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * The combined key and the separate USER_ID and TOKEN attributes are set independently, so
     * whoever builds a record must keep them consistent.
     */
    @DynamoDBHashKey(attributeName = "USERID_AND_TOKEN")
    private String userIdAndToken;

    /**
     * As a string range key it sorts character by character; zero-padded text such as DATE_PATTERN
     * output sorts in time order.
     */
    @DynamoDBRangeKey(attributeName = "DATE")
    private String date;

    @DynamoDBAttribute(attributeName = "EXPIRED_UTC")
    private Long expiredUtc;

    /**
     * The DynamoDB mapper writes a Date as an ISO-8601 string by default.
     */
    @DynamoDBAttribute(attributeName = "LATEST_ITEM_TIME")
    private Date latestItemTime;

    @DynamoDBAttribute(attributeName = "USER_ID")
    private String userId;

    @DynamoDBAttribute(attributeName = "TOKEN")
    private String token;

    public String getUserIdAndToken()
    {
        return userIdAndToken;
    }

    public void setUserIdAndToken(String userIdAndToken)
    {
        this.userIdAndToken = userIdAndToken;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public Long getExpiredUtc()
    {
        return expiredUtc;
    }

    public void setExpiredUtc(Long expiredUtc)
    {
        this.expiredUtc = expiredUtc;
    }

    public Date getLatestItemTime()
    {
        return latestItemTime;
    }

    public void setLatestItemTime(Date latestItemTime)
    {
        this.latestItemTime = latestItemTime;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

}
