/*
 * Loads pages of users for the hunt view, toggles likes, fetches activity banners and greeting
 * settings, and forwards several events to the view. User lists come either through an API
 * listener or through a repository Observable run on the job executor and observed on the UI
 * thread. The timestamp field links successive calls: a fresh load resets it to "0", the reply to
 * a fresh load replaces it, and load-more requests send the stored value as max_time. Most view
 * updates in callbacks are guarded by isViewAttached, since replies can arrive after the view is
 * gone.
 */
package com.mt.qualanex.module.main.prsenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.hunt.api.HuoDongApi;
import com.mt.qualanex.module.hunt.bean.Filter;
import com.mt.qualanex.module.hunt.event.ChatEvent;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.hunt.response.HuoDongResponse;
import com.mt.qualanex.module.main.api.HuntApi;
import com.mt.qualanex.module.main.api.LikeApi;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.data.repository.HuntUserRepository;
import com.mt.qualanex.module.main.data.repository.HuntUserRepositoryImpl;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.module.main.request.HuntUserRequest;
import com.mt.qualanex.module.main.response.HuntUserResponse;
import com.mt.qualanex.module.main.view.HuntView;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.msg.api.SetupHelloApi;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;
import com.mt.qualanex.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HuntPresenter extends PermissionPersenter<HuntView> {

    /**
     * Paging cursor shared by both load paths; it stays null until the first fresh load sets it to
     * "0".
     */
    private String timestamp;

    /**
     * Listener-based load. On success, a fresh load stores the reply's timestamp and replaces the
     * list, while load-more appends users without touching the timestamp. orderRand is sent as its
     * decimal string, so 3 becomes "3".
     */
    public void loadData2(boolean pullToRefresh, HuntUserRequest request, final boolean isLoadMore, int orderRand) {
        getView().showLoading(pullToRefresh);
        // Example: a fresh load sends "0"; if the reply carries T, the next load-more sends T, and
        // later load-more calls keep sending T until another fresh load runs.
        if (!isLoadMore) {
            timestamp = "0";
        }
        request.setTimestamp(timestamp);
        request.setOrderRand("" + orderRand);
        HuntApi.getInstance().getHuntUserList(request, new HuntApi.OnHuntUserListListener() {
            @Override
            public void onLoaded(HuntUserResponse response) {
                if (response.getErrCode() != 0) {
                    if (isViewAttached()) {
                        getView().showError(false, response.getErrMsg());
                    }
                } else {
                    if (isViewAttached()) {
                        if (!isLoadMore) {
                            timestamp = response.getHunt().getTimestamp();
                            getView().setData(response.getHunt().getUserInfos());
                        } else {
                            getView().onLoadedMore(response.getHunt().getUserInfos());
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * @param loadFrom 数据来源
     */
    public void loadData(int loadFrom, boolean pullToRefresh, HuntUserRequest request, boolean isLoadMore, int orderRand) {
        // Rx load: besides the cursor and order flag, the request records its source, and
        // pullToRefresh doubles as the force-refresh flag. The subscriber keeps loadFrom,
        // pullToRefresh and isLoadMore so it can route the reply.
        getView().showLoading(pullToRefresh);
        if (!isLoadMore) {
            timestamp = "0";
        }
        request.setTimestamp(timestamp);
        request.setOrderRand("" + orderRand);
        request.setLoadFrom(loadFrom);
        request.setForceRefresh(pullToRefresh);
        // A new repository is made on each call; its work runs on the job executor and results
        // arrive on the UI thread's scheduler.
        HuntUserRepository repository = new HuntUserRepositoryImpl();
        repository.users(buildMapParams(request))
                .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                .observeOn(UIThread.getInstance().getScheduler())
                .subscribe(new HuntUserSubscribe(loadFrom, pullToRefresh, isLoadMore));
    }

    /**
     * Flattens the request into string parameters, with ints and booleans written as decimal or
     * true/false text. Filter fields are added only when set: text ranges are skipped when they
     * equal "不限", and flag fields are skipped when they are zero. So a default filter adds no
     * keys, and a null filter adds none either.
     */
    private Map<String, String> buildMapParams(HuntUserRequest request) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", request.getToken());
        map.put("page", String.valueOf(request.getPage()));
        map.put("count", String.valueOf(request.getCount()));
        map.put("version", MYApi.getApiVersion());
        map.put("max_time", request.getTimestamp());
        map.put("order_rand", request.getOrderRand());
        map.put("forceRefresh", "" + request.isForceRefresh());
        map.put("load_from", "" + request.getLoadFrom());
        Filter filter = request.getFilter();
        if (filter != null) {
            if (!"不限".equals(filter.getAgeRange())) {
                map.put("age", String.valueOf(filter.getAgeRange()));
            }
            if (!"不限".equals(filter.getHighRange())) {
                map.put("high", String.valueOf(filter.getHighRange()));
            }
            if (!"不限".equals(filter.getAbode())) {
                map.put("abode", String.valueOf(filter.getAbode()));
            }
            if (!"不限".equals(filter.getAnnualIncomeRange())) {
                map.put("annual_income", String.valueOf(filter.getAnnualIncomeRange()));
            }
            if (filter.getIsIdentity() != 0) {
                map.put("is_identity", "" + filter.getIsIdentity());
            }
            if (filter.getIsHouse() != 0) {
                map.put("is_house", "" + filter.getIsHouse());
            }
            if (filter.getIsEducation() != 0) {
                map.put("is_education", "" + filter.getIsEducation());
            }
            if (filter.getIsAllCheck() != 0) {
                map.put("is_all", "" + filter.getIsAllCheck());
            }
            if (filter.getIsOnline() != 0) {
                map.put("is_online", "" + filter.getIsOnline());
            }
            if (filter.getIsVideo() != 0) {
                map.put("is_video", "" + filter.getIsVideo());
            }
        }
        return map;
    }

    /**
     * Chooses the action from the current state: liked equal to 0 means like, any other value
     * means unlike. The local liked state changes only after the server returns err 0, and is then
     * set to 1 or 0. Otherwise the server's msg goes to the view, while JSON parse failures are
     * only printed.
     */
    public void onLikeUnlike(final UserInfo item) {
        getView().showLoading(true);
        final boolean isLike;
        if (item.getStatus().getLiked() == 0) {
            isLike = true;
        } else {
            isLike = false;
        }
        LikeApi.getInstance().likeUnlike(isLike, item.getBaseUserInfo().getUid(), new LikeApi.OnLikeUnLikeListener() {
            @Override
            public void onlikeUnlickSuccess(boolean isLike, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("err");
                    if (code == 0) {
                        item.getStatus().setLiked(isLike ? 1 : 0);
                        if (isViewAttached()) {
                            getView().likeUnLikeSuccess(item, isLike);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        getView().likeUnLikeFailed(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * 活动横幅接口
     */
    public void loadHuoDongData() {
        // On err 0 the banner list inside the response items goes to the view; otherwise the error
        // message does. Network failures fall back to the base generic error.
        HuoDongApi.getInstance().getHuoDongBanner(new HuoDongApi.HuoDongBannerListListener() {
            @Override
            public void onGetHuoDongBanner(HuoDongResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().loadHuoDongDataSuccess(response.getItems().getHuoDongList());
                    } else {
                        getView().showError(response.getErrMsg());
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * Subscriber for the Rx load. It captures the call's flags because the reply arrives after
     * loadData has returned.
     */
    private class HuntUserSubscribe extends Subscriber<BaseResponse> {
        private boolean pullToRefresh;
        private boolean isLoadMore;
        private int loadFrom;

        HuntUserSubscribe(int loadFrom, boolean pullToRefresh, boolean isLoadMore) {
            this.pullToRefresh = pullToRefresh;
            this.isLoadMore = isLoadMore;
            this.loadFrom = loadFrom;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // For loadFrom 0, a failure is shown as an empty list tagged with its source instead
            // of an error message. Other sources get a no-connection or server-error message,
            // chosen by connectivity at the moment of failure.
            if (isViewAttached()) {
                if (loadFrom == 0) {
                    getView().setDataFrom(loadFrom);
                    getView().setData(null);
                } else {
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(pullToRefresh, MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        getView().showError(pullToRefresh, MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        }

        @Override
        public void onNext(BaseResponse response) {
            if (isViewAttached()) {
                if (response != null) {
                    // Every non-null reply is cast to HuntUserResponse.
                    HuntUserResponse resp = (HuntUserResponse) response;
                    int err = response.getErrCode();
                    if (err != 0) {
                        getView().showError(false, resp.getErrMsg());
                    } else {
                        // Only a fresh load refreshes the cursor and the data source; load-more
                        // just appends the users.
                        if (!isLoadMore) {
                            timestamp = resp.getHunt().getTimestamp();
                            getView().setDataFrom(loadFrom);
                            getView().setData(resp.getHunt().getUserInfos());
                        } else {
                            getView().onLoadedMore(resp.getHunt().getUserInfos());
                        }
                    }
                } else {
                    // A null reply is handled like an empty result: the view gets the source and a
                    // null list.
                    getView().setDataFrom(loadFrom);
                    getView().setData(null);
                }
            }
        }
    }

    /**
     * Each of the four event handlers passes its event straight to the matching view method, and
     * does nothing while the view is detached.
     */
    public void onEventMainThread(LikeUnlikeEvent event) {
        if (isViewAttached()) {
            getView().refreshLikeUnlike(event);
        }
    }

    public void onEventMainThread(RemoveFirstChatEvent event) {
        if (isViewAttached()) {
            getView().removeFirstChat(event);
        }
    }

    public void onEventMainThread(ChatEvent event) {
        if (isViewAttached()) {
            getView().chat(event);
        }
    }

    public void onEventMainThread(VipPayEvent event) {
        if (isViewAttached()) {
            getView().vipPaySuccess(event);
        }
    }

    /**
     * Fetches greeting settings. The view hears only about replies with err 0; non-zero codes and
     * network errors are dropped without notice.
     */
    public void loadChatHello() {
        SetupHelloApi.getInstance().loadData(new SetupHelloApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(SetupHelloResponse response) {
                if (isViewAttached() && response.getErrCode() == 0) {
                    getView().loadChatHelloSuccess(response);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
