package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.PermisionView;
import com.mt.qualanex.module.msg.event.UpdateUnreadLabelEvent;

/**
 * Contract for the message screen: unread-label updates from events and clicks on header entries
 * by position.
 */
public interface MsgView extends PermisionView {

    void updateUnreadLabel(UpdateUnreadLabelEvent event);

    void onHeaderClick(int position);
}
