// Stand-in for the Easemob chat SDK's VoiceMessageBody (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Body of a voice message; length is in seconds.
 */
public class VoiceMessageBody extends FileMessageBody {

    private int length;

    public VoiceMessageBody(File voiceFile, int length) {
        fileName = voiceFile.getName();
        localUrl = voiceFile.getAbsolutePath();
        this.length = length;
    }

    private VoiceMessageBody(Parcel in) {
        super(in);
        length = in.readInt();
    }

    public int getLength() {
        return length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(length);
    }

    public static final Parcelable.Creator<VoiceMessageBody> CREATOR = new Parcelable.Creator<VoiceMessageBody>() {
        @Override
        public VoiceMessageBody createFromParcel(Parcel in) {
            return new VoiceMessageBody(in);
        }

        @Override
        public VoiceMessageBody[] newArray(int size) {
            return new VoiceMessageBody[size];
        }
    };
}
