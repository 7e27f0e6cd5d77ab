package com.mt.qualanex.module.main.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.utils.DateUtils;
import com.mt.qualanex.module.main.adapter.ConversationAdapter;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.HasUnReadEvent;
import com.mt.qualanex.module.main.event.UnReadChangeEvent;
import com.mt.qualanex.module.main.prsenter.MsgPresenter;
import com.mt.qualanex.module.main.view.MsgView;
import com.mt.qualanex.module.msg.bean.Contact;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.module.msg.event.UpdateUnreadLabelEvent;
import com.mt.qualanex.module.msg.view.MsgHeaderMvpLinearLayout;
import com.mt.qualanex.module.register.bean.Img;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 消息页签：顶部是心动、最近访客和小红娘三行（MsgHeaderMvpLinearLayout），下面是一对一会话列表；
 * 标题栏可切换到视频通话记录（MainVideoMsgFragment）。未读数变化时发出 HasUnReadEvent 给主界面的角标。
 */
public class MainMsgFragment extends BasePermissionFragment<MsgView, MsgPresenter> implements MsgView,
        AdapterView.OnItemClickListener {

    /**
     * Used to find the child fragment again, so the video page is added only once, even after the
     * fragment manager restores it.
     */
    private static final String TAG_VIDEO = "MainVideoMsgFragment";
    /**
     * Sent as the power type and compared again in checkPermisionSuccess. Both uses must carry the
     * same value.
     */
    private static final String POWER_TYPE_CHAT = "chat";

    private TextView tvTabChat;
    private TextView tvTabVideo;
    private View llChat;
    private View flVideoContainer;
    private MsgHeaderMvpLinearLayout msgHeader;
    private ListView lvConversation;
    private ConversationAdapter adapter;
    private EMEventListener eventListener;
    /**
     * The conversation tapped last, opened once the chat permission check passes.
     */
    private UserInfo currentChatUser;
    private String xiaoHongNiangHxUid;

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_msg;
    }

    @Override
    public MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The matchmaker's chat user name is the lowercase MD5 hex of its uid. Conversations are
        // matched with equals, so the case matters.
        xiaoHongNiangHxUid = SystemUtil.md5Hex(Constants.XIAO_HONG_NIANG_UID).toLowerCase();
        tvTabChat = (TextView) view.findViewById(R.id.tv_tab_chat);
        tvTabVideo = (TextView) view.findViewById(R.id.tv_tab_video);
        llChat = view.findViewById(R.id.ll_chat);
        flVideoContainer = view.findViewById(R.id.fl_video_container);
        msgHeader = (MsgHeaderMvpLinearLayout) view.findViewById(R.id.msg_header);
        lvConversation = (ListView) view.findViewById(R.id.lv_conversation);

        tvTabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChatPage();
            }
        });
        tvTabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoPage();
            }
        });

        adapter = new ConversationAdapter(getActivity(), R.layout.msg_item_conversation);
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener(this);

        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        // Without a login user this returns before the token, the presenter call and the EventBus
        // registration. onDestroyView checks isRegistered for exactly this path.
        if (loginUser == null) {
            showAuthenticationRequired();
            return;
        }
        msgHeader.setToken(loginUser.getToken());
        // Stores the matchmaker contact (name and avatar) shown in the header row.
        presenter.getXHNData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MYApplication.getInstance().getLoginUser() != null) {
            // Chat events are listened to only between onResume and onPause. registerEventListener
            // ignores a second call.
            registerEventListener();
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterEventListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again with show() is not resumed, so the list is refreshed here as
        // well.
        if (!hidden && MYApplication.getInstance().getLoginUser() != null) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showChatPage() {
        tvTabChat.setTextColor(Color.parseColor("#FFFFFF"));
        tvTabVideo.setTextColor(Color.parseColor("#999999"));
        llChat.setVisibility(View.VISIBLE);
        flVideoContainer.setVisibility(View.GONE);
    }

    private void showVideoPage() {
        tvTabChat.setTextColor(Color.parseColor("#999999"));
        tvTabVideo.setTextColor(Color.parseColor("#FFFFFF"));
        llChat.setVisibility(View.GONE);
        flVideoContainer.setVisibility(View.VISIBLE);
        // Adding the fragment only when the tag finds nothing keeps repeated taps from stacking
        // copies. commitAllowingStateLoss avoids the exception a plain commit throws after state
        // is saved.
        Fragment videoFragment = getChildFragmentManager().findFragmentByTag(TAG_VIDEO);
        if (videoFragment == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_video_container, new MainVideoMsgFragment(), TAG_VIDEO)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reloads the conversations and the header's like/visit dots.
     */
    private void refresh() {
        refreshConversations();
        msgHeader.hasNewActive();
    }

    /**
     * One-to-one conversations, newest first. The matchmaker's conversation is shown in the header
     * row instead of the list; house groups belong to the square.
     */
    private void refreshConversations() {
        List<EMConversation> conversations = new ArrayList<>();
        EMConversation xiaoHongNiang = null;
        int unreadCount = 0;
        // Group conversations are skipped entirely. Unread counts are summed before the matchmaker
        // check, so the badge includes the matchmaker's unread messages.
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.isGroup()) {
                continue;
            }
            unreadCount += conversation.getUnreadMsgCount();
            if (xiaoHongNiangHxUid.equals(conversation.getUserName())) {
                xiaoHongNiang = conversation;
            } else if (conversation.getLastMessage() != null) {
                saveContactOfSender(conversation);
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                long l = lhs.getLastMessage().getMsgTime();
                long r = rhs.getLastMessage().getMsgTime();
                // Newest first. This compares instead of subtracting because a long difference
                // cast to int can overflow. Example: l=1000 and r=2000 give 1, so lhs goes after
                // rhs.
                return l == r ? 0 : (l > r ? -1 : 1);
            }
        });
        adapter.replaceAll(conversations);
        updateXiaoHongNiang(xiaoHongNiang);
        // Posted after every rebuild, including ones triggered by chat events, so the main
        // screen's badge follows the list.
        EventBus.getDefault().post(new HasUnReadEvent(unreadCount));
    }

    /**
     * Someone who wrote first has no stored contact yet: it is made from the uid, name, avatar and
     * gender that the sender's chat screen puts on every message.
     */
    private void saveContactOfSender(EMConversation conversation) {
        // A stored contact is never overwritten, so later name or avatar changes in messages are
        // not picked up here.
        if (ContactDao.getInstance().findByHxUid(conversation.getUserName()) != null) {
            return;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            String uid = message.getStringAttribute(Constants.ATTR_UID, null);
            // Only received messages carry the sender's attributes. The first one with a uid is
            // used, and gender falls back to "0".
            if (message.direct == EMMessage.Direct.RECEIVE && !TextUtils.isEmpty(uid)) {
                Contact contact = new Contact();
                contact.setMsgFrom(conversation.getUserName());
                contact.setUid(uid);
                contact.setName(message.getStringAttribute(Constants.ATTR_NAME, ""));
                contact.setAvatar(message.getStringAttribute(Constants.ATTR_AVATAR, ""));
                contact.setGender(message.getStringAttribute(Constants.ATTR_GENDER, "0"));
                ContactDao.getInstance().save(contact);
                return;
            }
        }
    }

    private void updateXiaoHongNiang(EMConversation conversation) {
        Contact contact = ContactDao.getInstance().findByHxUid(xiaoHongNiangHxUid);
        String draft = contact != null ? contact.getDraft() : null;
        EMMessage lastMessage = conversation != null ? conversation.getLastMessage() : null;
        // The time is taken from the last message even when a draft is shown. It is empty when
        // there is no message.
        String time = lastMessage != null ? DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())) : "";
        int unread = conversation != null ? conversation.getUnreadMsgCount() : 0;
        // A draft wins over the last message. With neither, the header gets null text.
        if (!TextUtils.isEmpty(draft)) {
            msgHeader.setXiaoHongNiangInfo(true, new SpannableString(draft), time, unread);
        } else if (lastMessage != null) {
            msgHeader.setXiaoHongNiangInfo(false, new SpannableString(ConversationAdapter.getMessageDigest(lastMessage)), time, unread);
        } else {
            msgHeader.setXiaoHongNiangInfo(false, null, time, unread);
        }
    }

    private void registerEventListener() {
        // Prevents double registration when onResume runs again without an onPause in between.
        if (eventListener != null) {
            return;
        }
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage
                        || event.getEvent() == EMNotifierEvent.Event.EventOfflineMessage) {
                    // getActivity is null once the fragment is detached, and getView is null after
                    // onDestroyView. In both cases the event is dropped.
                    if (getActivity() != null) {
                        // Chat events arrive on the SDK's thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    refreshConversations();
                                }
                            }
                        });
                    }
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    private void unregisterEventListener() {
        if (eventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(eventListener);
            // Cleared so the next onResume registers a fresh listener.
            eventListener = null;
        }
    }

    /**
     * Posted when messages were read or arrived elsewhere (e.g. in the chat screen).
     */
    public void onEventMainThread(UnReadChangeEvent event) {
        // This runs only while the fragment is registered on EventBus, which is between
        // onViewCreated and onDestroyView after a successful login check.
        if (getView() != null) {
            refreshConversations();
        }
    }

    @Override
    public void updateUnreadLabel(UpdateUnreadLabelEvent event) {
        msgHeader.refresh(event.getActiveState());
    }

    @Override
    public void onHeaderClick(int position) {
        // Header taps are ignored while the tab is hidden or detached.
        if (isHidden() || getActivity() == null) {
            return;
        }
        switch (position) {
            case R.id.rl_heart_beat:
                Navigetor.navigateToHeartBeat(getActivity());
                break;
            case R.id.rl_recent_visit:
                Navigetor.navigateToRecentVisit(getActivity());
                break;
            case R.id.rl_xiao_hong_niang:
                Contact contact = ContactDao.getInstance().findByHxUid(xiaoHongNiangHxUid);
                // Used when the matchmaker was never stored. Its gender stays null, which
                // buildUserInfo turns into 0.
                if (contact == null) {
                    contact = new Contact();
                    contact.setUid(Constants.XIAO_HONG_NIANG_UID);
                    contact.setName("小红娘");
                    contact.setAvatar("");
                }
                // The matchmaker answers every user, so no chat permission is needed.
                Navigetor.navigateToChat(getActivity(), buildUserInfo(contact));
                msgHeader.removeXiaoHongNiangRedDot();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation conversation = adapter.getItem(position);
        // The service account opens its own screen before any contact lookup.
        if (Constants.MU_SERVICE_HXUSERNAME.equals(conversation.getUserName())) {
            Navigetor.navigateToHxService(getActivity());
            return;
        }
        Contact contact = ContactDao.getInstance().findByHxUid(conversation.getUserName());
        // A conversation without a stored uid cannot be opened, so the tap does nothing.
        if (contact == null || TextUtils.isEmpty(contact.getUid())) {
            return;
        }
        // Kept so buildPermissionRequest and checkPermisionSuccess both act on the user that was
        // tapped.
        currentChatUser = buildUserInfo(contact);
        checkPermision(POWER_TYPE_CHAT);
    }

    /**
     * The chat screen takes a UserInfo; a stored contact has what it needs (uid, name, gender and
     * the avatar, which the chat screen reads as the cover).
     */
    private UserInfo buildUserInfo(Contact contact) {
        Img img = new Img();
        // A null avatar becomes an empty URL.
        img.setUrl(contact.getAvatar() == null ? "" : contact.getAvatar());
        Photo photo = new Photo();
        photo.setImg(img);
        BaseUserInfo baseUserInfo = new BaseUserInfo();
        baseUserInfo.setUid(contact.getUid());
        baseUserInfo.setName(contact.getName());
        baseUserInfo.setAvatar(photo);
        baseUserInfo.setCover(photo);
        // Integer.parseInt throws on null or non-numeric text. Either case falls back to gender 0.
        try {
            baseUserInfo.setGender(Integer.parseInt(contact.getGender()));
        } catch (Exception e) {
            baseUserInfo.setGender(0);
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setBaseUserInfo(baseUserInfo);
        return userInfo;
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        if (POWER_TYPE_CHAT.equals(operationType) && currentChatUser != null) {
            Navigetor.navigateToChat(getActivity(), currentChatUser);
        }
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest request = new PermissionRequest();
        request.setPowerType(operationType);
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        if (currentChatUser != null) {
            request.setToUid(currentChatUser.getBaseUserInfo().getUid());
        }
        return request;
    }

    @Override
    public void showLoading(boolean isShow) {
        // The permission check is quick; the list stays usable meanwhile.
    }
}
