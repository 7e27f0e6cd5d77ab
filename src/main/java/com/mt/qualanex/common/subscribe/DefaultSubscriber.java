/*
 * Rx subscriber base limited to BaseResponse subtypes; subclasses supply onNext, onError and
 * onCompleted.
 */
package com.mt.qualanex.common.subscribe;

import com.mt.qualanex.common.response.BaseResponse;

import rx.Subscriber;

public abstract class DefaultSubscriber<T extends BaseResponse> extends Subscriber<T> {
}
