package com.mt.qualanex.module.hunt.event;

/**
 * The current user liked (isLike 1) or unliked (0) the user with this uid;
 * every screen showing that user updates its state.
 */
public class LikeUnlikeEvent {

    /**
     * TaProfilePresenter passes the event to its view only if this matches the shown profile's
     * uid.
     */
    private String uid;
    private int isLike;

    public LikeUnlikeEvent(String uid, int isLike) {
        this.uid = uid;
        this.isLike = isLike;
    }

    public String getUid() {
        return uid;
    }

    public int getIsLike() {
        return isLike;
    }
}
