/*
 * Fluent request for saving a device's algorithm setup: motion detection, sensitivity and
 * notification switches, do-not-disturb, person detection and PIR sensor values, plus zones and
 * leave-alone time ranges. A caller builds one with newInstance, chains the with methods, then
 * calls saveOrUpdate, which hands the whole object to MediaAlgorithmService.saveAlgorithmSetup.
 * The six switch fields are boxed Integers, so each can be left null, separate from 0, and each
 * carries @UpdateField; the two lists do not.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.MediaUpdateRequest;
import com.galnetia.media.algorithm.config.AlgorithmZone;
import com.galnetia.media.algorithm.config.LeaveAloneTimeRange;
import com.galnetia.media.annotation.UpdateField;
import com.galnetia.media.device.TypedGetDeviceRequest;
import com.galnetia.openapi.ApiCallBackType;

import java.util.List;

public class SaveAlgorithmSetupRequest extends TypedGetDeviceRequest<SaveAlgorithmSetupRequest> implements MediaUpdateRequest
{

    public static SaveAlgorithmSetupRequest newInstance()
    {
        return new SaveAlgorithmSetupRequest();
    }

    /**
     * Returns the result of the inherited withId; the self-typed base class lets that be this
     * request type.
     */
    public static SaveAlgorithmSetupRequest newInstance(long deviceId)
    {
        return new SaveAlgorithmSetupRequest().withId(deviceId);
    }

    /**
     * Passes this object as-is; no field is checked or defaulted before the service sees it.
     */
    public void saveOrUpdate(MediaAlgorithmService service)
    {
        service.saveAlgorithmSetup(this);
    }

    @UpdateField(apiCallBackType = ApiCallBackType.MOTION_DETECT)
    private Integer motionDetectOnoff;

    @UpdateField
    private Integer motionSensitivity;

    @UpdateField(apiCallBackType = ApiCallBackType.MOTION_NOTIFICATION_ONOFF)
    private Integer motionNotificationOnoff;

    @UpdateField
    private Integer notdisturbOnoff;

    @UpdateField
    private Integer personDetectOnoff;

    @UpdateField
    private Integer pirSensorOnoff;

    /**
     * Zones and time ranges have no with method, so they must be set through their setters.
     */
    private List<AlgorithmZone> zones;

    private List<LeaveAloneTimeRange> leavaAloneTimeRanges;

    /**
     * Each with method assigns its field and returns this so calls chain; passing null clears a
     * value set earlier.
     */
    public SaveAlgorithmSetupRequest withMotionDetectOnoff(Integer motionDetectOnoff)
    {
        this.motionDetectOnoff = motionDetectOnoff;
        return this;
    }

    public SaveAlgorithmSetupRequest withMotionSensitivity(Integer motionSensitivity)
    {
        this.motionSensitivity = motionSensitivity;
        return this;
    }

    public SaveAlgorithmSetupRequest withMotionNotificationOnoff(Integer motionNotificationOnoff)
    {
        this.motionNotificationOnoff = motionNotificationOnoff;
        return this;
    }

    public SaveAlgorithmSetupRequest withNotdisturbOnoff(Integer notdisturbOnoff)
    {
        this.notdisturbOnoff = notdisturbOnoff;
        return this;
    }

    public SaveAlgorithmSetupRequest withPersonDetectOnoff(Integer personDetectOnoff)
    {
        this.personDetectOnoff = personDetectOnoff;
        return this;
    }

    public SaveAlgorithmSetupRequest withPirSensorOnoff(Integer pirSensorOnoff)
    {
        this.pirSensorOnoff = pirSensorOnoff;
        return this;
    }

    public Integer getMotionDetectOnoff()
    {
        return motionDetectOnoff;
    }

    public void setMotionDetectOnoff(Integer motionDetectOnoff)
    {
        this.motionDetectOnoff = motionDetectOnoff;
    }

    public Integer getMotionSensitivity()
    {
        return motionSensitivity;
    }

    public void setMotionSensitivity(Integer motionSensitivity)
    {
        this.motionSensitivity = motionSensitivity;
    }

    public Integer getMotionNotificationOnoff()
    {
        return motionNotificationOnoff;
    }

    public void setMotionNotificationOnoff(Integer motionNotificationOnoff)
    {
        this.motionNotificationOnoff = motionNotificationOnoff;
    }

    public Integer getNotdisturbOnoff()
    {
        return notdisturbOnoff;
    }

    public void setNotdisturbOnoff(Integer notdisturbOnoff)
    {
        this.notdisturbOnoff = notdisturbOnoff;
    }

    public Integer getPersonDetectOnoff()
    {
        return personDetectOnoff;
    }

    public void setPersonDetectOnoff(Integer personDetectOnoff)
    {
        this.personDetectOnoff = personDetectOnoff;
    }

    public Integer getPirSensorOnoff()
    {
        return pirSensorOnoff;
    }

    public void setPirSensorOnoff(Integer pirSensorOnoff)
    {
        this.pirSensorOnoff = pirSensorOnoff;
    }

    public List<AlgorithmZone> getZones()
    {
        return zones;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show up in this request.
     */
    public void setZones(List<AlgorithmZone> zones)
    {
        this.zones = zones;
    }

    public List<LeaveAloneTimeRange> getLeavaAloneTimeRanges()
    {
        return leavaAloneTimeRanges;
    }

    /**
     * The time ranges are likewise held by reference, not copied.
     */
    public void setLeavaAloneTimeRanges(List<LeaveAloneTimeRange> leavaAloneTimeRanges)
    {
        this.leavaAloneTimeRanges = leavaAloneTimeRanges;
    }

}
