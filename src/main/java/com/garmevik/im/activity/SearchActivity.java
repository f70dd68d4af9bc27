/*
 * The fragment is attached in initViews with commitNow, so it exists before the first keyword is
 * posted. Both a text change and the keyboard's search key go through onQuery. onQuery posts the
 * trimmed text as a sticky event, which later subscribers and screens can still read. Cancel hides
 * the keyboard and closes the screen.
 */
package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.base.BaseActivity;
import com.garmevik.im.fragment.SearchFriendGroupFragment;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.UIKitEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * IM search: a search box over one SearchFriendGroupFragment that lists the friends, teams and
 * chat messages matching the text, grouped under labels. Every change of the text is sent to the
 * fragment as a type-14 event carrying the keyword.
 */
public class SearchActivity extends BaseActivity {
    private EditText editSearch;
    private TextView textCancel;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        // NEW_TASK lets start be called with a non-Activity context. SINGLE_TOP reuses this screen
        // when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_search;
    }

    @Override
    public void initViews() {
        // The fragment is committed with commitNow, not commit, so it is in place synchronously
        // when initViews returns.
        editSearch = findView(R.id.im_search_edit);
        textCancel = findView(R.id.im_search_text_cancel);
        // Type 0: friends, teams and messages together.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.im_search_frame, SearchFriendGroupFragment.newInstance(0))
                .commitNow();
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; the cancel view is handled in processClick.
        textCancel.setOnClickListener(this);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including one that empties the box, so an empty keyword is
                // posted too.
                onQuery();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key posts the same text again after hiding the keyboard. Returning
                // true consumes it, while other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInputMethod();
                    onQuery();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Focuses the box so the user can type at once.
        editSearch.requestFocus();
    }

    private void onQuery() {
        // Trimmed, so "  ab " is sent as "ab". postSticky replaces any earlier sticky event of
        // this class, so only the latest keyword is kept.
        EventBus.getDefault().postSticky(new UIKitEventBus(14, editSearch.getText().toString().trim()));
    }

    @Override
    public void processClick(View view) {
        // Hides the keyboard before finish, so it does not stay open over the screen below.
        if (view.getId() == R.id.im_search_text_cancel) {
            hideInputMethod();
            finish();
        }
    }
}
