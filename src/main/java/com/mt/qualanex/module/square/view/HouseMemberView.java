/*
 * Callbacks for a room member screen: loading, errors, and the result of a like or unlike.
 */
package com.mt.qualanex.module.square.view;

public interface HouseMemberView {
    void showLoading();

    void onError(String msg);

    void likeUnLikeSuccess(boolean isLike);
}
