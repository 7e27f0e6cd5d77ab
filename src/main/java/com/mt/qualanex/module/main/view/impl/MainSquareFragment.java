package com.mt.qualanex.module.main.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.main.adapter.SquareUsersAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.prsenter.SquarePresenter;
import com.mt.qualanex.module.main.view.SquareView;
import com.mt.qualanex.module.square.bean.HouseInfo;
import com.mt.qualanex.module.square.dialog.MsgDialog;
import com.mt.qualanex.module.square.dialog.TipDialog;
import com.mt.qualanex.module.square.event.ClearHouseEvent;
import com.mt.qualanex.module.square.event.EnterOutHouseEvent;
import com.mt.qualanex.module.square.event.HouseLoginOutEvent;
import com.mt.qualanex.module.square.event.OpenCloseHouseEvent;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Square screen: a paged list of users, a button to re-enter the last joined room, and an icon for
 * the user's own room. Room state is kept in preferences, so it survives restarts and is shared
 * with the other screens that read the same keys.
 */
public class MainSquareFragment extends BasePermissionFragment<SquareView, SquarePresenter> implements SquareView, SquareUsersAdapter.OnSquareItemClickListener {
    @Bind(R.id.tv_left)
    ImageView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.empty_view)
    View empty_view;
    @Bind(R.id.errorView)
    TextView errorView;
    @Bind(R.id.contentView)
    PullToRefreshListView contentView;
    @Bind(R.id.iv_my_chat_house)
    ImageView myChatHouseIv;
    @Bind(R.id.rl_my_chat_house)
    RelativeLayout rl_my_chat_house;
    @Bind(R.id.unread_msg_number)
    TextView unread_msg_number;

    /**
     * Next page to request. It is set to 2 after page 1 loads and only goes up after a non-empty
     * later page, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private static final int PAGE_COUNT = 10;
    private SquareUsersAdapter adapter;
    public static final String INTENT_FORM = "MainSquareFragment";
    private HouseInfo currentHouseInfo;
    /**
     * Replaced with a new instance on every onResume and unregistered in onStop, so only one
     * listener stays registered at a time.
     */
    protected EMEventListener eventListener = null;
    /**
     * Cached copy of the "is_open_house" preference: "1" means open and "0" means not open. Other
     * values match neither icon branch.
     */
    private String openHouseStatus;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the onEventMainThread handlers only run
        // while the view exists.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_square;
    }

    private boolean isClickRight = false;

    private void init() {
        // "0" is the default, so a missing preference shows the icon for opening a new room.
        openHouseStatus = readPreference("is_open_house", "0");

        tvTitle.setText("广场");
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("我加入的房间");
        tvRight.setGravity(Gravity.CENTER);
        rl_my_chat_house.setVisibility(View.GONE);
        // An empty saved owner uid means there is no room to rejoin, so the button is greyed out
        // and disabled.
        if (TextUtils.isEmpty(readPreference("my_join_house_user_uid"))) {
            tvRight.setEnabled(false);
            tvRight.setTextColor(Color.parseColor("#999999"));
        } else {
            tvRight.setEnabled(true);
            tvRight.setTextColor(Color.parseColor("#ffffff"));
        }

        // This blank footer is as tall as the bottom bar, so the last list row can scroll clear of
        // the bar that overlaps the list.
        TextView bg = new TextView(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                SystemUtil.getScreenWidth(getActivity()), getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        bg.setLayoutParams(lp);
        contentView.getRefreshableView().addFooterView(bg);

        adapter = new SquareUsersAdapter(getContext(), R.layout.square_item_user_list);
        contentView.setAdapter(adapter);
        contentView.getLoadingLayoutProxy().setPullLabel(getString(R.string.marry_right_person));
        contentView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.marry_right_person));
        contentView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.marry_right_person));
        contentView.getRefreshableView().setEmptyView(empty_view);

        adapter.setOnSquareItemClickListener(this);
        contentView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads page 1, after a delay of 1200 ms.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadSpuareData(1, PAGE_COUNT);
                    }
                }, 1200);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next unloaded page. page is never reset here; only a page-1
                // result resets it.
                presenter.loadSpuareData(page, PAGE_COUNT);
            }
        });
        // Shows the refresh header for the first load. While it is showing, the click handlers
        // ignore taps.
        contentView.setRefreshing(true);//手动刷新
        presenter.loadSpuareData(1, PAGE_COUNT);
    }

    @Override
    public SquarePresenter createPresenter() {
        return new SquarePresenter();
    }

    @Override
    public void loadDataSuccess(List<UserInfo> datas, String isOpenHouse, int dataPage) {
        // The preference is written only when the server value differs, which keeps it in step
        // with the server on every load.
        if (!openHouseStatus.equals(isOpenHouse)) {
            writePreference("is_open_house", isOpenHouse);
            openHouseStatus = isOpenHouse;
        }
        rl_my_chat_house.setVisibility(View.VISIBLE);
        // The unread badge is updated only for an open room. The group id is saved when the user
        // enters their own room.
        if (openHouseStatus.equals("1")) {
            myChatHouseIv.setImageResource(R.drawable.video_icon_fangjian);
            if (hasUnreadHouseMsg(readPreference("my_house_group_id"))) {
                unread_msg_number.setVisibility(View.VISIBLE);
            } else {
                unread_msg_number.setVisibility(View.GONE);
            }
        }
        if (openHouseStatus.equals("0")) {
            myChatHouseIv.setImageResource(R.drawable.video_icon_cjvideo);
        }
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // An empty or null page 1 clears the list and shows the empty view. An empty later page
        // keeps the list, shows a toast, and leaves page unchanged.
        if (datas == null || datas.size() == 0) {
            if (dataPage == 1) {
                empty_view.setVisibility(View.VISIBLE);
                adapter.clear();
            } else {
                empty_view.setVisibility(View.GONE);
                ToastUtil.showToast(getActivity(), "没有更多数据了！");
            }
        } else {
            empty_view.setVisibility(View.GONE);
            String canViewOnline = readPreference("view_online_status");
            adapter.setCanViewOnLine(canViewOnline);
            if (dataPage == 1) {
                adapter.clear();
                adapter.replaceAll(datas);
                // The list is scrolled back to the top, so a refreshed list never opens partway
                // down.
                contentView.getRefreshableView().setSelection(0);
                // With PAGE_COUNT 10, page 1 brings rows 1 to 10, so the next pull-up asks for
                // page 2 (rows 11 to 20).
                page = 2;//下一页从2开始
            } else {
                adapter.addAll(datas);
                page++;//成功后递增
            }
        }
        contentView.onRefreshComplete();
        dismissWaitingDialog();
    }

    /**
     * 刷新失败
     **/
    @Override
    public void loadDataError(String msg) {
        dismissWaitingDialog();
        contentView.onRefreshComplete();
        // Only a no-network message swaps the list for the error view. Other failures keep the
        // list and only show the toast.
        if (getString(R.string.no_net_connect).equals(msg)) {
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh)
            showWaitingDialog();
    }

    /**
     * Holds the code and message from the last permission check. checkPermisionSuccess reads them,
     * so getMsg_ErrorCode must run before it.
     */
    private int errorcode = -1;

    @Override
    public void getMsg_ErrorCode(String msg, int errorcode) {
        this.errorcode = errorcode;
        this.msg = msg;
        // When code 10116 comes from the "joined room" button, the saved room is forgotten and the
        // button is disabled. Entries from the list leave the saved room alone.
        if (errorcode == 10116) {
            if (isClickRight) {
                writePreference("my_join_house_user_uid", "");
                tvRight.setEnabled(false);
                tvRight.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    private String msg;

    @Override
    public void checkPermisionSuccess(String operationType) {
        dismissWaitingDialog();
        if (operationType.equals("enter_house")) {
            // 0 enters the room directly. 100000 first asks for confirmation, using the server
            // message. Any other code does nothing here.
            if (errorcode == 0) {
                presenter.getHouseInfo(target_uid, "1");
            } else if (errorcode == 100000) {
                TipDialog enterhouseTipDialog = new TipDialog(msg, new TipDialog.TipDialogCallBack() {
                    @Override
                    public void conform() {
                        presenter.getHouseInfo(target_uid, "1");
                    }
                });
                enterhouseTipDialog.show(getFragmentManager(), "TipDialog");
            }
        }
    }

    //获取房间信息成功返回房间信息
    @Override
    public void getHouseInfoSuccess(HouseInfo houseInfo) {
        dismissWaitingDialog();
        //如果是第一次进入别人的，首次进入给个提示，如果收藏房间存在，并且前后进入不是同一个房间，，那么第二次进房间给一个提示
        if (!houseInfo.getHouseOwner().getHouseOwnerBasic().getUid().equals(readPreference("PROP_KEY_USER_UID"))) {
            tvRight.setEnabled(true);
            tvRight.setTextColor(Color.parseColor("#ffffff"));

            // The default "1" means "not yet". The first visit only sets the first flag. The
            // second flag is set only once the user enters a room different from the saved one.
            if (!"0".equals(readPreference("is_first_enter_ta_house", "1"))) {
                writePreference("is_first_enter_ta_house", "0");
            } else if (!"0".equals(readPreference("is_second_enter_ta_house", "1")) && !TextUtils.isEmpty(readPreference("my_join_house_user_uid"))) {
                if (!target_uid.equals(readPreference("my_join_house_user_uid"))) {
                    writePreference("is_second_enter_ta_house", "0");
                }
            }
            writePreference("my_join_house_user_uid", houseInfo.getHouseOwner().getHouseOwnerBasic().getUid());
        } else {
            unread_msg_number.setVisibility(View.GONE);
            writePreference("my_house_group_id", houseInfo.getHouseBaseInfo().getGroup_id());
        }
        Navigetor.navigateToHouseChat(getActivity(), houseInfo);
    }

    @Override
    public void getHouseInfoError(String msg, int errorCode) {
        dismissWaitingDialog();
        MsgDialog msgDialog = new MsgDialog(msg);
        msgDialog.setCancelable(true);
        msgDialog.show(getFragmentManager(), "MsgDialog");
    }

    @Override
    public void onPaymentTipContentClick(String price, String pkgId, ArrayList<com.mt.qualanex.module.mine.bean.Package> vipPackageList, String errCode) {
        Navigetor.navigateToRecharge(getActivity());
    }


    private long itemClickTime = 0;

    @Override
    public void checkPermision(String operationType) {
        // target_uid must be set before this call, because buildPermissionRequest reads it for
        // "enter_house".
        presenter.checkPermision(buildPermissionRequest(operationType));
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPowerType(operationType);
        permissionRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
        // The target uid and tip are attached only for "enter_house" when a target is known. Other
        // operation types send only the type and token.
        if (operationType.equals("enter_house") && !TextUtils.isEmpty(target_uid)) {
            permissionRequest.setToUid(target_uid);
            permissionRequest.setTip("1");
        }
        return permissionRequest;
    }

    private String target_uid;

    @OnClick({R.id.tv_right, R.id.iv_my_chat_house})
    public void onViewClick(View v) {
        // Taps are ignored while the list is refreshing, so they cannot act on rows or state that
        // are being replaced.
        if (contentView.isRefreshing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_right://进入房间

                // Marks the entry as coming from this button, so a 10116 result clears the saved
                // room.
                isClickRight = true;

                target_uid = readPreference("my_join_house_user_uid");
                LogUtils.e("TaProfileFragment", " square save House owner is : " + target_uid);
                if (!TextUtils.isEmpty(target_uid)) {
                    checkPermision("enter_house");
                    tvRight.setEnabled(true);
                    tvRight.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvRight.setEnabled(false);
                    tvRight.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case R.id.iv_my_chat_house://我的房间
                LogUtils.e("MainSquareFragment", "is open house : " + readPreference("is_open_house", "0"));
                if (readPreference("is_open_house", "0").equals("0")) {
                    // Until "is_first_open_house" is "0", the intro is shown instead of the
                    // open-room screen.
                    if (!readPreference("is_first_open_house", "1").equals("0")) {
                        Navigetor.navigateToHouseIntro(getActivity());

                    } else {
                        Navigetor.navigateToOpenHouse(getActivity());

                    }
                } else if (readPreference("is_open_house", "0").equals("1")) {
                    // A null uid asks for the user's own room.
                    presenter.getHouseInfo(null, "1");
                }
                break;
        }
    }


    @Override
    public void onSquareItemClick(View view, int position) {
        if (contentView.isRefreshing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_square_user: // 单个用户
                long currentTime = System.currentTimeMillis();
                // Taps on a user row less than 500 ms apart are dropped, so one double tap opens
                // the profile only once.
                if (currentTime - itemClickTime >= 500L) {
                    itemClickTime = currentTime;
                    UserInfo userInfo = adapter.getItem(position);

                    Navigetor.navigateToTaProfile(getActivity(), userInfo, INTENT_FORM);
                }
                break;
            case R.id.tv_go_in_house: // 进入房间
                isClickRight = false;
                //获取当前房间用户的uid
                target_uid = adapter.getItem(position).getBaseUserInfo().getUid();
                // The first entry to anyone's room, and re-entry to the saved room, go straight to
                // the permission check. The leave-previous-room warning appears only when a
                // different room is saved and the second-entry flag is still unset.
                if (!"0".equals(readPreference("is_first_enter_ta_house", "1"))) {
                    checkPermision("enter_house");
                } else if (!"0".equals(readPreference("is_second_enter_ta_house", "1"))
                        && !TextUtils.isEmpty(readPreference("my_join_house_user_uid"))) {
                    //如果本次进入的房间和收藏的房间不同;
                    if (!target_uid.equals(readPreference("my_join_house_user_uid"))) {
                        TipDialog secondenterhouseTipDialog = new TipDialog("进入该用户的房间，将默认您从前一个用户的房间内退出", new TipDialog.TipDialogCallBack() {
                            @Override
                            public void conform() {
                                checkPermision("enter_house");

                            }
                        });
                        secondenterhouseTipDialog.show(getFragmentManager(), "TipDialog");//弹出进入房间的二次提示Dialog
                    } else {//收藏的房间和进入的房间一致
                        checkPermision("enter_house");

                    }
                } else {
                    checkPermision("enter_house");

                }
                break;
        }

    }

    //根据本地保存的开房状态更新图标，关闭房间时重新拉取广场列表
    public void onEventMainThread(OpenCloseHouseEvent event) {

        // Reads the preference rather than the event, because the event only says whether the room
        // opened. Closing a room reloads page 1 of the list.
        openHouseStatus = readPreference("is_open_house", "0");
        if (openHouseStatus.equals("1")) {
            myChatHouseIv.setImageResource(R.drawable.video_icon_fangjian);
        }
        if (openHouseStatus.equals("0")) {
            myChatHouseIv.setImageResource(R.drawable.video_icon_cjvideo);
        }
        if (!event.isOpenHouse()) {
            presenter.loadSpuareData(1, PAGE_COUNT);
        }

    }


    //收到房间被踢出的透传消息给出提示
    public void onEventMainThread(ClearHouseEvent event) {
        // The chat listener posts this event with INTENT_FORM and no toast. Posts from other
        // sources show the "removed from room" toast. Either way the saved room is cleared.
        if (!event.getEvent_from().equals(INTENT_FORM)) {
            ToastUtil.showToast(getContext(), "您已被请出该房间");
        }
        writePreference("my_join_house_user_uid", "");
        tvRight.setEnabled(false);
        tvRight.setTextColor(Color.parseColor("#999999"));
    }


    //根据进入或退出房间更新右侧按钮状态
    public void onEventMainThread(EnterOutHouseEvent event) {
        if (event.isEnterHouse()) {
            tvRight.setEnabled(true);
            tvRight.setTextColor(Color.parseColor("#ffffff"));

        } else {
            tvRight.setEnabled(false);
            tvRight.setTextColor(Color.parseColor("#999999"));
        }
    }

    //收到下线透传消息后退出登录并返回启动页
    public void onEventMainThread(final HouseLoginOutEvent event) {
        final EMMessage message = event.getMessage();
        CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
        String aciton = cmdMsgBody.action;//获取自定义action
        LogUtils.e("MainSquareFragment", "透传消息为： " + aciton);
        // A logout command logs the user out of both the chat service and the app, then returns to
        // the start screen.
        if ("logout".equals(aciton)) {
            // This default is used when the alert attribute is empty or reading it throws.
            String alert = "您的账号已被移除";
            try {
                alert = message.getStringAttribute("alert");
                LogUtils.e("MainSquareFragment", "透传消息logout alert为： " + message.getStringAttribute("alert"));
                if (TextUtils.isEmpty(alert)) {
                    alert = "您的账号已被移除";
                }

            } catch (EaseMobException e) {
                e.printStackTrace();
            }

            DemoHXSDKHelper.getInstance().logout(false, null);
            MYApplication.getInstance().logout();
                Intent intent = new Intent(getActivity(), StartActivity.class);
                intent.putExtra("logout", "logout");
                intent.putExtra("msg", alert);
                startActivity(intent);
                getActivity().finish();
            }
    }


    @Override
    public void onResume() {
        super.onResume();
        initEventListener();

    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(eventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    private boolean hasUnreadHouseMsg(String house_groupid) {
        // A group with no conversation counts as having no unread messages.
        EMConversation conversation = EMChatManager.getInstance().getConversation(house_groupid);
        if (conversation != null && conversation.getUnreadMsgCount() > 0) {
            return true;
        }
        return false;

    }


    protected void initEventListener() {
        if (eventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(eventListener);
        }
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                EMMessage message = null;
                if (event.getData() instanceof EMMessage) {
                    message = (EMMessage) event.getData();
                }
                if (message == null) {
                    return;
                }
                // Room messages are ignored when no own-room group id has been saved.
                String myHouseGroupId = readPreference("my_house_group_id");
                if (TextUtils.isEmpty(myHouseGroupId)) {
                    return;
                }
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    if (message.getTo().equals(myHouseGroupId)) {
                        LogUtils.e("MainSquareFragment", "收到房间消息 : " + message.getTo());
                        HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
                        // The badge is changed through runOnUiThread because Android views may
                        // only be touched on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unread_msg_number.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                switch (event.getEvent()) {
                    case EventNewCMDMessage: {
                        CmdMessageBody body = (CmdMessageBody) message.getBody();
                        String action = body.action;
                        // 获取自定义action
                        LogUtils.e("MainSquareFragmentMsg", "透传消息为： " + body.action);
                        switch (action) {
                            // "clear_house" and "kicked" are handled the same way: both clear the
                            // saved joined room. "close_house" does nothing.
                            case "clear_house":
                                EventBus.getDefault().post(new ClearHouseEvent(INTENT_FORM));
                                break;
                            case "kicked":
                                EventBus.getDefault().post(new ClearHouseEvent(INTENT_FORM));
                                break;
                            case "close_house":

                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

}
