/*
 * LoadSir load-state callback whose view is the empty_layout layout, shown when a page has nothing
 * to display.
 */
package com.garmevik.callback;

import com.garmevik.mobile.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.empty_layout;
    }
}
