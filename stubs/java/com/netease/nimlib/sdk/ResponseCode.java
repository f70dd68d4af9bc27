// Stand-in for the IM SDK (result codes of service calls); written for this project from its callers.
package com.netease.nimlib.sdk;

public interface ResponseCode {

    /** The call succeeded. */
    int RES_SUCCESS = 200;
    /** Not allowed: the caller lacks the right (for example not the team's owner). */
    int RES_ENO_PERMISSION = 802;
    /** The team does not exist or was dismissed. */
    int RES_ETEAM_NOT_EXIST = 803;
    /** A team application was sent and waits for the owner. */
    int RES_ETEAM_APPLY_SUCCESS = 808;
    /** The account is already a member of the team. */
    int RES_ETEAM_ALREADY_IN = 809;
    /** The request timed out. */
    int RES_ETIMEOUT = 408;
    /** No account is logged in. */
    int RES_EUNAUTHORIZED = 401;
    /** The target does not exist. */
    int RES_ENOT_EXIST = 404;
    /** A parameter was missing or wrong. */
    int RES_EPARAM = 414;
    /** The call threw. */
    int RES_EXCEPTION = 1000;
}
