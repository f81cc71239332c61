/*
 * Holds three string fields, so the numeric device id travels as text; ServiceJobsTest parses the
 * notification and reads the id back as the string "1", next to the device token.
 */
package com.galnetia.mediaserver;

/**
 * Body of the device-updated notification built by MediaServerClust.
 */
public class MediaDeviceSetupSQS {

    private String id;

    private String token;

    private String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

}
