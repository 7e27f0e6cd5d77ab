package com.mt.qualanex.module.msg.event;

import com.mt.qualanex.common.bean.ActiveState;

/**
 * New like and visit counts for the message badges.
 */
public class UpdateUnreadLabelEvent {

    /**
     * Set only in the constructor; there is no setter.
     */
    private ActiveState activeState;

    public UpdateUnreadLabelEvent(ActiveState activeState) {
        this.activeState = activeState;
    }

    public ActiveState getActiveState() {
        return activeState;
    }
}
