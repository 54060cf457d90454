package com.selnelor.atv.bean;

/**
 * One row of the channel overlay (ChannelListLayout): the number and the name shown for it.
 */
public class ChannelInfo {
    private String channelNum;
    private String channelName;

    public ChannelInfo(String channelNum, String channelName) {
        this.channelNum = channelNum;
        this.channelName = channelName;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getChannelName() {
        return channelName;
    }
}
