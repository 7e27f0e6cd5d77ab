package com.mt.qualanex.module.mine.event;

import com.mt.qualanex.module.mine.bean.MYPhotoModel;

/**
 * A photo was deleted in the preview: the photo and its position in the list it came from.
 * type is "cover" when the preview was opened to pick a cover.
 */
public class AddPreviewDeleteEvent {

    private MYPhotoModel photoModel;
    /**
     * Index in the list the photo came from, so receivers can drop that entry.
     */
    private int position;
    /**
     * The constructor leaves type null until setType is called, so compare with
     * "cover".equals(type).
     */
    private String type;

    public AddPreviewDeleteEvent(MYPhotoModel photoModel, int position) {
        this.photoModel = photoModel;
        this.position = position;
    }

    public MYPhotoModel getPhotoModel() {
        return photoModel;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
