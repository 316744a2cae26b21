/*
 * Stand-in for the Baidu Location SDK (com.baidu.location, not served; a positioning service): plain stand-in.
 * What a location request asks for; kept, changes nothing here.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    /**
     * This is ignored, while Baidu's adds the address to each answer.
     */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
