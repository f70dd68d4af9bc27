// Stand-in for LoadSir (a wrapped view and its state views); written for this project from its callers.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout holding the registered target and, inflated when first shown, the state views.
 * Exactly one of them is visible at a time.
 */
public class LoadService {
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(target.getContext());
        // A target already in a layout gives its place and layout params to the wrapper.
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            if (params != null) {
                group.addView(loadLayout, index, params);
            } else {
                group.addView(loadLayout, index);
            }
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        } else {
            showSuccess();
        }
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /** Shows the registered target and hides every state. */
    public void showSuccess() {
        for (View view : stateViews.values()) {
            view.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    /** Shows the state of the given class, which must have been added to the LoadSir builder. */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View shown = stateViews.get(callbackClass);
        if (shown == null) {
            Callback callback = null;
            for (Callback c : callbacks) {
                if (c.getClass() == callbackClass) {
                    callback = c;
                    break;
                }
            }
            if (callback == null) {
                throw new IllegalArgumentException(callbackClass.getName()
                        + " was not added with LoadSir.beginBuilder().addCallback");
            }
            shown = callback.createView(loadLayout.getContext(), loadLayout);
            shown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            loadLayout.addView(shown);
            stateViews.put(callbackClass, shown);
        }
        for (View view : stateViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(View.GONE);
    }
}
