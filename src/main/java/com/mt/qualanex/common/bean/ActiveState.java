package com.mt.qualanex.common.bean;

/**
 * How many new likes and visits the user has, from /user/likeme_count.
 */
public class ActiveState {
    private int likeCount;
    private int visitCount;

    /**
     * The counts are fixed at construction; there are no setters.
     */
    public ActiveState(int likeCount, int visitCount) {
        this.likeCount = likeCount;
        this.visitCount = visitCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getVisitCount() {
        return visitCount;
    }
}
