package com.mt.qualanex.module.mine;

import android.os.Bundle;

import com.photoselector.model.PhotoModel;

import java.util.List;

/**
 * The photo preview every screen opens. It reads the photos ("photos", a list of MYPhotoModel)
 * and the first one to show ("position") from the extras and hands them to the base preview,
 * which reads the rest ("type", "canDelete", "needFeedback", "user_info") itself.
 */
public class MYPhotoPreviewActivity extends MYBasePhotoPreviewActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        photos = (List<PhotoModel>) extras.getSerializable("photos");
        current = extras.getInt("position", 0);
        // With no photos there is nothing to show, so the screen closes at once.
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        // An out-of-range position falls back to the first photo. For example, position 5 with 3
        // photos shows photo 0.
        if (current < 0 || current >= photos.size()) {
            current = 0;
        }
        bindData();
        updatePercent();
    }
}
