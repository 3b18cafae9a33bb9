// Stand-in for QMUI arch's fragment base (the qmui-arch library is not served by any registry
// here): the subclass creates its view in onCreateView() and is told in onViewCreated(view) once
// the view exists.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    /** Creates the fragment's view. */
    protected abstract View onCreateView();

    /** Called once the view from onCreateView() has been created. The base does nothing. */
    protected void onViewCreated(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the subclass's view as it is, whereas QMUI's QMUIFragment wraps it in a
        // swipe-back layout first.
        return onCreateView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
