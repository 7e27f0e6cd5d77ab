/*
 * Contract for the explore screen: it triggers the prefecture load, receives the parsed
 * ExploreResponse, and shows loading.
 */
package com.mt.qualanex.module.main.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.main.response.ExploreResponse;

public interface ExploreView extends LoadingErrorView {

    void loadPrefectures();

    void loadPrefecturesSuccess(ExploreResponse response);

    void showLoading();

}
