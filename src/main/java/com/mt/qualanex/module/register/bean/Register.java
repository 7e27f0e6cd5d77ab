/*
 * Wraps a BaseUserInfo that fastjson maps to and from the JSON key "basic" instead of the field
 * name.
 */
package com.mt.qualanex.module.register.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mt.qualanex.common.bean.BaseUserInfo;

public class Register {
    /**
     * 基本信息
     */
    @JSONField(name = "basic")
    private BaseUserInfo userInfo;

}
