/*
 * Request body for loading the explore list; it adds no fields beyond those inherited from
 * BaseRequest.
 */
package com.mt.qualanex.module.main.request;

import com.mt.qualanex.common.request.BaseRequest;

public class ExploreRequest extends BaseRequest {
}
