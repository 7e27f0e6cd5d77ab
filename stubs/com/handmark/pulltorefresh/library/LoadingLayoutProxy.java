// Stand-in for the PullToRefresh library (local fork): forwards label changes to every loading
// layout of one PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only forwards the three labels; the library's proxy also sets the last-updated label, loading
 * drawable and text typeface.
 */
public class LoadingLayoutProxy implements ILoadingLayout {

    private final List<LoadingLayout> mLoadingLayouts = new ArrayList<>();

    LoadingLayoutProxy() {
    }

    void addLayout(LoadingLayout layout) {
        if (layout != null && !mLoadingLayouts.contains(layout)) {
            mLoadingLayouts.add(layout);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        for (LoadingLayout layout : mLoadingLayouts) {
            layout.setReleaseLabel(releaseLabel);
        }
    }
}
