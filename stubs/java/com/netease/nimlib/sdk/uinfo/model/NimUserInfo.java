// Stand-in for the IM SDK (a profile held by the client); written for this project from its callers.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * The profile type the client hands out.
 */
public interface NimUserInfo extends UserInfo {
}
