/*
 * Asks ActiveApi whether there is new activity for a token and hands the parsed like and visit
 * counts to the view as an ActiveState. Success results are used only while a view is attached. A
 * response without an items object produces no view call, and parse failures are only printed.
 */
package com.mt.qualanex.common.presenter;

import com.mt.qualanex.common.api.ActiveApi;
import com.mt.qualanex.common.bean.ActiveState;
import com.mt.qualanex.common.view.ActiveView;

import org.json.JSONObject;

public class ActivePresenter<V extends ActiveView> extends DefaultPresenter<V> {

    public void hasNewActive(String token) {
        ActiveApi.getInstance().hasNewActive(token, new ActiveApi.HasNewActiveListener() {
            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        // A missing items object is treated as nothing new, not as an error.
                        if (jsonObject.has("items")) {
                            JSONObject itemJSONObject = jsonObject.getJSONObject("items");
                            // getInt throws if a count is absent or not numeric; the catch below
                            // only prints it, so the view hears nothing.
                            int like_count = itemJSONObject.getInt("like_count");
                            int visit_count = itemJSONObject.getInt("visit_count");
                            ActiveState activeState = new ActiveState(like_count, visit_count);
                            getView().newActiveSuccess(activeState);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // DefaultPresenter.showError checks view attachment itself.
                showError();
            }
        });
    }

}
