// Stand-in for LoadSir (one state view of a loading layout); written for this project from its callers.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A state (empty, error...) shown in place of the registered content. A subclass names its layout
 * in onCreateView.
 */
public abstract class Callback {

    public interface OnReloadListener {
        /** The shown state view was clicked. */
        void onReload(View v);
    }

    /** The layout resource of this state. */
    protected abstract int onCreateView();

    /** Inflates this state's layout with the layout params of parent, without attaching it. */
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
