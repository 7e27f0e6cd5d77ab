/*
 * Declares a DialogFragment subtype with no members of its own.
 */
package com.mt.qualanex.module.register;

import android.support.v4.app.DialogFragment;

public class AbodeDialogFragment extends DialogFragment {
}
