/*
 * Guide-page activity whose only override, setTitle, has an empty body.
 */
package com.mt.qualanex.module;

import com.mt.qualanex.app.BaseActivity;

/**
 * Description:引导页
 */
public class GuideActivity extends BaseActivity{
    @Override
    public void setTitle() {

    }
}
