/*
 * Runs a house screen built from the HouseInfo in the intent. The group conversation of
 * houseBaseInfo's group id is listed and appended to, server commands on the chat become reloads,
 * gift animations or an exit, and the presenter's replies come back through the HouseChatView
 * methods. Whether the logged-in uid equals the owner's uid (isMyHouse) decides the title, the
 * owner bar, the gift button and who a call goes to. One video call at a time lives in
 * videoCallFragment: while it is set, new calls are refused and back hangs up. onCreate registers
 * the EventBus, the chat listener and the call receiver, and onDestroy undoes each one.
 */
package com.mt.qualanex.module.square.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.view.impl.MainSquareFragment;
import com.mt.qualanex.module.register.bean.Img;
import com.mt.qualanex.module.square.adapter.HouseMemberAdapter;
import com.mt.qualanex.module.square.bean.Gift;
import com.mt.qualanex.module.square.bean.HouseBaseInfo;
import com.mt.qualanex.module.square.bean.HouseInfo;
import com.mt.qualanex.module.square.bean.HouseOwnerBasic;
import com.mt.qualanex.module.square.dialog.HouseChatGiftDialog;
import com.mt.qualanex.module.square.dialog.HouseMemberProfileDIalog;
import com.mt.qualanex.module.square.dialog.RechargeDialog;
import com.mt.qualanex.module.square.dialog.TipDialog;
import com.mt.qualanex.module.square.dialog.VideoCallTipDialog;
import com.mt.qualanex.module.square.event.ClearHouseEvent;
import com.mt.qualanex.module.square.event.EnterOutHouseEvent;
import com.mt.qualanex.module.square.event.HouseStyleEvent;
import com.mt.qualanex.module.square.event.OpenCloseHouseEvent;
import com.mt.qualanex.module.square.event.ReceiveGiftEvent;
import com.mt.qualanex.module.square.event.SendGiftEvent;
import com.mt.qualanex.module.square.gift_animation.bean.GiftAnimModel;
import com.mt.qualanex.module.square.gift_animation.widget.GiftAnimLayout;
import com.mt.qualanex.module.square.prenster.HouseChatPresenter;
import com.mt.qualanex.module.square.receiver.HouseVideoCallReceiver;
import com.mt.qualanex.module.square.view.HouseChatView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A house (房间): the group chat of the house (extra "extra_house_info") over its chat group, the
 * members along the top and the house style as background.
 * <ul>
 * <li>The owner sees the time left and can renew the house (house permission "renewal_house"),
 * clear out the members, open the settings (HouseSettingActivity) and start a video call with a
 * member from the member's card.</li>
 * <li>A member can send the owner gifts (HouseChatGiftDialog), answer the owner's video call and
 * leave the house.</li>
 * </ul>
 * Incoming calls arrive through HouseVideoCallReceiver, registered while the house is open; the
 * call itself runs in VideoCallFragment. The extra "extra_video_call_from" (set when the house is
 * opened for a call) rings that call at once.
 */
public class HouseChatActivity extends BaseMvpActivity<HouseChatView, HouseChatPresenter> implements HouseChatView,
        View.OnClickListener, HouseVideoCallReceiver.CallLisenter, HouseMemberAdapter.OnHouseMemberItemClickListener,
        HouseMemberProfileDIalog.MemberClickListener, VideoCallFragment.OnVideoCallStatusChangeLisenter {

    private static final String TAG = "HouseChatActivity";

    public static final String EXTRA_HOUSE_INFO = "extra_house_info";
    public static final String EXTRA_VIDEO_CALL_FROM = "extra_video_call_from";

    public static final String POWER_TYPE_RENEWAL_HOUSE = "renewal_house";

    /** message attributes of a gift, on the server's "receive_gift" command and the gift line */
    public static final String ATTR_GIFT_ID = "gift_id";
    public static final String ATTR_GIFT_NAME = "gift_name";
    public static final String ATTR_GIFT_IMG = "gift_img";
    public static final String ATTR_GIFT_NUM = "gift_num";

    private ImageView iv_house_bg;
    private View ll_owner_bar;
    private TextView tv_left_time;
    private RecyclerView rv_members;
    private ListView lv_messages;
    private EditText et_content;
    private View tv_gift;
    private GiftAnimLayout gift_anim_layout;
    private View fl_video_container;
    private View ll_call_controls;
    private TextView tv_mute;
    private View tv_switch_camera;

    /**
     * Replaced on each reload by refreshHouse; setTitle and onIncomingCall read the owner's name
     * and avatar from it.
     */
    private HouseInfo houseInfo;
    private HouseBaseInfo houseBaseInfo;
    private String ownerUid;
    /**
     * The house's chat group: every chat message and the clear command are sent to it, and only
     * new messages addressed to it reload the list.
     */
    private String groupId;
    private boolean isMyHouse;
    /** minutes left before the house closes */
    private int remainMinutes;

    /**
     * Final because memberAdapter holds this same list; refreshHouse and clearHouseMembersSuccess
     * change its contents in place, and assigning a new list would leave the adapter showing the
     * old one.
     */
    private final List<UserInfo> members = new ArrayList<>();
    private HouseMemberAdapter memberAdapter;
    private QuickAdapter<EMMessage> messageAdapter;

    private EMEventListener eventListener;
    private HouseVideoCallReceiver videoCallReceiver;
    /**
     * Set exactly while a call view is shown; startVideoCall and onReceiveCall refuse a second
     * call, and onBackPressed hangs up instead of leaving.
     */
    private VideoCallFragment videoCallFragment;
    /**
     * Tracked here rather than read from the call, so the label flips on each press; showVideoCall
     * resets it to false for each new call.
     */
    private boolean isMute;

    /**
     * Kept so a second tap on the gift button does not open another panel while one is showing.
     */
    private HouseChatGiftDialog giftDialog;
    /**
     * Runs the delayed close of the call view; onDestroy drops its pending callbacks.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent's house is read before super.onCreate, so houseInfo and isMyHouse are set
        // before the base class runs; setTitle reads both.
        houseInfo = (HouseInfo) getIntent().getSerializableExtra(EXTRA_HOUSE_INFO);
        if (houseInfo != null) {
            houseBaseInfo = houseInfo.getHouseBaseInfo();
            if (houseInfo.getHouseOwner() != null && houseInfo.getHouseOwner().getHouseOwnerBasic() != null) {
                ownerUid = houseInfo.getHouseOwner().getHouseOwnerBasic().getUid();
            }
        }
        isMyHouse = ownerUid != null && ownerUid.equals(getMyUid());
        super.onCreate(savedInstanceState);
        // Without base info or an owner uid there is no group or owner to work with. The early
        // return leaves the listeners and the receiver unregistered, which is why onDestroy checks
        // each of them before undoing it.
        if (houseBaseInfo == null || ownerUid == null) {
            ToastUtil.showToast(this, "房间信息有误");
            finish();
            return;
        }
        groupId = houseBaseInfo.getGroup_id();
        setContentView(R.layout.square_activity_house_chat);
        EventBus.getDefault().register(this);
        initView();
        refreshHouse(houseInfo);
        loadMessages();
        initEventListener();
        videoCallReceiver = new HouseVideoCallReceiver();
        videoCallReceiver.setCallLisenter(this);
        // Incoming calls are caught only while this screen is alive; onDestroy holds the matching
        // unregister.
        registerReceiver(videoCallReceiver, new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction()));
        // Set only after the receiver is registered; onDestroy resets it only when the receiver
        // exists, so the two stay paired.
        HXSDKHelper.getInstance().isHouseChatOpen = true;

        String videoCallFrom = getIntent().getStringExtra(EXTRA_VIDEO_CALL_FROM);
        // Set when the house was opened to take a call; the call rings at once through the same
        // path a broadcast call takes.
        if (!TextUtils.isEmpty(videoCallFrom)) {
            onIncomingCall(videoCallFrom);
        }
    }

    @Override
    public void setTitle() {
        String ownerName = "";
        if (houseInfo != null && houseInfo.getHouseOwner() != null && houseInfo.getHouseOwner().getHouseOwnerBasic() != null) {
            ownerName = houseInfo.getHouseOwner().getHouseOwnerBasic().getName();
        }
        // For example, an owner named 小明 gives "小明的房间", an empty name gives "房间", and the owner
        // sees "我的房间".
        tvTitle.setText(isMyHouse ? "我的房间" : (TextUtils.isEmpty(ownerName) ? "房间" : ownerName + "的房间"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(isMyHouse ? "设置" : "退出房间");
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private void initView() {
        iv_house_bg = (ImageView) findViewById(R.id.iv_house_bg);
        ll_owner_bar = findViewById(R.id.ll_owner_bar);
        tv_left_time = (TextView) findViewById(R.id.tv_left_time);
        rv_members = (RecyclerView) findViewById(R.id.rv_members);
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_gift = findViewById(R.id.tv_gift);
        gift_anim_layout = (GiftAnimLayout) findViewById(R.id.gift_anim_layout);
        fl_video_container = findViewById(R.id.fl_video_container);
        ll_call_controls = findViewById(R.id.ll_call_controls);
        tv_mute = (TextView) findViewById(R.id.tv_mute);
        tv_switch_camera = findViewById(R.id.tv_switch_camera);

        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.tv_renew).setOnClickListener(this);
        findViewById(R.id.tv_clear_members).setOnClickListener(this);
        findViewById(R.id.tv_hangup).setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        tv_mute.setOnClickListener(this);
        tv_switch_camera.setOnClickListener(this);

        // The bar with the time left, renewal and clearing appears only for the owner.
        ll_owner_bar.setVisibility(isMyHouse ? View.VISIBLE : View.GONE);
        // Members give the owner gifts; the owner does not give to himself.
        tv_gift.setVisibility(isMyHouse ? View.GONE : View.VISIBLE);

        memberAdapter = new HouseMemberAdapter(this, members);
        memberAdapter.setOnItemClickListener(this);
        rv_members.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_members.setAdapter(memberAdapter);

        // the house chat lines: the sender's name (from the message) over the text
        messageAdapter = new QuickAdapter<EMMessage>(this, R.layout.square_item_house_message) {
            @Override
            protected void convert(BaseAdapterHelper helper, EMMessage message) {
                // The name comes from the attribute set by createGroupMessage; my own messages
                // show 我, and a message without a name shows only its text.
                String name = message.getStringAttribute(Constants.ATTR_NAME, "");
                if (message.direct == EMMessage.Direct.SEND) {
                    name = "我";
                }
                helper.setText(R.id.tv_msg_name, TextUtils.isEmpty(name) ? "" : name + "：");
                // A body that is not text, such as an image, shows a fixed placeholder instead of
                // its content.
                helper.setText(R.id.tv_msg_content, message.getBody() instanceof TextMessageBody
                        ? ((TextMessageBody) message.getBody()).getMessage() : "[暂不支持的消息]");
            }
        };
        lv_messages.setAdapter(messageAdapter);
    }

    /**
     * Shows a (re)loaded house: members, background and time left.
     */
    private void refreshHouse(HouseInfo info) {
        houseInfo = info;
        // A reply without base info keeps the earlier one, so the group id, style and time left
        // stay usable.
        if (info.getHouseBaseInfo() != null) {
            houseBaseInfo = info.getHouseBaseInfo();
        }
        // Members are replaced as a whole; a reply without members leaves the strip empty.
        members.clear();
        if (info.getHouseMembers() != null) {
            members.addAll(info.getHouseMembers());
        }
        memberAdapter.notifyDataSetChanged();
        // The background changes only when the style has an image; otherwise the current one
        // stays.
        if (houseBaseInfo.getStyle() != null && houseBaseInfo.getStyle().getImg() != null) {
            showHouseBg(houseBaseInfo.getStyle().getImg().getUrl());
        }
        // time_left is divided by 60 into minutes, dropping the remainder: 7530 gives 125, shown
        // as "2h 5m".
        remainMinutes = houseBaseInfo.getTime_left() / 60;
        tv_left_time.setText("剩余时间 " + getLeftTime(remainMinutes));
    }

    private void showHouseBg(String url) {
        // RGB_565 has no alpha and uses two bytes per pixel, and the image is cached in memory so
        // showing the same style again is quick.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage(url, iv_house_bg, options);
    }

    /**
     * Minutes as hours and minutes, e.g. 125 as "2h 5m".
     */
    private String getLeftTime(int minutes) {
        // A negative count is shown as "0h 0m" rather than with a minus sign.
        if (minutes < 0) {
            minutes = 0;
        }
        // Integer division and remainder: 1565 gives 26 hours and 5 minutes, "26h 5m".
        return minutes / 60 + "h " + minutes % 60 + "m";
    }

    private String getMyUid() {
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        // If the login user has no uid, the uid stored under "PROP_KEY_USER_UID" is used, which
        // decides isMyHouse.
        if (loginUser != null && !TextUtils.isEmpty(loginUser.getUid())) {
            return loginUser.getUid();
        }
        return readPreference("PROP_KEY_USER_UID");
    }

    // ------------------------------------------------------------------ chat

    private void loadMessages() {
        // The list is rebuilt from the whole conversation each time, so a new or resent message
        // never appears twice.
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        messageAdapter.clear();
        if (conversation != null) {
            messageAdapter.addAll(conversation.getAllMessages());
            // Messages seen on this screen are marked read, so the house chat does not count them
            // as unread.
            conversation.markAllMessagesAsRead();
        }
        if (messageAdapter.getCount() > 0) {
            // Jumps to the newest message after each reload.
            lv_messages.setSelection(messageAdapter.getCount() - 1);
        }
    }

    private void initEventListener() {
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                // Events without a message are ignored.
                if (!(event.getData() instanceof EMMessage)) {
                    return;
                }
                final EMMessage message = (EMMessage) event.getData();
                switch (event.getEvent()) {
                    case EventNewMessage:
                        // Only messages of this house's group reload the list; the reload touches
                        // views, so it is posted to the UI thread.
                        if (groupId.equals(message.getTo())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadMessages();
                                }
                            });
                        }
                        break;
                    case EventNewCMDMessage:
                        // Commands are not filtered by group; handleCmdMessage picks what to do
                        // from the action alone.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleCmdMessage(message);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    private void handleCmdMessage(EMMessage message) {
        // Skipped while finishing, so a late command neither toasts nor posts events after the
        // house is left.
        if (!(message.getBody() instanceof CmdMessageBody) || isFinishing()) {
            return;
        }
        String action = ((CmdMessageBody) message.getBody()).action;
        LogUtils.e(TAG, "cmd: " + action);
        // A clear or a "kicked" command sends a member out; the owner's screen ignores both and
        // stays.
        if (Constants.ACTION_CLEAR_HOUSE.equals(action) || "kicked".equals(action)) {
            if (!isMyHouse) {
                // The square screen forgets the joined house.
                ToastUtil.showToast(this, "您已被请出该房间");
                EventBus.getDefault().post(new ClearHouseEvent(MainSquareFragment.INTENT_FORM));
                finish();
            }
        } else if (Constants.ACTION_RECEIVE_GIFT.equals(action)) {
            // The gift is handed through the EventBus to the main-thread handler of
            // ReceiveGiftEvent below.
            EventBus.getDefault().post(new ReceiveGiftEvent(message));
        } else if (Constants.ACTION_ADD_USER.equals(action) || Constants.ACTION_DROP_OUT_USER.equals(action)) {
            // Someone joined or left, so the house is loaded again; the reply arrives in
            // getHouseInfoSuccess.
            loadHouse();
        }
    }

    private void loadHouse() {
        // The owner's own house is asked for with a null uid, a member's house with the owner's
        // uid.
        presenter.getHouseInfo(isMyHouse ? null : ownerUid, "1");
    }

    private void sendText() {
        // Trimmed, so a message of only spaces is refused like an empty one.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        EMMessage message = createGroupMessage(content);
        // The box is cleared at once; a failed send is shown by a toast, and the text is not put
        // back.
        et_content.setText("");
        sendMessage(message);
    }

    private EMMessage createGroupMessage(String text) {
        // The sender's uid, name and avatar travel as attributes, with null replaced by ""; the
        // chat lines and the gift animation on other screens read them.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(groupId);
        message.addBody(new TextMessageBody(text));
        LoginUser me = MYApplication.getInstance().getLoginUser();
        if (me != null) {
            message.setAttribute(Constants.ATTR_UID, me.getUid() == null ? "" : me.getUid());
            message.setAttribute(Constants.ATTR_NAME, me.getName() == null ? "" : me.getName());
            message.setAttribute(Constants.ATTR_AVATAR, me.getAvatar() == null ? "" : me.getAvatar());
        }
        return message;
    }

    private void sendMessage(EMMessage message) {
        // Success and failure both reload the list from the conversation on the UI thread; failure
        // also shows a toast.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(HouseChatActivity.this, R.string.send_failure_please);
                        loadMessages();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    // ------------------------------------------------------------------ gifts

    /**
     * A gift I sent from the gift panel: shown here and told to the house as a chat line.
     */
    public void onEventMainThread(SendGiftEvent event) {
        // An event without a gift does nothing.
        Gift gift = event.getSelectedGift();
        if (gift == null) {
            return;
        }
        // A gift without a count is sent as one, both in the animation and in the message
        // attribute.
        if (TextUtils.isEmpty(gift.getNum())) {
            gift.setNum("1");
        }
        LoginUser me = MYApplication.getInstance().getLoginUser();
        // My own gift is animated at once with my name and avatar; it does not wait for the
        // message to come back.
        playGiftAnimation(gift, buildSender(me == null ? "" : me.getName(), me == null ? "" : me.getAvatar()));
        // The chat line names the gift, and its attributes carry id, name, count and picture in
        // the same shape the receive handler reads.
        EMMessage message = createGroupMessage("送出了礼物【" + gift.getName() + "】");
        message.setAttribute(ATTR_GIFT_ID, gift.getId() == null ? "" : gift.getId());
        message.setAttribute(ATTR_GIFT_NAME, gift.getName() == null ? "" : gift.getName());
        message.setAttribute(ATTR_GIFT_NUM, gift.getNum());
        // The picture attribute is added only when the gift has one.
        if (gift.getGiftImg() != null && gift.getGiftImg().getImg() != null) {
            message.setAttribute(ATTR_GIFT_IMG, gift.getGiftImg().getImg().getUrl());
        }
        sendMessage(message);
    }

    /**
     * A gift someone gave the owner (the server's "receive_gift" command).
     */
    public void onEventMainThread(ReceiveGiftEvent event) {
        // Missing attributes fall back to "" and a count of "1", so a bare command still plays an
        // animation.
        EMMessage message = event.getMessage();
        Gift gift = new Gift();
        gift.setId(message.getStringAttribute(ATTR_GIFT_ID, ""));
        gift.setName(message.getStringAttribute(ATTR_GIFT_NAME, ""));
        gift.setNum(message.getStringAttribute(ATTR_GIFT_NUM, "1"));
        gift.setGiftImg(buildPhoto(message.getStringAttribute(ATTR_GIFT_IMG, "")));
        playGiftAnimation(gift, buildSender(message.getStringAttribute(Constants.ATTR_NAME, ""),
                message.getStringAttribute(Constants.ATTR_AVATAR, "")));
    }

    private void playGiftAnimation(Gift gift, UserInfo sender) {
        int num;
        try {
            // A count that is not a number, such as "", plays as 1 and is written back into the
            // gift as "1".
            num = Integer.parseInt(gift.getNum());
        } catch (NumberFormatException e) {
            num = 1;
            gift.setNum("1");
        }
        GiftAnimModel model = new GiftAnimModel();
        model.setGift(gift);
        model.setUserInfo(sender);
        gift_anim_layout.setupModel(model);
        // The layout is given num - 1, so 5 gifts give 4, and the returned animation is started
        // here.
        gift_anim_layout.startAnimation(num - 1).start();
    }

    /**
     * Wraps a name and an avatar URL in the UserInfo shape that the animation model takes.
     */
    private UserInfo buildSender(String name, String avatarUrl) {
        BaseUserInfo baseUserInfo = new BaseUserInfo();
        baseUserInfo.setName(name);
        baseUserInfo.setAvatar(buildPhoto(avatarUrl));
        UserInfo userInfo = new UserInfo();
        userInfo.setBaseUserInfo(baseUserInfo);
        return userInfo;
    }

    /**
     * Wraps a bare URL in the Photo and Img objects the beans expect.
     */
    private Photo buildPhoto(String url) {
        Img img = new Img();
        img.setUrl(url);
        Photo photo = new Photo();
        photo.setImg(img);
        return photo;
    }

    // ------------------------------------------------------------------ house events

    public void onEventMainThread(HouseStyleEvent event) {
        // The background is repainted from the event; houseBaseInfo keeps its style until the next
        // reload.
        if (event.getPhoto() != null && event.getPhoto().getImg() != null) {
            showHouseBg(event.getPhoto().getImg().getUrl());
        }
    }

    /**
     * The house was deleted (from its settings): there is nothing left to show.
     */
    public void onEventMainThread(OpenCloseHouseEvent event) {
        // Only the owner's screen closes, and only for a closing event.
        if (isMyHouse && !event.isOpenHouse()) {
            finish();
        }
    }

    // ------------------------------------------------------------------ clicks

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                if (isMyHouse) {
                    // The owner's right button opens the settings with the current base info.
                    Navigetor.navigateToHouseSetting(this, houseBaseInfo);
                } else {
                    TipDialog leaveDialog = new TipDialog("确定要退出该房间吗？", new TipDialog.TipDialogCallBack() {
                        @Override
                        public void conform() {
                            showLoading();
                            // leaveHouse answers in leaveHouseSuccess or showError, and both close
                            // the waiting dialog.
                            presenter.leaveHouse(ownerUid);
                        }
                    });
                    leaveDialog.show(getSupportFragmentManager(), "TipDialog");
                }
                break;
            case R.id.tv_send:
                sendText();
                break;
            case R.id.tv_gift:
                // A new panel opens only when none is showing; the owner's uid goes along as the
                // receiver.
                if (giftDialog == null || !giftDialog.isShow()) {
                    giftDialog = new HouseChatGiftDialog(this, ownerUid);
                    giftDialog.show(getSupportFragmentManager(), HouseChatGiftDialog.TAG);
                }
                break;
            case R.id.tv_renew:
                // The first round sends tip "1"; the flow goes on in checkPermisionSuccess.
                checkRenewalPermission("1");
                break;
            case R.id.tv_clear_members:
                TipDialog clearDialog = new TipDialog("清场后房间内的成员将全部被请出，确定清场吗？", new TipDialog.TipDialogCallBack() {
                    @Override
                    public void conform() {
                        showLoading();
                        // A confirmed clear is answered in clearHouseMembersSuccess.
                        presenter.clearMembers();
                    }
                });
                clearDialog.show(getSupportFragmentManager(), "TipDialog");
                break;
            case R.id.tv_hangup:
                if (videoCallFragment != null) {
                    // Unlike onBackPressed, this only hangs up; the call view closes later through
                    // closeVideoCallLater when an end callback arrives.
                    videoCallFragment.hangupCall();
                }
                break;
            case R.id.tv_mute:
                if (videoCallFragment != null) {
                    // The label shows the action the next press will take.
                    videoCallFragment.mute();
                    isMute = !isMute;
                    tv_mute.setText(isMute ? "取消静音" : "静音");
                }
                break;
            case R.id.tv_switch_camera:
                if (videoCallFragment != null) {
                    videoCallFragment.shiftCamera();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A running call is hung up before the house can be left.
        if (videoCallFragment != null) {
            // Back with a call hangs up and removes the view at once, and returns without leaving,
            // so a second back is needed to leave.
            videoCallFragment.hangupCall();
            closeVideoCall();
            return;
        }
        finish();
    }

    /**
     * tip "1" asks the server to answer 100004 with a confirmation text; "0" once confirmed.
     */
    private void checkRenewalPermission(String tip) {
        // A login is needed because the request carries the token.
        LoginUser me = MYApplication.getInstance().getLoginUser();
        if (me == null) {
            ToastUtil.showToast(this, R.string.oper_after_login);
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.setToken(me.getToken());
        request.setPowerType(POWER_TYPE_RENEWAL_HOUSE);
        // The permission is asked for this house, with tip "1" or "0" as the caller passes it.
        request.setHouse_id(houseBaseInfo.getHouse_id());
        request.setTip(tip);
        presenter.checkPermission(request);
    }

    // ------------------------------------------------------------------ members

    @Override
    public void onHouseMemberItemClick(View itemView, int currentPosition) {
        // A position outside the current list, for example after a reload shrank it, is ignored.
        if (currentPosition < 0 || currentPosition >= members.size()) {
            return;
        }
        HouseMemberProfileDIalog dialog = new HouseMemberProfileDIalog(members.get(currentPosition), isMyHouse, currentPosition);
        // The card gets the stored "view_online_status" value as is.
        dialog.setCanViewOnLine(readPreference("view_online_status"));
        dialog.setMemberClickListener(this);
        dialog.show(getSupportFragmentManager(), "HouseMemberProfileDIalog");
    }

    @Override
    public void onMemberViewClick(View v, UserInfo userInfo, int position) {
        switch (v.getId()) {
            case R.id.tv_video:
                startVideoCall(userInfo);
                break;
            case R.id.tv_like_ta:
                // The card changed the member's like state.
                if (position >= 0 && position < members.size()) {
                    // The card's edited copy replaces the member at that position, and only that
                    // row is redrawn.
                    members.set(position, userInfo);
                    memberAdapter.notifyItemChanged(position);
                }
                break;
        }
    }

    // ------------------------------------------------------------------ video calls

    /**
     * The owner calls a member.
     */
    private void startVideoCall(UserInfo member) {
        // Refused while another call is shown, or when the member has no base info.
        if (videoCallFragment != null || member == null || member.getBaseUserInfo() == null) {
            return;
        }
        String uid = member.getBaseUserInfo().getUid();
        Bundle args = new Bundle();
        args.putBoolean("isComingCall", false);
        args.putString("to_uid", uid);
        args.putString("house_id", houseBaseInfo.getHouse_id());
        // The callee's chat user name is SystemUtil.md5Hex of the uid in lower case;
        // onIncomingCall maps a caller back to a member the same way.
        args.putString("username", SystemUtil.md5Hex(uid).toLowerCase());
        // The house style image is passed to the call screen, or null when the house has none.
        args.putString("url", getStyleUrl());
        showVideoCall(args);
    }

    @Override
    public void onReceiveCall(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        // A broadcast without a caller is dropped.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // While a call is shown, a second call is only logged: no view and no dialog.
        if (videoCallFragment != null) {
            // Already in a call.
            LogUtils.e(TAG, "busy, call from " + from + " not shown");
            return;
        }
        onIncomingCall(from);
    }

    /**
     * Rings a call from the chat user "from" and asks whether to answer it.
     */
    private void onIncomingCall(String from) {
        // The caller is the owner, or a member when this is my house.
        String callerUid = ownerUid;
        String callerName = null;
        String callerAvatar = null;
        // The owner's name and avatar are the defaults; they hold whenever no member matches the
        // caller.
        HouseOwnerBasic owner = houseInfo.getHouseOwner() != null ? houseInfo.getHouseOwner().getHouseOwnerBasic() : null;
        if (owner != null) {
            callerName = owner.getName();
            if (owner.getAvatar() != null && owner.getAvatar().getImg() != null) {
                callerAvatar = owner.getAvatar().getImg().getUrl();
            }
        }
        for (UserInfo member : members) {
            BaseUserInfo base = member.getBaseUserInfo();
            // A member matches when the transformed uid equals the caller's chat name; the first
            // match wins.
            if (base != null && base.getUid() != null && from.equals(SystemUtil.md5Hex(base.getUid()).toLowerCase())) {
                callerUid = base.getUid();
                callerName = base.getName();
                callerAvatar = base.getAvatar() != null && base.getAvatar().getImg() != null ? base.getAvatar().getImg().getUrl() : null;
                break;
            }
        }
        Bundle args = new Bundle();
        args.putBoolean("isComingCall", true);
        args.putString("to_uid", callerUid);
        args.putString("house_id", houseBaseInfo.getHouse_id());
        args.putString("username", from);
        args.putString("url", getStyleUrl());
        // The call view is added before the dialog, so answer and refuse already have a fragment
        // to act on.
        showVideoCall(args);

        VideoCallTipDialog tipDialog = new VideoCallTipDialog((TextUtils.isEmpty(callerName) ? "对方" : callerName) + "邀请您视频聊天",
                callerAvatar, "接听", "拒绝", new VideoCallTipDialog.TipDialogBtnCallBack() {
            @Override
            public void conform() {
                if (videoCallFragment != null) {
                    videoCallFragment.answerCall();
                }
            }

            @Override
            public void cancel() {
                if (videoCallFragment != null) {
                    videoCallFragment.refuseCall();
                }
            }
        });
        // The dialog cannot be dismissed by back or outside taps, so the user must answer or
        // refuse.
        tipDialog.setCancelable(false);
        tipDialog.show(getSupportFragmentManager(), "VideoCallTipDialog");
    }

    private String getStyleUrl() {
        if (houseBaseInfo.getStyle() != null && houseBaseInfo.getStyle().getImg() != null) {
            return houseBaseInfo.getStyle().getImg().getUrl();
        }
        return null;
    }

    private void showVideoCall(Bundle args) {
        videoCallFragment = new VideoCallFragment();
        videoCallFragment.setArguments(args);
        videoCallFragment.setOnVideoCallStatusChangeLisenter(this);
        fl_video_container.setVisibility(View.VISIBLE);
        ll_call_controls.setVisibility(View.VISIBLE);
        // Until the call is connected only hanging up makes sense.
        tv_mute.setVisibility(View.GONE);
        tv_switch_camera.setVisibility(View.GONE);
        isMute = false;
        tv_mute.setText("静音");
        // commitNow adds the fragment before this method returns, so answerCall or refuseCall can
        // run on it right away; allowing state loss lets a call show even after the activity state
        // was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_video_container, videoCallFragment)
                .commitNowAllowingStateLoss();
    }

    private void closeVideoCall() {
        if (videoCallFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(videoCallFragment).commitAllowingStateLoss();
            // Clearing the field allows the next call and lets back leave the house again.
            videoCallFragment = null;
        }
        fl_video_container.setVisibility(View.GONE);
        ll_call_controls.setVisibility(View.GONE);
    }

    /**
     * The call screen shows why the call ended for a moment before it closes.
     */
    private void closeVideoCallLater() {
        // The view closes 1500 ms after the end is reported, and not at all if the activity is
        // finishing; onDestroy drops a pending close.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    closeVideoCall();
                }
            }
        }, 1500);
    }

    @Override
    public void videoCallConnected(boolean isInComing) {
        // Each status callback touches views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mute and camera switch appear only once the call is connected.
                tv_mute.setVisibility(View.VISIBLE);
                tv_switch_camera.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void videoCallRejected(boolean isInComing) {
        // A rejected call and a disconnected call both close the view after the same delay.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeVideoCallLater();
            }
        });
    }

    @Override
    public void disVideoCallConnected(boolean isInComing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeVideoCallLater();
            }
        });
    }

    // ------------------------------------------------------------------ HouseChatView

    @NonNull
    @Override
    public HouseChatPresenter createPresenter() {
        return new HouseChatPresenter();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void getHouseInfoSuccess(HouseInfo info) {
        // A null reply leaves the screen as it is.
        dismissWaitingDialog();
        if (info != null) {
            refreshHouse(info);
        }
    }

    @Override
    public void rechargeHouseSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "续费成功！");
        // One renewal adds a day.
        remainMinutes += 1440;
        tv_left_time.setText("剩余时间 " + getLeftTime(remainMinutes));
    }

    @Override
    public void leaveHouseSuccess() {
        dismissWaitingDialog();
        // The stored uid of the joined house is emptied, and the event tells other screens that
        // the user left.
        writePreference("my_join_house_user_uid", "");
        EventBus.getDefault().post(new EnterOutHouseEvent(false));
        finish();
    }

    @Override
    public void clearHouseMembersSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "清场成功");
        // The members are told to go.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(groupId);
        message.addBody(new CmdMessageBody(Constants.ACTION_CLEAR_HOUSE));
        EMChatManager.getInstance().sendMessage(message, null);
        // The strip is emptied at once, then loadHouse fetches the house again.
        members.clear();
        memberAdapter.notifyDataSetChanged();
        loadHouse();
    }

    @Override
    public void checkPermisionError(String msg, int errCode) {
        dismissWaitingDialog();
        // The code -10114 opens the recharge dialog with the server's text, codes from -20000 down
        // to -29999 open the required personal data screen, and any other code is shown as a
        // toast.
        if (errCode == -10114) {
            RechargeDialog dialog = new RechargeDialog();
            Bundle bundle = new Bundle();
            bundle.putString(RechargeDialog.ARGS_MSG_TIP, msg);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "RechargeDialog");
        } else if (errCode <= -20000 && errCode > -30000) {
            Navigetor.navigateToRequiredPersonalInfoActivity(this, "");
        } else {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void checkPermisionSuccess(String powerType, String msg, int errCode) {
        dismissWaitingDialog();
        // Replies for any other power type are ignored here.
        if (!POWER_TYPE_RENEWAL_HOUSE.equals(powerType)) {
            return;
        }
        // 0 goes on to the renewal itself; 100004 shows the server's text, and confirming it asks
        // again with tip "0"; any other code is shown as a toast.
        if (errCode == 0) {
            presenter.rechargeHouse(houseBaseInfo.getHouse_id());
        } else if (errCode == 100004) {
            TipDialog tipDialog = new TipDialog(msg, new TipDialog.TipDialogCallBack() {
                @Override
                public void conform() {
                    checkRenewalPermission("0");
                }
            });
            tipDialog.show(getSupportFragmentManager(), "TipDialog");
        } else {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed closes are dropped first, so none runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (eventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(eventListener);
        }
        // Checked because the early return in onCreate can leave the receiver unregistered.
        if (videoCallReceiver != null) {
            unregisterReceiver(videoCallReceiver);
            HXSDKHelper.getInstance().isHouseChatOpen = false;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
