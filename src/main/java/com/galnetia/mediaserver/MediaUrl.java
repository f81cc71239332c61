/*
 * Holds one token's RTSP and RTSPS addresses, filled by setters in MediaServerClust.queryLiveUrls.
 * Either address stays null when it is absent from the server's reply.
 */
package com.galnetia.mediaserver;

public class MediaUrl {

    private String rtsp;

    private String rtsps;

    public void setRtsp(String rtsp) {
        this.rtsp = rtsp;
    }

    public void setRtsps(String rtsps) {
        this.rtsps = rtsps;
    }

    public String getRtsp() {
        return rtsp;
    }

    public String getRtsps() {
        return rtsps;
    }

}
