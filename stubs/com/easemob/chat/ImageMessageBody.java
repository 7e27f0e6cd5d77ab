// Stand-in for the Easemob chat SDK's ImageMessageBody (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Body of an image message. The in-process stand-in has no thumbnail server, so the thumbnail URL
 * is the image's own remote URL unless set.
 */
public class ImageMessageBody extends FileMessageBody {

    private String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        fileName = imageFile.getName();
        localUrl = imageFile.getAbsolutePath();
    }

    private ImageMessageBody(Parcel in) {
        super(in);
        thumbnailUrl = in.readString();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl != null ? thumbnailUrl : remoteUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailUrl);
    }

    public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Parcelable.Creator<ImageMessageBody>() {
        @Override
        public ImageMessageBody createFromParcel(Parcel in) {
            return new ImageMessageBody(in);
        }

        @Override
        public ImageMessageBody[] newArray(int size) {
            return new ImageMessageBody[size];
        }
    };
}
