// Stand-in for the chat UI kit module (values shared between the team and profile screens); written for this project from its callers.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Process-wide holder for what one screen edits and another shows: the team being edited, the
 * user's nickname in it, and the chat message chosen for forwarding.
 */
public class UIInfo {

    private static final UIInfo INSTANCE = new UIInfo();

    private String myUserName = "";
    private String nikeName = "";
    private String editTeamName = "";
    private int verifyType;
    private IMMessage message;

    private UIInfo() {
    }

    public static UIInfo getInstance() {
        return INSTANCE;
    }

    public void setMyUserName(String myUserName) {
        this.myUserName = myUserName == null ? "" : myUserName;
    }

    /** The user's nickname inside the team being shown; never null. */
    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName == null ? "" : nikeName;
    }

    /** The name of the team being shown or edited; never null. */
    public String getEditTeamName() {
        return editTeamName;
    }

    public void setEditTeamName(String editTeamName) {
        this.editTeamName = editTeamName == null ? "" : editTeamName;
    }

    /** The join rule (a VerifyTypeEnum value) of the team being shown. */
    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    /** The message picked for forwarding, or null. */
    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
