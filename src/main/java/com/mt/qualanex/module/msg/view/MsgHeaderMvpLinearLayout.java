package com.mt.qualanex.module.msg.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;
import com.qualanex.R;
import com.mt.qualanex.common.bean.ActiveState;
import com.mt.qualanex.module.msg.event.MsgHeaderEvent;
import com.mt.qualanex.module.msg.event.UpdateUnreadLabelEvent;
import com.mt.qualanex.module.msg.presenter.MsgHeaderPresenter;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.TextViewUtil;

import de.greenrobot.event.EventBus;

/**
 * Header of the conversation list: two red-dot entries (likes, recent visits) and one chat entry,
 * each click posting a MsgHeaderEvent on EventBus.
 */
public class MsgHeaderMvpLinearLayout extends MvpLinearLayout<MsgHeaderView, MsgHeaderPresenter> implements MsgHeaderView, View.OnClickListener {

    public MsgHeaderMvpLinearLayout(Context context) {
        super(context);
        init();
    }

    public MsgHeaderMvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgHeaderMvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    RelativeLayout rl_heart_beat;
    View heart_red_dot;
    RelativeLayout rl_recent_visit;
    View recent_visit_red_dot;
    RelativeLayout rl_xiao_hong_niang;
    TextView time;
    TextView tv_last_msg;
    TextView unread_msg_number;

    private MsgHeaderEvent event;
    /**
     * Called from every constructor, so the child views exist before any other method runs; the
     * fields stay null until inflate completes.
     */
    private void init() {
        // One event instance is reused for every click, so only the event type changes between
        // posts.
        event = new MsgHeaderEvent();
        inflate(getContext(), R.layout.msg_header_view, this);

        rl_heart_beat = (RelativeLayout) findViewById(R.id.rl_heart_beat);
        rl_heart_beat.setOnClickListener(this);
        heart_red_dot = findViewById(R.id.heart_red_dot);


        rl_recent_visit = (RelativeLayout) findViewById(R.id.rl_recent_visit);
        rl_recent_visit.setOnClickListener(this);
        recent_visit_red_dot = findViewById(R.id.recent_visit_red_dot);

        rl_xiao_hong_niang = (RelativeLayout) findViewById(R.id.rl_xiao_hong_niang);
        rl_xiao_hong_niang.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        tv_last_msg = (TextView) findViewById(R.id.tv_last_msg);
        unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
    }


    @Override
    public void showError(String msg) {

    }

    private String mToken;

    /**
     * Must be set before hasNewActive, otherwise the presenter receives a null token.
     */
    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public void hasNewActive() {
        ((MsgHeaderPresenter) createPresenter()).hasNewActive(mToken);
    }
    @Override
    public void newActiveSuccess(ActiveState activeState) {
        // Refresh first so the dots match activeState before subscribers of UpdateUnreadLabelEvent
        // read the header.
        refresh(activeState);
        //更新未读label
        EventBus.getDefault().post(new UpdateUnreadLabelEvent(activeState));
    }

    public ActiveState getActiveState() {
        return mActiveState;
    }

    public void setmActiveState(ActiveState mActiveState) {
        this.mActiveState = mActiveState;
    }

    private ActiveState mActiveState;

    /**
     * A null state is stored but leaves both dots as they were; a count of zero or below hides a
     * dot.
     */
    public void refresh(ActiveState activeState) {
        this.mActiveState = activeState;
        if (activeState != null) {
            if (activeState.getLikeCount() > 0) {
                heart_red_dot.setVisibility(View.VISIBLE);
            } else {
                heart_red_dot.setVisibility(View.GONE);
            }

            if (activeState.getVisitCount() > 0) {
                recent_visit_red_dot.setVisibility(View.VISIBLE);
            } else {
                recent_visit_red_dot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the views, so it reflects dots cleared by clicks even if the stored ActiveState still
     * has counts.
     */
    public boolean hasRedDot() {
        return heart_red_dot.getVisibility() == VISIBLE || recent_visit_red_dot.getVisibility() == VISIBLE;
    }


    @Override
    public MsgHeaderPresenter createPresenter() {
        // Creates and attaches the presenter once; later calls return the same instance.
        if (presenter == null) {
            presenter = new MsgHeaderPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_heart_beat:
                // The dot is hidden locally on click; the stored ActiveState is not changed.
                heart_red_dot.setVisibility(GONE);
                event.setEventType(R.id.rl_heart_beat);
                break;
            case R.id.rl_recent_visit:
                recent_visit_red_dot.setVisibility(GONE);
                event.setEventType(R.id.rl_recent_visit);
                break;
            case R.id.rl_xiao_hong_niang:
                event.setEventType(R.id.rl_xiao_hong_niang);
                break;
            default:
                break;
        }
        LogUtils.e("MsgFrag", "post MsgHeaderEvent");
        // Posted for every click, including an unmatched id, which carries the previous event
        // type.
        EventBus.getDefault().post(event);
    }

    /**
     * Draft mode shows an edit icon, a space, then the draft text; otherwise a null message shows
     * the default greeting.
     */
    public void setXiaoHongNiangInfo(boolean isDraft, Spannable lastMsgSpannable, String lastMsgTime, int unreadMsgCount) {
        if (isDraft) {
            SpannableString ss = TextViewUtil.getImageIconSpan(getResources().getDrawable(R.drawable.msg_edit_icon));
            tv_last_msg.setText(ss);
            tv_last_msg.append(" ");
            tv_last_msg.append(lastMsgSpannable);
        } else {
            if (lastMsgSpannable == null) {
                tv_last_msg.setText("我是客服私人助理，有问题找我哦", TextView.BufferType.SPANNABLE);
            } else {
                tv_last_msg.setText(lastMsgSpannable, TextView.BufferType.SPANNABLE);
            }
        }

        time.setText(lastMsgTime);
        if (unreadMsgCount > 0) {
            unread_msg_number.setText(String.valueOf(unreadMsgCount));
            unread_msg_number.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the badge's layout space when there is nothing unread.
            unread_msg_number.setVisibility(INVISIBLE);
        }
    }

    public void removeXiaoHongNiangRedDot() {
        // The text is reset too, so the badge shows no stale count when made visible again.
        unread_msg_number.setText("0");
        unread_msg_number.setVisibility(GONE);
    }
}
