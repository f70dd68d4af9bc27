// Stand-in for the IM SDK (one member of a team); written for this project from its callers.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface TeamMember extends Serializable {

    String getAccount();

    /** The nickname the member uses inside this team, or null. */
    String getTeamNick();
}
