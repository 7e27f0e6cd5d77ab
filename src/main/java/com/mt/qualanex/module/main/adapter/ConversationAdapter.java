/*
 * Binds each EMConversation to a row of a QuickAdapter list. convert looks up the local Contact by
 * the conversation's user name, then fills in the display name, avatar, draft or last-message
 * digest, time and unread badge. getMessageDigest is static, so code outside the adapter can call
 * it to turn a message into one line of text. All avatars go through the shared ImageLoader with
 * one static options set.
 */
package com.mt.qualanex.module.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.hx.utils.DateUtils;
import com.mt.qualanex.module.msg.bean.Contact;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Date;

/**
 * 会话列表：头像、昵称、最后一条消息（有草稿时显示草稿）、时间和未读数。昵称和头像取自本地 Contact 表。
 */
public class ConversationAdapter extends QuickAdapter<EMConversation> {
    /**
     * Shared by all rows: the default man avatar stands in while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk and decoded as RGB_565, which uses half the
     * bytes per pixel of ARGB_8888.
     */
    private static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_defualt_100_man)
            .showImageOnFail(R.drawable.my_defualt_100_man)
            .showImageOnLoading(R.drawable.my_defualt_100_man)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public ConversationAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, EMConversation item) {
        Contact contact = ContactDao.getInstance().findByHxUid(item.getUserName());
        // Falls back to the chat user name when there is no contact or the contact's name is
        // empty.
        String name = contact != null && !TextUtils.isEmpty(contact.getName()) ? contact.getName() : item.getUserName();
        helper.setText(R.id.tv_name, name);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String avatar = contact != null ? contact.getAvatar() : null;
        if (avatar != null && avatar.startsWith("drawable:")) {
            int resId = SystemUtil.getCompentID("com.qualanex", "drawable", avatar.substring("drawable:".length()));
            ImageLoader.getInstance().displayImage("drawable://" + resId, ivAvatar, avatarOptions);
        } else {
            // With no contact the avatar is null, so the loader shows the empty-URI placeholder.
            ImageLoader.getInstance().displayImage(avatar, ivAvatar, avatarOptions);
        }

        TextView tvLastMsg = helper.getView(R.id.tv_last_msg);
        // A saved draft takes precedence over the last message, marked with a [草稿] prefix.
        if (contact != null && !TextUtils.isEmpty(contact.getDraft())) {
            tvLastMsg.setText("[草稿] " + contact.getDraft());
        } else {
            tvLastMsg.setText(getMessageDigest(item.getLastMessage()));
        }

        EMMessage lastMessage = item.getLastMessage();
        // A conversation without messages has no last message, so the time is left blank instead
        // of being formatted.
        helper.setText(R.id.tv_time, lastMessage == null ? "" : DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

        TextView tvUnread = helper.getView(R.id.tv_unread);
        int unread = item.getUnreadMsgCount();
        if (unread > 0) {
            // Counts above 99 are capped, e.g. 120 shows "99+" and 7 shows "7"; zero or less hides
            // the badge. Visibility is set in both branches because rows are recycled.
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * A one-line summary of a message: its text, or the kind of message in brackets.
     */
    public static String getMessageDigest(EMMessage message) {
        // Null gives an empty string, which is what a conversation without messages shows.
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                // A TXT message is cast to TextMessageBody, and its own text is used as the
                // digest.
                return ((TextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                // Any type not listed above gets an empty digest.
                return "";
        }
    }
}
