/*
 * Remote push interface that MediaSNSConfiguration exposes as a proxy; its variants address
 * recipients by username, by UUID and username, by app, or by users.
 */
package com.galnetia.sns;

import com.galnetia.sns.model.PushByAppsInfo;
import com.galnetia.sns.model.PushByUUIDInfo;
import com.galnetia.sns.model.PushByUsersInfo;
import com.galnetia.sns.model.PushInfo;

public interface PushService {

	void pushMsgByUsername(PushInfo pushInfo);

	void pushMsgByUsernameAsync(PushInfo pushInfo);

	void pushMsgByUuidAndUsername(PushByUUIDInfo pushInfo);

	void pushMsgByApps(PushByAppsInfo pushInfo);

	void pushMsgByUsers(PushByUsersInfo pushInfo);

}
