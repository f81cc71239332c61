/*
 * Declares checks, additions and removals of favourite devices through a FavouriteDeviceRequest,
 * plus a list of devices shared for a numeric user id.
 */
package com.galnetia.media.share;

import java.util.List;

public interface MediaShareService {

    boolean isFavoritedDevice(FavouriteDeviceRequest favouriteDevice);

    List<SharedDeviceInfo> getSharedDevices(long uid);

    boolean delFavoriteDevice(FavouriteDeviceRequest favouriteDevice);

    boolean addFavoriteDevice(FavouriteDeviceRequest favouriteDevice);

}
