package com.mt.qualanex.module.mine.request;

/**
 * Where to fetch a voice file from and where to keep it.
 */
public class VoiceDownloadRequest {

    /**
     * Remote address the file is fetched from.
     */
    private String url;
    /**
     * Folder the file is stored in.
     */
    private String fold;
    /**
     * Name inside fold; fold and fileName together give the saved location.
     */
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFold() {
        return fold;
    }

    public void setFold(String fold) {
        this.fold = fold;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
