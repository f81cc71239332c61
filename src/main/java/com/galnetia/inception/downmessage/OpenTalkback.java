/*
 * Message carrying two stream addresses for opening talkback, set only through the chained withers
 * and null until set, since there are no setters.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

public class OpenTalkback extends Message{
    private String rtspsUrl;
    private String url;
    
    public OpenTalkback withRtspsUrl(String rtspsUrl){
        this.rtspsUrl = rtspsUrl;
        return this;
    }
    
    public OpenTalkback withUrl(String url){
        this.url = url;
        return this;
    }
    
    
    public String getRtspsUrl() {
        return rtspsUrl;
    }
    public String getUrl() {
        return url;
    }
    
    
    
}
