package com.mt.qualanex.utils;

import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.photoselector.model.PhotoModel;

public class Mapper {
    /**
     * Copies only the checked flag and the original path into a new MYPhotoModel; all its other
     * fields keep their defaults.
     */
    public static MYPhotoModel tranlateToMYPhotoModel(PhotoModel photoModel) {
        MYPhotoModel myPhotoModel = new MYPhotoModel();
        myPhotoModel.setChecked(photoModel.isChecked());
        myPhotoModel.setOriginalPath(photoModel.getOriginalPath());
        return myPhotoModel;
    }
}
