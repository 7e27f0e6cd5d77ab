// Stand-in for the Easemob chat SDK's FileMessageBody (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of a message that carries a file. localUrl is the path on this device, remoteUrl where
 * EMChatManager.downloadFile fetches it from (an http(s) URL, a file: URI or a plain path), and
 * secret an optional "share-secret" for the download. Passed between screens as a Parcelable.
 */
public class FileMessageBody extends MessageBody implements Parcelable {

    protected String fileName;
    protected String localUrl;
    protected String remoteUrl;
    protected String secret;

    protected FileMessageBody() {
    }

    protected FileMessageBody(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
    }

    public static final Parcelable.Creator<FileMessageBody> CREATOR = new Parcelable.Creator<FileMessageBody>() {
        @Override
        public FileMessageBody createFromParcel(Parcel in) {
            return new FileMessageBody(in);
        }

        @Override
        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
