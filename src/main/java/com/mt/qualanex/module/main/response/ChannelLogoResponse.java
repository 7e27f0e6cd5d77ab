/*
 * Response wrapper for the channel logo: fastjson fills the ChannelLogo field from the JSON key
 * "items", next to whatever fields BaseResponse itself parses.
 */
package com.mt.qualanex.module.main.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.main.bean.ChannelLogo;

public class ChannelLogoResponse extends BaseResponse {
    @JSONField(name = "items")
    private ChannelLogo channelLogo;

    public ChannelLogo getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(ChannelLogo channelLogo) {
        this.channelLogo = channelLogo;
    }
}
