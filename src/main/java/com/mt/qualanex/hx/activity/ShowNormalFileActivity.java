/*
 * Downloads the file attached to a chat file message into its local path while showing progress,
 * then opens the file and closes. The message body comes from the "msgbody" intent extra, and the
 * download runs through the EaseMob chat manager. Its callbacks switch to the UI thread with
 * runOnUiThread before they touch views or finish the activity. On failure the local file is
 * removed and a toast shows the error text.
 */
package com.mt.qualanex.hx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.qualanex.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends HxBaseActivity {
    private ProgressBar progressBar;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hx_activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Callers must pass the "msgbody" extra; without it the body is null and the next line
        // fails.
        FileMessageBody messageBody = getIntent().getParcelableExtra("msgbody");
        file = new File(messageBody.getLocalUrl());
        Map<String, String> maps = new HashMap<String, String>();
        // The share-secret header is sent only when the message carries a secret, because
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(messageBody.getSecret())) {
            maps.put("share-secret", messageBody.getSecret());
        }
        EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps, new EMCallBack() {
            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        FileUtils.openFile(file, ShowNormalFileActivity.this);
                        finish();
                    }
                });

            }

            @Override
            public void onProgress(final int progress, final String status) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });

            }

            @Override
            public void onError(int error, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Deletes only a regular file at the local path, so a partial download
                        // does not remain after the error.
                        if (file != null && file.exists() && file.isFile())
                            file.delete();
                        String st1 = getResources().getString(R.string.Failed_to_download_file);
                        Toast.makeText(ShowNormalFileActivity.this, st1 + msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }
        });
    }
}
