// Stand-in for the IM SDK (the current account's friends); written for this project from its callers.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;
import java.util.Map;

public interface FriendService {

    /** Adds a friend directly, or sends a friend request, as the data's verify type says. */
    InvocationFuture<Void> addFriend(AddFriendData data);

    /** Accepts or declines a friend request that the account sent to the current account. */
    InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree);

    /** Ends the friendship on both sides. */
    InvocationFuture<Void> deleteFriend(String account);

    boolean isMyFriend(String account);

    /** The current account's friends, in the order they were added. */
    List<String> getFriendAccounts();

    /** Changes a friend's fields; only {@link FriendFieldEnum#ALIAS} exists. */
    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);
}
