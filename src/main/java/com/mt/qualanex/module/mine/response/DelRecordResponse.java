/*
 * Reply to a recording delete, where only the inherited base response fields are read.
 */
package com.mt.qualanex.module.mine.response;

import com.mt.qualanex.common.response.BaseResponse;

public class DelRecordResponse extends BaseResponse {
}
