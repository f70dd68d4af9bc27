// Stand-in for the chat UI kit module (team messages to the user); written for this project from its callers.
package com.netease.nim.uikit.business.team.helper;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

import java.util.List;

public class TeamHelper {

    /** Tells the user which accounts could not join because the team is full. */
    public static void onMemberTeamNumOverrun(List<String> failedAccounts, Context context) {
        if (failedAccounts == null || failedAccounts.isEmpty() || context == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String account : failedAccounts) {
            if (names.length() > 0) {
                names.append('、');
            }
            names.append(UserInfoHelper.getUserDisplayName(account));
        }
        Toast.makeText(context, "群人数已达上限，" + names + " 未能加入", Toast.LENGTH_LONG).show();
    }
}
