// Stand-in for the local photo-selector module (com.photoselector): one photo, by its file path
// (or URL), and whether it is checked. Serializable, as it travels in Bundles.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean isChecked;

    public PhotoModel() {
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
