/*
 * Mutable request bean carrying one detection zone's settings (record and device IDs, security
 * type and flag, zone name, region coordinates and target type), passed as a media update. Values
 * are stored as given with no checks, and the primitive long and int fields read 0 when never set,
 * so an unset ID can't be told from a real 0.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.MediaUpdateRequest;

public class AlgorithmZoneRequest implements MediaUpdateRequest
{

    private long id;
    
    private long deviceId;
    
    private int securityType;
    
    private String zoneName;
    
    private int securityFlag;
    
    /**
     * The region coordinates stay an opaque string here; nothing in this class parses or validates
     * their format.
     */
    private String roiAreaCoordinate;
    
    /**
     * Target type is kept as text, unlike the int security type above.
     */
    private String targetType;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public int getSecurityType()
    {
        return securityType;
    }

    public void setSecurityType(int securityType)
    {
        this.securityType = securityType;
    }

    public String getZoneName()
    {
        return zoneName;
    }

    public void setZoneName(String zoneName)
    {
        this.zoneName = zoneName;
    }

    public int getSecurityFlag()
    {
        return securityFlag;
    }

    public void setSecurityFlag(int securityFlag)
    {
        this.securityFlag = securityFlag;
    }

    public String getRoiAreaCoordinate()
    {
        return roiAreaCoordinate;
    }

    public void setRoiAreaCoordinate(String roiAreaCoordinate)
    {
        this.roiAreaCoordinate = roiAreaCoordinate;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }
    
}
