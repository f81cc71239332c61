package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 配置信息更新通知
 */
public class NotifyConfigUpdated extends Message {
}
