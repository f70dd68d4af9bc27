/*
 * Lets the user edit one text value, chosen by the integer type in the launch intent: a friend
 * alias, a team name, their own nickname in a team, or their own nickname. startActivity packs the
 * extras and launches for a result. onCreate reads them in parseIntent before initActionbar fills
 * the title and edit box. Pressing the top bar's right action checks the text, then onSaveEdit
 * routes it by type to the friend service, the team service or MySelfInfo. Every successful path
 * ends with finish().
 */
package com.garmevik.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.MClearEditText;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 备注名，群名称，群昵称
 */

public class UserProfileEditItemActivity extends UI implements View.OnClickListener {
    /**
     * Request code used by startActivity. The only result this screen sets with data is the team
     * name for type 1 when no team ID was given.
     */
    public final static int REQUEST_CODE = 1000;

    /**
     * Intent extra keys. EXTRA_DATA also serves as the key under which saveTeamProperty hands the
     * edited team name back to the caller.
     */
    private final static String EXTRA_KEY = "EXTRA_KEY";
    private final static String EXTRA_DATA = "EXTRA_DATA";
    private final static String EXTRA_TYPE = "EXTRA_TYPE";
    private final static String EXTRA_NAME = "EXTRA_NAME";

    private BaseTopLayout topLayout;

    private MClearEditText editText;

    /**
     * A null value matters only for type 1: saveTeamProperty then returns the name to the caller
     * instead of calling the team service.
     */
    private String data; //传递的Account 或 Team ID

    private int intType = 0; //传递的TYPE：0 备注，1 群名称，2 群昵称，3 昵称

    /**
     * Initial text of the edit box; initActionbar also uses its length to place the cursor.
     */
    private String strName = ""; //传递的字符串参数


    /**
     * Casts context to Activity so the result comes back to the caller with REQUEST_CODE, so
     * callers must pass an Activity.
     */
    public static final void startActivity(Context context, int fields, String data, int intType, String strName) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, fields);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_TYPE, intType);
        intent.putExtra(EXTRA_NAME, strName);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be parsed before initActionbar, which reads data, intType and strName.
        parseIntent();
        setContentView(R.layout.activity_user_profile_edit_item);
        initActionbar();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling closes the screen.
        showKeyboard(false);
        super.onBackPressed();
    }

    private void parseIntent() {
        data = getIntent().getStringExtra(EXTRA_DATA);
        intType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        strName = getIntent().getStringExtra(EXTRA_NAME);

    }

    private void initActionbar() {
        topLayout = (BaseTopLayout) findView(R.id.edit_friends_edit_top_layout);
        editText = (MClearEditText) findView(R.id.edit_friends_edit_remarks);

        // Alias of the account in data; only type 0 uses it.
        String alias = NimUIKit.getContactProvider().getAlias(data);


        // Sets the title by type; any other type keeps whatever title the layout gives.
        switch (intType) {
            case 0:
                topLayout.setTextTitle("备注");
                if (!TextUtils.isEmpty(alias)) {
                    editText.setText(alias);
                    editText.setSelection(alias.length());
                }
                break;
            case 1:
                topLayout.setTextTitle("群名称");
                break;
            case 2:
                topLayout.setTextTitle("群昵称");
                break;
            case 3:
                topLayout.setTextTitle("昵称");
                break;
        }
        // Runs after the switch for every type, so for type 0 the alias set above is replaced by
        // strName; the cursor is then moved to the end of the text.
        editText.setText(strName);
        editText.setSelection(strName.length());

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {


                // Empty input is refused only for types 1 and 3; an empty alias (0) or team
                // nickname (2) goes on to be saved. The check uses untrimmed text, so input made
                // only of spaces passes here; for type 3 it is then trimmed and stored as empty.
                if (TextUtils.isEmpty(editText.getText().toString()) && intType != 0 && intType != 2) {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.not_allow_empty,
                            Toast.LENGTH_SHORT).show();
                } else {
                    onSaveEdit();

                }
            }

            @Override
            public void onRightClick2() {
            }
        });
    }

    /**
     * Dispatches the edited text by type. Types 0, 2 and 3 trim it; type 1 sends it untrimmed but
     * refuses any space character.
     */
    private void onSaveEdit() {
        switch (intType) {
            case 0:
                update(editText.getText().toString().trim());
                break;
            case 1:
                char[] strings = editText.getText().toString().toCharArray();
                boolean hasSpace = false; // 判断空格
                // Example: "My Team" hits the space at index 2, shows the toast once and stops, so
                // saveTeamProperty is not called.
                for (int k = 0; k < strings.length; k++) {
                    if (String.valueOf(strings[k]).equals(" ")) {
                        Toast.makeText(UserProfileEditItemActivity.this, R.string.now_allow_space,
                                Toast.LENGTH_SHORT).show();
                        hasSpace = true;
                        break;
                    }
                }
                if (!hasSpace) { // 不包含空格
                    saveTeamProperty();
                }
                break;
            case 2:
                setBusinessCard(editText.getText().toString().trim());
                break;
            case 3:
                // Type 3 is stored through MySelfInfo and the screen closes right away, without
                // waiting on any callback.
                MySelfInfo.getInstance().setMyUserName(editText.getText().toString().trim());
                finish();
                break;
        }


    }

    /*群名称*/
    private void saveTeamProperty() {
        // Without a team ID, the new name goes back to the caller as a RESULT_OK extra under
        // EXTRA_DATA. Otherwise the team's Name field is updated through TeamService, and saved()
        // runs on success.
        if (data == null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATA, editText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            NIMClient.getService(TeamService.class).updateTeam(data, TeamFieldEnum.Name, editText.getText().toString()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                    saved();
                }

                @Override
                public void onFailed(int code) {
                    // Code 802 gets its own message; every other failure code is formatted into
                    // update_failed. Both failure paths leave the screen open for another try.
                    if (code == 802) {
                        Toast.makeText(UserProfileEditItemActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserProfileEditItemActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /*
    群昵称
     */
    private void setBusinessCard(final String nickname) {
        // Updates the current user's nickname in the team, using the IM key from MySelfInfo as the
        // member account. On success the nickname is also stored in UIInfo before the screen
        // closes.
        NIMClient.getService(TeamService.class).updateMemberNick(data, MySelfInfo.getInstance().getImKey(), nickname).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(UserProfileEditItemActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                UIInfo.getInstance().setNikeName(nickname);
                finish();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(UserProfileEditItemActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(UserProfileEditItemActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stores the new team name in UIInfo, then closes; only the team-service success callback
     * reaches here.
     */
    private void saved() {
        UIInfo.getInstance().setEditTeamName(editText.getText().toString());
        finish();
    }


    /**
     * 更新字段
     *
     * @param value
     */
    private void update(final Serializable value) {
        // Dismisses the progress dialog for every result code. Code 200 completes, 408 shows a
        // failure toast, and any other code just closes the dialog while the screen stays open.
        RequestCallbackWrapper<Void> callback = new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (code == 200) {
                    onUpdateCompleted();
                } else if (code == 408) {
                    Toast.makeText(UserProfileEditItemActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Shown before the request so progress stays visible until the callback dismisses it.
        DialogMaker.showProgressDialog(this, null, true);
        FriendFieldEnum field = FriendFieldEnum.ALIAS;

        Map<FriendFieldEnum, Object> map = new HashMap<>();
        map.put(field, value);
        // Sets only the ALIAS field for the friend account in data; if the box was cleared, an
        // empty string is sent.
        NIMClient.getService(FriendService.class).updateFriendFields(data, map).setCallback(callback);
    }

    /**
     * onUpdateCompleted
     */

    private void onUpdateCompleted() {
        // Hides the keyboard, confirms and finishes; no result intent is set on this path.
        showKeyboard(false);
        Toast.makeText(UserProfileEditItemActivity.this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * Required by View.OnClickListener; saving is started from the top bar listener instead.
     */
    @Override
    public void onClick(View v) {

    }
}
