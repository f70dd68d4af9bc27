// Stand-in for the IM SDK (start-up options); written for this project from its callers.
package com.netease.nimlib.sdk;

/**
 * Options handed to {@link NIMClient#init}. The in-memory client has nothing to configure, so the
 * object only carries the call through.
 */
public class SDKOptions {
}
