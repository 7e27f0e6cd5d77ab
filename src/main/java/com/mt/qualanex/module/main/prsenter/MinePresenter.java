/*
 * Drives the personal profile page: it loads the user's own profile, uploads an avatar and links
 * its URL to the profile, fetches VIP packages, and reacts to events raised elsewhere in the app.
 * There are two profile loaders. loadPersonalInfo2 uses the MineApi callback and always reports a
 * source of 1, while loadPersonalInfo goes through MineRepository on the job executor and reports
 * back the loadFrom value it was given. Network failures become one of two string resources,
 * chosen by checking connectivity at the time of the error.
 */
package com.mt.qualanex.module.main.prsenter;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.BaseProfileApi;
import com.mt.qualanex.common.presenter.PermissionPersenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.main.api.MineApi;
import com.mt.qualanex.module.main.data.repository.MineRepository;
import com.mt.qualanex.module.main.data.repository.MineRepositoryImpl;
import com.mt.qualanex.module.main.event.EditTagEvent;
import com.mt.qualanex.module.main.response.MineResponse;
import com.mt.qualanex.module.main.view.MineView;
import com.mt.qualanex.module.mine.UploadPhotoEvent;
import com.mt.qualanex.module.mine.api.VipServiceApi;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.mine.event.AuthTipEvent;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;
import com.mt.qualanex.module.mine.event.UpdateUserInfoEvent;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.mine.response.VipServiceResponse;
import com.mt.qualanex.module.register.api.PersonalProfileApi;
import com.mt.qualanex.module.register.response.FileResponse;
import com.mt.qualanex.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MinePresenter extends PermissionPersenter<MineView> {

    /**
     * When pullToRefresh is true the refresh gesture already shows progress, so showLoading is
     * skipped; loadPersonalInfo follows the same rule.
     */
    public void loadPersonalInfo2(boolean pullToRefresh, String token) {
        if (!pullToRefresh) {
            getView().showLoading();
        }
        MineApi.getInstance().loadPersonalInfo(token, new MineApi.OnLoadPersonalInfoListener() {
            @Override
            public void onLoadSuccess(MineResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() != 0) {
                        getView().showError(response.getErrMsg());
                    } else {
                        getView().loadPersonalInfoSuccess(response.getMine(), 1);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    // Connectivity is checked only after the failure, so an offline device gets
                    // the no-connection text and anything else is reported as a server error.
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }

    public void loadPersonalInfo(boolean pullToRefresh, int loadFrom) {
        if (!pullToRefresh) {
            getView().showLoading();
        }
        // A new repository is built for each call, and load_from is sent as its decimal string, so
        // 0 becomes "0".
        MineRepository repository = new MineRepositoryImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("load_from", loadFrom + "");
        repository.user(params)
                .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                .observeOn(UIThread.getInstance().getScheduler())
                .subscribe(new MineSubscribe(loadFrom));
    }

    /**
     * Remembers which loadFrom started the request so that both the success and the failure paths
     * can report it back to the view.
     */
    private class MineSubscribe extends Subscriber<BaseResponse> {
        private int loadFrom;

        public MineSubscribe(int loadFrom) {
            this.loadFrom = loadFrom;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            if (isViewAttached()) {
                // With loadFrom 0 a failure is not shown as an error: the view receives a null
                // profile together with 0. Any other value produces the no-connection message,
                // whatever the actual cause.
                if (loadFrom==0){
                    getView().loadPersonalInfoSuccess(null, loadFrom);
                } else {
                    getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                }
            }
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (!isViewAttached()) {
                return;
            }

            // A null emission reaches the view as a null profile with the original loadFrom, not
            // as an error.
            if (baseResponse != null) {
                MineResponse response = (MineResponse) baseResponse;
                if (baseResponse.getErrCode() != 0) {
                    getView().showError(response.getErrMsg());
                } else {
                    getView().loadPersonalInfoSuccess(response.getMine(), loadFrom);
                }
            } else {
                getView().loadPersonalInfoSuccess(null, loadFrom);
            }
        }
    }

    public void uploadAvatar(String avatar) {
        getView().showLoading();
        // On success only the uploaded file's URL reaches the view; attaching that URL to the
        // profile is done separately by relativeToPerson.
        PersonalProfileApi.getInstance().uploadAvatar(avatar, new PersonalProfileApi.OnUploadAvatarListener() {
            @Override
            public void onUploadAvatarSuccess(FileResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().onUploadAvatarSuccess(response.getUrl());
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    }
                }
            }
        });
    }

    public void relativeToPerson(final String url) {
        // No loading state is shown here. The reply arrives as a raw string and is parsed by hand:
        // err 0 confirms the URL to the view, and any other err shows the msg field.
        BaseProfileApi.getInstance().editAvatar(url, new BaseProfileApi.OnEidtProfileListener() {
            @Override
            public void onEditSuccess(String response) {
                if (isViewAttached()) {
                    try {
                        JSONObject personJson = new JSONObject(response);
                        int errCode = personJson.getInt("err");
                        if (errCode == 0) {
                            getView().commitUrlDataSuccess(url);
                        } else {
                            String errMsg = personJson.getString("msg");
                            getView().showError(errMsg);
                        }
                    } catch (Exception e) {
                        // If the body is not JSON or lacks err or msg, the failure is only logged,
                        // and the view receives neither success nor error.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    if (NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        getView().showError(MYApplication.getInstance().getString(R.string.server_error));
                    } else {
                        getView().showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    }
                }
            }
        });
    }

    public void getVipPackage(String token) {
        // Like relativeToPerson, this does not call showLoading. On success the package list is
        // taken from the nested VIP service object and shown in a dialog.
        VipServiceApi.getInstance().loadData(token, new VipServiceApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(VipServiceResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().showVipPackageDialog(response.getVipService().getPackageList());
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Uses the base presenter's generic showError rather than the connectivity-based
                // messages used above.
                showError();
            }
        });
    }

    /**
     * Photo uploads, VIP payments and user info updates all trigger the same reload:
     * pull-to-refresh with loadFrom 1, so the page refreshes without a loading indicator.
     */
    public void onEventMainThread(UploadPhotoEvent event) {
        if (isViewAttached()) {
            getView().loadPersonalInfo(true, 1);
        }
    }

    public void onEventMainThread(VipPayEvent event) {
        if (isViewAttached()) {
            getView().loadPersonalInfo(true, 1);
        }
    }

    public void onEventMainThread(UpdateUserInfoEvent event) {
        if (isViewAttached()) {
            getView().loadPersonalInfo(true, 1);
        }
    }

    /**
     * The remaining handlers pass the event, or only a signal, to the view when it is attached;
     * the view does the actual update.
     */
    public void onEventMainThread(EditTagEvent event) {
        if (isViewAttached()) {
            getView().updateTag(event);
        }
    }

    public void onEventMainThread(AuthTipEvent event) {
        if (isViewAttached()) {
            getView().updateAuthTip();
        }
    }

    public void onEventMainThread(AuthPassEvent event) {
        if (isViewAttached()) {
            getView().handleAuthPass(event);
        }
    }

    public void onEventMainThread(CoverChangeEvent event){
        if (isViewAttached()) {
            getView().handleCoverChange(event);
        }
    }
}
