/*
 * Service contract for reading and deleting security records and items, and for reading and saving
 * a device's algorithm settings; SaveAlgorithmSetupRequest.saveOrUpdate calls saveAlgorithmSetup
 * on it.
 */
package com.galnetia.media.algorithm;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBQueryExpression;
import com.galnetia.media.algorithm.config.AlgorithmConfig;
import com.galnetia.media.algorithm.config.AlgorithmZone;
import com.galnetia.media.algorithm.config.Notification;

import java.util.Date;
import java.util.List;

public interface MediaAlgorithmService
{
    @Deprecated
    List<DeviceSecurityLogInfo> getSecurityLogs(UserSecurityRequest req, int status, int source);

    M3Security getLastestM3Security(GetM3SecurityDateRequest req);

    /**
     * Takes device ID and start time, while M3SecurityItem's table key is user ID plus start time.
     */
    M3SecurityItem getM3SecurityItemById(Long deviceId, Date startTime);

    void deleteM3SecurityItemByStartTime(Long deviceId, Date startTime);

    // ~getter

    AlgorithmConfig getAlgorithmConfig(QueryAlgorithmConfigRequest req);

    Notification getAlgorithmNotificationConfig(QueryAlgorithmConfigRequest req);

    List<AlgorithmZone> getAlgorithmZones(QueryAlgorithmConfigRequest req);

    // ~setter

    void saveAlgorithmSetup(SaveAlgorithmSetupRequest req);

    // ~get config

    DeviceConfigParameterInfo getDeviceConfigParameter();

    List<M3SecurityItem> getM3SecurityItems(GetM3SecurityItermRequest req, int normal);

    /**
     * Runs a caller-built query on the item table instead of building one from a request object.
     */
    List<M3SecurityItem> queryM3SecurityItems(DynamoDBQueryExpression<M3SecurityItem> queryExpression, int normal);

    List<M3Security> getM3Security(GetM3SecurityDateRequest req);

}
