/*
 * Carries the device attributes to change in one update call, together with the device identifiers
 * inherited from TypedGetDeviceRequest. Callers build it with newInstance, fill values through the
 * chaining with-methods or the plain setters, then call update2, which checks that some identifier
 * is present before handing the whole object to MediaDeviceService.update2. Every value is a
 * reference type, so any of them can stay null. Each field except startUsingTime is marked
 * @UpdateField, and six of those marks also name an ApiCallBackType. All state lives in this one
 * object, and the with-methods return it so calls can chain.
 */
package com.galnetia.media.device;

import com.galnetia.media.MediaUpdateRequest;
import com.galnetia.media.annotation.UpdateField;
import com.galnetia.openapi.ApiCallBackType;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class UpdateDeviceRequest extends TypedGetDeviceRequest<UpdateDeviceRequest> implements MediaUpdateRequest {

    @UpdateField(apiCallBackType = ApiCallBackType.DEVICE_NAME)
    private String name;

    @UpdateField
    private String ip;

    @UpdateField
    private Long productId;

    @UpdateField
    private String version;

    @UpdateField
    private String timezoneCity;

    @UpdateField
    private String description;

    private String startUsingTime;

    @UpdateField
    private Date setupNetworkTime;

    @UpdateField(apiCallBackType = ApiCallBackType.BRIGHTNESS)
    private Integer brightness;

    @UpdateField
    private Integer alarmOnoff;

    @UpdateField(apiCallBackType = ApiCallBackType.LAMP_ONOFF)
    private Integer lampOnoff;

    @UpdateField(apiCallBackType = ApiCallBackType.MIC_ONOFF)
    private Integer micOnoff;

    @UpdateField
    private Integer dimmingRecallOnoff;

    @UpdateField(apiCallBackType = ApiCallBackType.NIGHT_VERSION_ONOFF)
    private Integer nightVersionOnoff;

    @UpdateField(apiCallBackType = ApiCallBackType.SET_DEFINITION_LEVEL)
    private Integer definitionLevel;

    @UpdateField
    private Integer voiceTalkStatus;

    @UpdateField
    private Integer shareOnoff;

    @UpdateField
    private Integer pirOnoff;

    @UpdateField
    private Integer isKeepAlive;// 是否常时间连接

    @UpdateField
    private String essid;

    @UpdateField
    private String bssid;

    @UpdateField
    private Integer signalLevel;

    @UpdateField
    private Integer noiseLevel;

    @UpdateField
    private Integer turnOffLightDelayWithPIR;

    /**
     * Returns a request with no identifier set, so update2 throws unless a device id, token or
     * uuid is supplied before it is called.
     */
    public static UpdateDeviceRequest newInstance() {
        return new UpdateDeviceRequest();
    }

    /**
     * Sets only the numeric id. A deviceId of 0 counts as unset in update2, so newInstance(0)
     * still fails there unless a token or uuid is added.
     */
    public static UpdateDeviceRequest newInstance(long deviceId) {
        UpdateDeviceRequest request = new UpdateDeviceRequest();
        request.setDeviceId(deviceId);
        return request;
    }

    /**
     * Returns whatever int the service reports for this request. The request is passed as a whole,
     * so every value set so far, including nulls, goes with it.
     */
    public int update2(MediaDeviceService service) {
        // Throws only when all three identifiers are missing. StringUtils.isEmpty treats null and
        // "" alike. For example, deviceId 0 with token "" and a null uuid throws, while deviceId 0
        // with token "abc" passes.
        if (getDeviceId() == 0L && StringUtils.isEmpty(getToken())
                && StringUtils.isEmpty(getUuid())) {
            throw new IllegalArgumentException("I can't found any device with with deivce id is NULL");
        }
        return service.update2(this);
    }

    /**
     * Each with-method stores its argument and returns this, so a chain such as
     * newInstance(42).withName("cam").withBrightness(80).update2(service) fills one request and
     * sends it.
     */
    public UpdateDeviceRequest withName(String name) {
        this.name = name;
        return this;
    }

    public UpdateDeviceRequest withIp(String ip) {
        this.ip = ip;
        return this;
    }

    public UpdateDeviceRequest withProductId(Long productId) {
        this.productId = productId;
        return this;
    }

    public UpdateDeviceRequest withVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateDeviceRequest withTimezoneCity(String timezoneCity) {
        this.timezoneCity = timezoneCity;
        return this;
    }

    public UpdateDeviceRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public UpdateDeviceRequest withStartUsingTime(String startUsingTime) {
        this.startUsingTime = startUsingTime;
        return this;
    }

    public UpdateDeviceRequest withSetupNetworkTime(Date setupNetworkTime) {
        this.setupNetworkTime = setupNetworkTime;
        return this;
    }

    public UpdateDeviceRequest withBrightness(Integer brightness) {
        this.brightness = brightness;
        return this;
    }

    public UpdateDeviceRequest withAlarmOnoff(Integer alarmOnoff) {
        this.alarmOnoff = alarmOnoff;
        return this;
    }

    public UpdateDeviceRequest withLampOnoff(Integer lampOnoff) {
        this.lampOnoff = lampOnoff;
        return this;
    }

    public UpdateDeviceRequest withMicOnoff(Integer micOnoff) {
        this.micOnoff = micOnoff;
        return this;
    }

    public UpdateDeviceRequest withDimmingRecallOnoff(Integer dimmingRecallOnoff) {
        this.dimmingRecallOnoff = dimmingRecallOnoff;
        return this;
    }

    public UpdateDeviceRequest withNightVersionOnoff(Integer nightVersionOnoff) {
        this.nightVersionOnoff = nightVersionOnoff;
        return this;
    }

    public UpdateDeviceRequest withDefinitionLevel(Integer definitionLevel) {
        this.definitionLevel = definitionLevel;
        return this;
    }

    public UpdateDeviceRequest withVoiceTalkStatus(Integer voiceTalkStatus) {
        this.voiceTalkStatus = voiceTalkStatus;
        return this;
    }

    public UpdateDeviceRequest withShareOnoff(Integer shareOnoff) {
        this.shareOnoff = shareOnoff;
        return this;
    }

    public UpdateDeviceRequest withPirOnoff(Integer pirOnoff) {
        this.pirOnoff = pirOnoff;
        return this;
    }

    public UpdateDeviceRequest withIsKeepAlive(Integer isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
        return this;
    }

    public UpdateDeviceRequest withEssid(String essid) {
        this.essid = essid;
        return this;
    }

    public UpdateDeviceRequest withBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    public UpdateDeviceRequest withSignalLevel(Integer signalLevel) {
        this.signalLevel = signalLevel;
        return this;
    }

    public UpdateDeviceRequest withNoiseLevel(Integer noiseLevel) {
        this.noiseLevel = noiseLevel;
        return this;
    }

    /**
     * Unlike the other with-methods, this one stores through its setter, so both entry points
     * write the same field.
     */
    public UpdateDeviceRequest withTurnOffLightDelayWithPIR(Integer turnOffLightDelayWithPIR) {
        this.setTurnOffLightDelayWithPIR(turnOffLightDelayWithPIR);
        return this;
    }

    public void setTurnOffLightDelayWithPIR(Integer turnOffLightDelayWithPIR) {
        this.turnOffLightDelayWithPIR = turnOffLightDelayWithPIR;
    }

    public Integer getTurnOffLightDelayWithPIR() {
        return turnOffLightDelayWithPIR;
    }

    /**
     * The getters and setters below read and write the same fields as the with-methods, but the
     * setters return void and cannot be chained.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTimezoneCity() {
        return timezoneCity;
    }

    public void setTimezoneCity(String timezoneCity) {
        this.timezoneCity = timezoneCity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartUsingTime() {
        return startUsingTime;
    }

    public void setStartUsingTime(String startUsingTime) {
        this.startUsingTime = startUsingTime;
    }

    public Date getSetupNetworkTime() {
        return setupNetworkTime;
    }

    public void setSetupNetworkTime(Date setupNetworkTime) {
        this.setupNetworkTime = setupNetworkTime;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getAlarmOnoff() {
        return alarmOnoff;
    }

    public void setAlarmOnoff(Integer alarmOnoff) {
        this.alarmOnoff = alarmOnoff;
    }

    public Integer getLampOnoff() {
        return lampOnoff;
    }

    public void setLampOnoff(Integer lampOnoff) {
        this.lampOnoff = lampOnoff;
    }

    public Integer getMicOnoff() {
        return micOnoff;
    }

    public void setMicOnoff(Integer micOnoff) {
        this.micOnoff = micOnoff;
    }

    public Integer getDimmingRecallOnoff() {
        return dimmingRecallOnoff;
    }

    public void setDimmingRecallOnoff(Integer dimmingRecallOnoff) {
        this.dimmingRecallOnoff = dimmingRecallOnoff;
    }

    public Integer getNightVersionOnoff() {
        return nightVersionOnoff;
    }

    public void setNightVersionOnoff(Integer nightVersionOnoff) {
        this.nightVersionOnoff = nightVersionOnoff;
    }

    public Integer getDefinitionLevel() {
        return definitionLevel;
    }

    public void setDefinitionLevel(Integer definitionLevel) {
        this.definitionLevel = definitionLevel;
    }

    public Integer getVoiceTalkStatus() {
        return voiceTalkStatus;
    }

    public void setVoiceTalkStatus(Integer voiceTalkStatus) {
        this.voiceTalkStatus = voiceTalkStatus;
    }

    public Integer getShareOnoff() {
        return shareOnoff;
    }

    public void setShareOnoff(Integer shareOnoff) {
        this.shareOnoff = shareOnoff;
    }

    public Integer getPirOnoff() {
        return pirOnoff;
    }

    public void setPirOnoff(Integer pirOnoff) {
        this.pirOnoff = pirOnoff;
    }

    public Integer getIsKeepAlive() {
        return isKeepAlive;
    }

    public void setIsKeepAlive(Integer isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
    }

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public Integer getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(Integer signalLevel) {
        this.signalLevel = signalLevel;
    }

    public Integer getNoiseLevel() {
        return noiseLevel;
    }

    public void setNoiseLevel(Integer noiseLevel) {
        this.noiseLevel = noiseLevel;
    }

}
