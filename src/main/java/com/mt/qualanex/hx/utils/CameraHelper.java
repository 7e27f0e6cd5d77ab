package com.mt.qualanex.hx.utils;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.easemob.chat.EMVideoCallHelper;

import java.util.List;

/**
 * Captures the local camera for a video call: shows the preview on the local surface and, once
 * the call has started (setStartFlag(true)), hands every preview frame to the video-call helper.
 * The front camera is used when the device has one.
 */
public class CameraHelper implements Camera.PreviewCallback {

    private static final String TAG = "CameraHelper";
    /**
     * Asked for first; chooseSize may replace them with another size the camera supports.
     */
    private static final int PREVIEW_WIDTH = 320;
    private static final int PREVIEW_HEIGHT = 240;

    private final EMVideoCallHelper callHelper;
    private final SurfaceHolder localSurfaceHolder;
    private Camera camera;
    /**
     * -1 until a camera is chosen; stays -1 on a device without cameras.
     */
    private int cameraId = -1;
    private int previewWidth = PREVIEW_WIDTH;
    private int previewHeight = PREVIEW_HEIGHT;
    /**
     * True once the call is under way, i.e. frames are sent.
     */
    private boolean startFlag;

    public CameraHelper(EMVideoCallHelper callHelper, SurfaceHolder localSurfaceHolder) {
        this.callHelper = callHelper;
        this.localSurfaceHolder = localSurfaceHolder;
    }

    /**
     * Opens the camera and starts the preview; failures (no camera, camera in use) are logged and
     * leave the helper without a camera.
     */
    public synchronized void startCapture() {
        // With a camera already open, a second start only re-attaches the preview.
        if (camera != null) {
            resumeCapture();
            return;
        }
        // The first start looks for the front camera; later starts reuse the id last chosen, e.g.
        // the back one after shiftCamera.
        if (cameraId < 0) {
            cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        openCamera(cameraId);
    }

    /**
     * Shows the preview again on the (re-created) local surface, opening the camera if it was
     * closed.
     */
    public synchronized void resumeCapture() {
        // No endless recursion: startCapture calls back here only when a camera is open.
        if (camera == null) {
            startCapture();
            return;
        }
        try {
            // The surface may have been re-created, so it is bound again before the preview
            // restarts.
            camera.setPreviewDisplay(localSurfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "cannot resume the preview", e);
        }
    }

    /**
     * Switches between the front and the back camera. Sending stops until the caller sets the
     * start flag again.
     */
    public synchronized void shiftCamera() {
        // With one camera nothing changes, and the start flag keeps its value.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Cleared before the release; the caller must set it again once the new camera runs.
        startFlag = false;
        releaseCamera();
        // With no camera chosen (-1) getFacing reports back, so the front one is looked for.
        int facing = getFacing(cameraId) == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraId = findCamera(facing);
        openCamera(cameraId);
    }

    public synchronized void stopCapture() {
        startFlag = false;
        releaseCamera();
    }

    public synchronized void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    public synchronized boolean isStarted() {
        return startFlag;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (startFlag && data != null && callHelper != null) {
            // Height is passed before width; with the default size the helper gets 240, then 320.
            callHelper.processPreviewData(previewHeight, previewWidth, data);
        }
    }

    private void openCamera(int id) {
        if (id < 0) {
            Log.e(TAG, "no camera");
            return;
        }
        try {
            camera = Camera.open(id);
            // The size is taken from the camera's own list, since setParameters throws on an
            // unsupported size.
            Camera.Parameters parameters = camera.getParameters();
            chooseSize(parameters);
            parameters.setPreviewSize(previewWidth, previewHeight);
            // Frames reach onPreviewFrame, and then the call helper, in NV21.
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // The helper gets the size actually set, which may differ from 320x240.
            if (callHelper != null) {
                callHelper.setResolution(previewWidth, previewHeight);
            }
            camera.setPreviewDisplay(localSurfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "cannot open camera " + id, e);
            // A half-opened camera is released, so camera is null and a later start tries again.
            releaseCamera();
        }
    }

    /**
     * Keeps 320x240 when the camera offers it, else the smallest offered size of at least that
     * width, else the first one.
     */
    private void chooseSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            // Without a list the previous width and height stay, possibly those of the other
            // camera.
            return;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                previewWidth = PREVIEW_WIDTH;
                previewHeight = PREVIEW_HEIGHT;
                return;
            }
            // Only width is compared, and the first listed wins a tie. E.g. 640x480, 352x288,
            // 176x144 gives 352x288; only 176x144 gives the first entry.
            if (size.width >= PREVIEW_WIDTH && (best == null || size.width < best.width)) {
                best = size;
            }
        }
        if (best == null) {
            best = sizes.get(0);
        }
        previewWidth = best.width;
        previewHeight = best.height;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // The callback is removed first so no frame reaches this helper after release.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, "cannot stop the preview", e);
            }
            // Released even when stopping failed, so the camera is not left held.
            camera.release();
            camera = null;
        }
    }

    /**
     * The id of the first camera facing this way, else camera 0, or -1 without cameras.
     */
    private static int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Camera 0 when none faces this way, e.g. the back camera on a device without a front one.
        return count > 0 ? 0 : -1;
    }

    private static int getFacing(int id) {
        if (id < 0) {
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return info.facing;
    }
}
