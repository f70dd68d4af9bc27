// Stand-in for the IM SDK (log-in and log-out of the current account); written for this project from its callers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {

    /** Makes the info's account the current one (and known); fails with 414 for an empty account. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    /** Ends the current account's session; later calls act as no one until an account is set. */
    void logout();
}
