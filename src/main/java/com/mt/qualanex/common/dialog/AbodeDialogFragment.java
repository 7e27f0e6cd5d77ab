package com.mt.qualanex.common.dialog;

import com.mt.qualanex.app.BaseDialogFragment;

/**
 * 修改居住地DialogFragment
 */
public class AbodeDialogFragment extends BaseDialogFragment {
}
