/*
 * Immutable pair of a cover URL and a picture id, stored exactly as given with no null check on
 * either.
 */
package com.mt.qualanex.module.mine.event;

public class CoverChangeEvent {
    private String coverUrl;
    private String picId;

    public CoverChangeEvent(String coverUrl, String picId) {
        this.coverUrl = coverUrl;
        this.picId = picId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPicId() {
        return picId;
    }
}
