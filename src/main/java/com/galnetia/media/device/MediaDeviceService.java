/*
 * Declares device lookups by uuid or by GetDeviceRequest, single and batch profile or detail
 * reads, saves and updates, and cache eviction keyed by uuid. The uuid-based MediaDevice calls are
 * marked deprecated.
 */
package com.galnetia.media.device;

import java.util.List;

public interface MediaDeviceService {

	@Deprecated
	MediaDeviceID getDeviceId(String uuid);

	@Deprecated
	MediaDevice getMediaDevice(String uuid);

	@Deprecated
	void update(MediaDevice mediaDevice);

	void saveOrUpdate(MediaDevice mediaDevice);
	
	
	
	MediaDeviceProfile getDeviceProfile(GetDeviceRequest req);
	
	List<MediaDeviceProfile> batchGetDeviceProfile(List<GetDeviceRequest> reqs);
	
	MediaDeviceDetail getDeviceDetail(GetDeviceRequest req);
	
	List<MediaDeviceDetail> batchGetDeviceDetail(List<GetDeviceRequest> reqs);
	
	int update2(UpdateDeviceRequest req);
	
	
	void evitCaches(String uuid);
}
