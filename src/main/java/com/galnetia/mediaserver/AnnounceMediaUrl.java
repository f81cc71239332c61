/*
 * Holds one RTSP and one RTSPS stream address returned by MediaServerClust.alloc. Both are set
 * only by the constructor, because there are no setters.
 */
package com.galnetia.mediaserver;

public class AnnounceMediaUrl {

    private String rtsp;

    private String rtsps;

    public AnnounceMediaUrl(String rtsp, String rtsps) {
        this.rtsp = rtsp;
        this.rtsps = rtsps;
    }

    public String getRtsp() {
        return rtsp;
    }

    public String getRtsps() {
        return rtsps;
    }

}
