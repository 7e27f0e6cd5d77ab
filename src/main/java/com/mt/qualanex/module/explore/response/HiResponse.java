/*
 * Greeting result that adds no fields; callers read the inherited errCode and errMsg.
 */
package com.mt.qualanex.module.explore.response;

import com.mt.qualanex.common.response.BaseResponse;

public class HiResponse extends BaseResponse {
}
