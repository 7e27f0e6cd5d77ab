// Stand-in for the PullToRefresh library (local fork): the label setters shared by a loading
// layout and the proxy returned from PullToRefreshBase.getLoadingLayoutProxy().
package com.handmark.pulltorefresh.library;

/**
 * This stub has only the three label setters, while the library's interface also has
 * setLastUpdatedLabel, setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
