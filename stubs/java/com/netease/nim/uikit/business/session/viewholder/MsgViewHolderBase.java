// Stand-in for the chat UI kit module (base of the app's message view holders in the chat list); written for this project from its callers.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Draws the inside of one message bubble. The chat inflates {@link #getContentResId()} into the
 * bubble once ({@link #inflateContentView()} then finds its views in {@link #view}) and, for each
 * message shown in it, sets {@link #message} and calls {@link #bindContentView()}.
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected final Context context;
    /** The inflated content layout. */
    protected View view;
    /** The message being shown. */
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
        this.context = adapter.getContext();
    }

    /** Layout of the bubble's content. */
    protected abstract int getContentResId();

    /** Finds the content's views in {@link #view}. */
    protected abstract void inflateContentView();

    /** Fills the content from {@link #message}. */
    protected abstract void bindContentView();

    /** Inflates the content into the bubble and returns it (called once by the chat list). */
    public final View createContentView(ViewGroup bubble) {
        view = LayoutInflater.from(context).inflate(getContentResId(), bubble, false);
        inflateContentView();
        return view;
    }

    /** Shows the message (called by the chat list for each row it is reused for). */
    public final void bind(IMMessage message) {
        this.message = message;
        bindContentView();
    }
}
