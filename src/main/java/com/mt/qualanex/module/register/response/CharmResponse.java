package com.mt.qualanex.module.register.response;

import com.mt.qualanex.common.response.BaseResponse;

/**
 * Reply of /user/charm; callers read only err and msg.
 */
public class CharmResponse extends BaseResponse {
}
