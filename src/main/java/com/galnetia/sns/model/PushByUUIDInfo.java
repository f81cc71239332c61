package com.galnetia.sns.model;

/**
 * 按设备标识推送
 */
public class PushByUUIDInfo extends BasePushInfo {
}
