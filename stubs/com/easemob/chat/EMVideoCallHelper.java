// Stand-in for the Easemob video-call SDK's EMVideoCallHelper (native video SDK, replaced by an in-process stand-in).
package com.easemob.chat;

import android.view.SurfaceView;

/**
 * Holds the video surface and render settings of the current call. There is no video engine
 * here: frames handed in are dropped and nothing is drawn.
 */
public class EMVideoCallHelper {

    private static final EMVideoCallHelper instance = new EMVideoCallHelper();

    private SurfaceView surfaceView;
    private boolean renderFlag;
    private int width;
    private int height;

    private EMVideoCallHelper() {
    }

    public static EMVideoCallHelper getInstance() {
        return instance;
    }

    /**
     * The surface for the other side's video; null releases it.
     */
    public synchronized void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public synchronized void setRenderFlag(boolean renderFlag) {
        this.renderFlag = renderFlag;
    }

    public synchronized void onWindowResize(int width, int height, int format) {
        this.width = width;
        this.height = height;
    }

    /**
     * Capture size of the local camera (called by a camera helper before capturing).
     */
    public synchronized void setResolution(int width, int height) {
    }

    /**
     * One local camera preview frame; dropped.
     */
    public void processPreviewData(int height, int width, byte[] data) {
    }
}
