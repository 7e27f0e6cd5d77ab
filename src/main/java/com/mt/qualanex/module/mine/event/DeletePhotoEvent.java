/*
 * Wraps one MYPhotoModel reference, which is set only in the constructor and returned unchanged by
 * the getter.
 */
package com.mt.qualanex.module.mine.event;

import com.mt.qualanex.module.mine.bean.MYPhotoModel;

public class DeletePhotoEvent {
    private MYPhotoModel  photoModel;

    public DeletePhotoEvent(MYPhotoModel photoModel) {
        this.photoModel = photoModel;
    }

    public MYPhotoModel getPhotoModel() {
        return photoModel;
    }
}
