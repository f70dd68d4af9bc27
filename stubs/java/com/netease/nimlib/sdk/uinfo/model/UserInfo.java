// Stand-in for the IM SDK (an account's public profile); written for this project from its callers.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {

    String getAccount();

    /** Display name, or null when none was set. */
    String getName();

    /** Picture address, or null when none was set. */
    String getAvatar();
}
