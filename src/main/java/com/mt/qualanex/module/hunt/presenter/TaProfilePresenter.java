/*
 * Backs the other-user profile screen. loadProfile runs the UserRepositoryImpl read on the
 * JobExecutor scheduler and delivers the result through TaProfileSubscriber on the UI thread. The
 * like, blacklist, report, house and permission actions each show a loading state, call their API
 * and turn the reply into a view callback, reading raw JSON by hand through parseErrCode and
 * parseMsg. The onEventMainThread methods forward EventBus events to the view, filtering like
 * events by the uid kept from the last loadProfile. Failures map to a no-connection or
 * server-error text depending on connectivity.
 */
package com.mt.qualanex.module.hunt.presenter;

import android.text.TextUtils;

import com.qualanex.R;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.PermissionApi;
import com.mt.qualanex.common.event.BlackEvent;
import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.hunt.api.TaProfileApi;
import com.mt.qualanex.module.hunt.data.repository.UserRepositoryImpl;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.hunt.request.ReportRequest;
import com.mt.qualanex.module.hunt.response.TaResponse;
import com.mt.qualanex.module.hunt.view.TaProfileView;
import com.mt.qualanex.module.main.api.LikeApi;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.square.api.OpenHouseApi;
import com.mt.qualanex.module.square.response.OpenHouseResponse;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Presenter of another user's ("TA") profile: loads the profile (cache or network), and runs the
 * like, blacklist, report and enter-house actions of the screen.
 */
public class TaProfilePresenter extends PermissionPersenter<TaProfileView> {

    /**
     * Log tag used for the raw permission reply.
     */
    private static final String TAG = "TaProfilePresenter";

    /**
     * Uid of the profile this presenter shows, set by loadProfile; bus events about other users
     * are not passed to the view.
     */
    private String taUid;

    /**
     * loadFrom 0 reads the cached profile (the view then asks again with 1), 1 loads it from the
     * network. The token may be the visitor token.
     */
    public void loadProfile(final int loadFrom, boolean pullToRefresh, String uid, String token) {
        // Stored before the request, so bus events are filtered by this uid even while the load is
        // still running.
        taUid = uid;
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        // The repository work runs off the main thread and each result is observed on the UI
        // scheduler, so the subscriber may touch the view directly.
        new UserRepositoryImpl().user(uid, loadFrom, token)
                .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                .observeOn(UIThread.getInstance().getScheduler())
                .subscribe(new TaProfileSubscriber(loadFrom));
    }

    /**
     * Fetches the house of the user to_uid (isJoin "1" joins it) for entering it.
     */
    public void getHouseInfo(String toUid, String isJoin) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        OpenHouseApi.getInstance().getHouseInfo(toUid, isJoin, "0", new OpenHouseApi.OnGetHouseInfoListener() {
            @Override
            public void getHouseInfoSuccess(OpenHouseResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // A null reply is treated like a failure and gets the connectivity-based text.
                if (response == null) {
                    getView().showError(errorText());
                } else if (response.getErrCode() == 0 && response.getHouseInfo() != null) {
                    getView().getHouseInfoSuccess(response.getHouseInfo());
                } else {
                    getView().showError(response.getErrMsg());
                }
            }

            @Override
            public void onError(Exception e) {
                showNetError();
            }
        });
    }

    /**
     * Likes the user when not liked yet, otherwise unlikes. The liked flag of the item is flipped
     * only when the server accepts, before the view is told.
     */
    public void likeUnlike(final UserInfo item) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // The request direction comes from the current flag: liked 0 sends a like, and any other
        // value sends an unlike.
        final boolean isLike = item.getStatus().getLiked() == 0;
        LikeApi.getInstance().likeUnlike(isLike, item.getBaseUserInfo().getUid(), new LikeApi.OnLikeUnLikeListener() {
            @Override
            public void onlikeUnlickSuccess(boolean like, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("err");
                    if (code == 0) {
                        // The flag is set from the direction the listener reports, so liked goes
                        // to 1 after a like and to 0 after an unlike; a rejected request leaves it
                        // unchanged.
                        item.getStatus().setLiked(like ? 1 : 0);
                        if (isViewAttached()) {
                            getView().likeUnLikeSuccess();
                        }
                    } else if (isViewAttached()) {
                        getView().likeUnLikeFailed(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        getView().likeUnLikeFailed(errorText());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showNetError();
            }
        });
    }

    /**
     * 拉黑: puts the user on the current user's blacklist.
     */
    public void addToBlack(String uid) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // Reads the logged-in user's token, so a login user must exist when this is called.
        String token = MYApplication.getInstance().getLoginUser().getToken();
        TaProfileApi.getInstance().addToBlack(uid, token, new TaProfileApi.OnOperateListener() {
            @Override
            public void onSuccess(String json) {
                // An unparseable reply yields -1 and so counts as a failure.
                int code = parseErrCode(json);
                if (code == 0) {
                    // BlackEvent is posted whether or not the view is still attached, so other
                    // listeners learn of the blacklist change even after this screen has closed.
                    EventBus.getDefault().post(new BlackEvent());
                    if (isViewAttached()) {
                        getView().onAddToBlackSuccess();
                    }
                } else if (isViewAttached()) {
                    getView().showError(parseMsg(json));
                }
            }

            @Override
            public void onError(Exception e) {
                showNetError();
            }
        });
    }

    /**
     * Quick report of the user with one of the report types of the report dialog.
     */
    public void report(String uid, String reportType) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        ReportRequest request = new ReportRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setConfigure(MYApi.getDevice());
        request.setToUid(uid);
        request.setReportType(reportType);
        // The quick report carries no remark and no photos; both go as empty strings.
        request.setRemark("");
        request.setPics("");
        TaProfileApi.getInstance().report(request, new TaProfileApi.OnOperateListener() {
            @Override
            public void onSuccess(String json) {
                int code = parseErrCode(json);
                if (!isViewAttached()) {
                    return;
                }
                if (code == 0) {
                    getView().onReportSuccess();
                } else {
                    getView().showError(parseMsg(json));
                }
            }

            @Override
            public void onError(Exception e) {
                showNetError();
            }
        });
    }

    /**
     * Like the square's check: besides 0, the code 100000 (allowed, confirm with the message
     * first) also counts as permitted. The code and message are handed to the view before it is
     * told, so it can choose between going on and asking.
     */
    @Override
    public void checkPermision(final PermissionRequest request) {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        PermissionApi.getInstance().checkPermission(request, new PermissionApi.OnCheckPermissionListener() {
            @Override
            public void onCheckPermissonResponse(String response) {
                LogUtils.e(TAG, "content-" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int errCode = json.getInt("err");
                    String errMsg = json.optString("msg");
                    // The attach check comes after parsing, so a malformed reply reaches the catch
                    // even when the view is gone; showNetError then does nothing.
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().getMsg_ErrorCode(errMsg, errCode);
                    // Codes split by range. 0 and 100000 grant the power type, and other positive
                    // codes show a dialog with the message. -10000 down to -19999 (for example
                    // -10005) report no permission with the code, and -20000 down to -29999 ask
                    // the user to edit their profile. Anything else, such as -5 or -30000, shows
                    // the message as an error.
                    if (errCode == 0 || errCode == 100000) {
                        getView().checkPermisionSuccess(request.getPowerType());
                    } else if (errCode > 0) {
                        getView().showNormalDialog(errMsg);
                    } else if (errCode <= -10000 && errCode > -20000) {
                        getView().noPermision(errCode);
                    } else if (errCode <= -20000 && errCode > -30000) {
                        getView().toEditPersonalInfo();
                    } else {
                        getView().showError(errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNetError();
                }
            }

            @Override
            public void onError(Exception e) {
                showNetError();
            }
        });
    }

    public void onEventMainThread(LikeUnlikeEvent event) {
        // A null taUid means no profile was loaded yet, and then every like event passes;
        // otherwise only events for the shown uid reach the view.
        if (isViewAttached() && (taUid == null || taUid.equals(event.getUid()))) {
            getView().handleLikeUnlikeEvent(event);
        }
    }

    /**
     * Unlike like events, the VIP payment, finish and remove-first-chat events reach the view
     * whatever user they concern.
     */
    public void onEventMainThread(VipPayEvent event) {
        if (isViewAttached()) {
            getView().handleVipPayEvent(event);
        }
    }

    public void onEventMainThread(FinishActivityEvent event) {
        if (isViewAttached()) {
            getView().handleFinishActivityEvent(event);
        }
    }

    public void onEventMainThread(RemoveFirstChatEvent event) {
        if (isViewAttached()) {
            getView().handleRemoveFirstChatEvent(event);
        }
    }

    /**
     * Shared failure path for the action listeners; it does nothing once the view has detached.
     */
    private void showNetError() {
        if (isViewAttached()) {
            getView().showError(errorText());
        }
    }

    /**
     * Connectivity is checked when the message is built, so offline gives the no-connection string
     * and online gives the server-error string.
     */
    private static String errorText() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
            return MYApplication.getInstance().getString(R.string.no_net_connect);
        }
        return MYApplication.getInstance().getString(R.string.server_error);
    }

    /**
     * Returns the err field, or -1 when the reply is not JSON or has no integer err; callers treat
     * only 0 as success.
     */
    private static int parseErrCode(String json) {
        try {
            return new JSONObject(json).getInt("err");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the server's msg when it is non-empty; an empty or missing msg, or an unparseable
     * reply, falls back to the connectivity-based error text.
     */
    private static String parseMsg(String json) {
        try {
            String msg = new JSONObject(json).optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorText();
    }

    /**
     * Delivers on the UI thread. A failed or empty cache read (loadFrom 0) is reported as a null
     * profile, which makes the view load from the network.
     */
    private class TaProfileSubscriber extends Subscriber<BaseResponse> {

        /**
         * Kept per subscriber so the result handlers know whether a failure came from the cache
         * read or from the network load.
         */
        private final int loadFrom;

        TaProfileSubscriber(int loadFrom) {
            this.loadFrom = loadFrom;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            if (!isViewAttached()) {
                return;
            }
            // A cache failure is not shown as an error: a null profile tells the view to retry
            // from the network, while a network failure shows the error text.
            if (loadFrom == UserRepositoryImpl.LOAD_FROM_DISK) {
                getView().loadProfileSuccess(loadFrom, null);
            } else {
                getView().showProfileError(errorText());
            }
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (!isViewAttached()) {
                return;
            }
            // A response of any other type is handled like a failure of the same source.
            if (!(baseResponse instanceof TaResponse)) {
                if (loadFrom == UserRepositoryImpl.LOAD_FROM_DISK) {
                    getView().loadProfileSuccess(loadFrom, null);
                } else {
                    getView().showProfileError(errorText());
                }
                return;
            }
            TaResponse response = (TaResponse) baseResponse;
            // Code 0 hands over getUserInfo without a null check; other codes show the server
            // message.
            if (response.getErrCode() == 0) {
                getView().loadProfileSuccess(loadFrom, response.getUserInfo());
            } else {
                getView().showProfileError(response.getErrMsg());
            }
        }
    }
}
