package com.mt.qualanex.module.square.view.impl;

/**
 * How a video call ended, kept by the call screen and written into the call record.
 */
public enum CallingState {
    /** connected and talking (or ended normally) */
    NORMAL,
    /** the other side refused */
    BEREFUESD,
    /** the other side is offline */
    OFFLINE,
    /** the other side is on another call */
    BUSY,
    /** the other side did not answer */
    NORESPONSE,
    /** an incoming call this side did not answer */
    UNANSWERED,
    /** this side cancelled its call before it was answered */
    CANCED,
    /** this side refused an incoming call */
    REFUESD
}
