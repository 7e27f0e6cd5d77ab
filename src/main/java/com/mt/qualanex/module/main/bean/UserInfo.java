package com.mt.qualanex.module.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.bean.MoreInfo;

import java.io.Serializable;

/**
 * One user as the server sends it: the "basic" profile, the "status" flags, the "moreInfo"
 * texts and the "mate" criteria. Serializable because screens pass it in intents and bundles.
 */
public class UserInfo implements Serializable {

    /**
     * The server key is "basic"; the other three objects are read under their field names.
     */
    @JSONField(name = "basic")
    private BaseUserInfo baseUserInfo;
    /**
     * Fastjson leaves any of these null when its key is missing from the reply, so callers must
     * check before reading through them.
     */
    private UserStatus status;
    private MoreInfo moreInfo;
    /**
     * 对方期望 (spouse criteria the user asks for)
     */
    private SpouseCriteria mate;

    public BaseUserInfo getBaseUserInfo() {
        return baseUserInfo;
    }

    public void setBaseUserInfo(BaseUserInfo baseUserInfo) {
        this.baseUserInfo = baseUserInfo;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    public MoreInfo getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(MoreInfo moreInfo) {
        this.moreInfo = moreInfo;
    }

    public SpouseCriteria getMate() {
        return mate;
    }

    public void setMate(SpouseCriteria mate) {
        this.mate = mate;
    }
}
