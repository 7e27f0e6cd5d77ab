/*
 * Plain fragment base with a lazily created, non-cancelable waiting dialog and helpers that
 * replace, remove or detect the child fragment in fl_container.
 */
package com.mt.qualanex.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.qualanex.R;
import com.mt.qualanex.widget.CustomProgressDialog;

public abstract class BaseFragment extends Fragment {

    private CustomProgressDialog waitingProgressDialog;

    protected void showWaitingDialog() {
        if (waitingProgressDialog == null) {
            // Needs the fragment to be attached, because the dialog is built on getActivity().
            waitingProgressDialog = new CustomProgressDialog(getActivity());
            waitingProgressDialog.setCancelable(false);
        }
        waitingProgressDialog.show();
    }

    protected void dismissWaitingDialog() {
        if (waitingProgressDialog != null && waitingProgressDialog.isShowing()) {
            waitingProgressDialog.dismiss();
        }
    }


    public void changeFragment(Fragment frag) {
        // Uses the child fragment manager, so fl_container must be in this fragment's own layout
        // rather than in the activity's.
        final FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.frag_up, R.anim.frag_down)
                .replace(R.id.fl_container, frag).commitAllowingStateLoss();
    }

    public void removeFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentById(R.id.fl_container);
        if (f != null)
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
    }

    public boolean hasFragment() {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.fl_container);
        return f != null;
    }
}
