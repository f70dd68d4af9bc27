// Stand-in for the IM SDK (the in-process store that answers every service); written for this project from its callers.
package com.netease.nimlib.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps accounts, friends, teams, members, messages, unread counts and system notices in memory
 * for the life of the process, and answers all services from them. One account at a time is the
 * current one (set at log-in); everything is seen from its side. Accounts become known when they
 * log in, are added as friends or are put into a team; accounts and teams that the app's server
 * registered in the IM are learnt from its register ({@link ImDirectory}) when they are first
 * asked about, and an account's server-made teams when it logs in.
 */
public final class ImStore implements AuthService, FriendService, MsgService, SystemMessageService,
        TeamService, UserService {

    /** Most members an advanced team can hold. */
    public static final int TEAM_MEMBER_LIMIT = 200;

    private static final ImStore INSTANCE = new ImStore();

    private String account;
    private final Map<String, UserInfoImpl> users = new LinkedHashMap<>();
    /** owner -> (friend -> alias, "" for none), in the order added */
    private final Map<String, LinkedHashMap<String, String>> friends = new HashMap<>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    /** ids of the teams learnt from the register (made by the app's server) */
    private final Set<String> serverTeams = new HashSet<>();
    private final Map<String, List<TeamMemberImpl>> members = new HashMap<>();
    /** keys of (account, team) pairs whose team messages do not notify */
    private final Set<String> mutedTeams = new HashSet<>();
    private final List<MessageImpl> messages = new ArrayList<>();
    /** key(viewer, type, session) -> unread messages */
    private final Map<String, Integer> unread = new HashMap<>();
    /** key(viewer, type, session) -> messages up to this time are hidden from the viewer */
    private final Map<String, Long> clearedBefore = new HashMap<>();
    /** recipient -> notices, oldest first */
    private final Map<String, List<SystemMessage>> notices = new HashMap<>();
    /** the app's reader of custom attachments */
    private MsgAttachmentParser attachmentParser;
    private int nextTeamId = 100001;
    private long nextNoticeId = 1;
    private long lastTime;

    private ImStore() {
    }

    public static ImStore get() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- session

    /** Makes the account the current one (and known). An empty account is ignored. */
    public synchronized void login(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        this.account = account;
        UserInfoImpl user = ensureUser(account);
        if (user.getName() == null) {
            JSONObject info = ImDirectory.user(account);
            if (info != null) {
                user.setName(info.getString("name"));
                user.setAvatar(info.getString("icon"));
            }
        }
        syncServerTeams(account);
        receiveServerMessages(account);
    }

    /**
     * Stores the messages the app's server sent the account while it was away, unread. Custom
     * ones are read by the app's parser; without one (or for an unknown kind) they are skipped.
     */
    private void receiveServerMessages(String account) {
        JSONArray list = ImDirectory.messagesFor(account);
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            SessionTypeEnum type = "Team".equals(item.getString("sessionType")) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
            MsgAttachment attachment = null;
            MsgTypeEnum msgType = MsgTypeEnum.text;
            if ("custom".equals(item.getString("type"))) {
                attachment = attachmentParser == null ? null : attachmentParser.parse(item.getString("attach"));
                if (attachment == null) {
                    continue;
                }
                msgType = MsgTypeEnum.custom;
            }
            String from = item.getString("from");
            if (!users.containsKey(from)) {
                learnUser(ImDirectory.user(from));
            }
            MessageImpl message = new MessageImpl(item.getString("to"), type, msgType, item.getString("content"), attachment);
            message.stamp(from, Math.min(item.getLongValue("time"), now()));
            messages.add(message);
            String key = key(account, type, sessionIdFor(account, message));
            Integer count = unread.get(key);
            unread.put(key, count == null ? 1 : count + 1);
        }
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * Puts the account into the server-made teams the register lists for it and takes it out of
     * those it no longer lists.
     */
    private void syncServerTeams(String account) {
        JSONArray listed = ImDirectory.teamsOf(account);
        if (listed == null) {
            return;
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < listed.size(); i++) {
            JSONObject info = listed.getJSONObject(i);
            String teamId = info.getString("tid");
            ids.add(teamId);
            TeamImpl team = teams.get(teamId);
            if (team == null) {
                learnTeam(info);
            } else {
                addMember(team, account);
            }
        }
        for (String teamId : serverTeams) {
            TeamImpl team = teams.get(teamId);
            if (team != null && !ids.contains(teamId) && !account.equals(team.getCreator())) {
                removeMemberOf(team, account);
            }
        }
    }

    /** A team made by the app's server, as the register describes it; null for an unknown id. */
    private TeamImpl learnTeam(String teamId) {
        JSONObject info = ImDirectory.team(teamId);
        return info == null ? null : learnTeam(info);
    }

    private TeamImpl learnTeam(JSONObject info) {
        TeamImpl team = new TeamImpl(info.getString("tid"), info.getString("owner"), TeamTypeEnum.Advanced);
        team.setName(info.getString("tname"));
        team.setIcon(info.getString("icon"));
        team.setVerifyType(VerifyTypeEnum.Apply);
        teams.put(team.getId(), team);
        members.put(team.getId(), new ArrayList<TeamMemberImpl>());
        serverTeams.add(team.getId());
        JSONArray list = info.getJSONArray("members");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject member = list.getJSONObject(i);
            learnUser(member);
            addMember(team, member.getString("accid"));
        }
        return team;
    }

    /** Keeps the register's profile of an account not met before; null when unknown. */
    private UserInfoImpl learnUser(JSONObject info) {
        if (info == null || TextUtils.isEmpty(info.getString("accid"))) {
            return null;
        }
        UserInfoImpl user = users.get(info.getString("accid"));
        if (user == null) {
            user = ensureUser(info.getString("accid"));
            user.setName(info.getString("name"));
            user.setAvatar(info.getString("icon"));
        }
        return user;
    }

    /** The current account, or null when no one is logged in. */
    public synchronized String getAccount() {
        return account;
    }

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        login(info.getAccount());
        return DoneFuture.success(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
    }

    // ---------------------------------------------------------------- helpers

    private long now() {
        long time = System.currentTimeMillis();
        if (time <= lastTime) {
            time = lastTime + 1;
        }
        lastTime = time;
        return time;
    }

    private UserInfoImpl ensureUser(String account) {
        UserInfoImpl user = users.get(account);
        if (user == null) {
            user = new UserInfoImpl(account);
            users.put(account, user);
        }
        return user;
    }

    private static String key(String viewer, SessionTypeEnum type, String sessionId) {
        return viewer + '\u0001' + type + '\u0001' + sessionId;
    }

    private LinkedHashMap<String, String> friendsOf(String owner) {
        LinkedHashMap<String, String> map = friends.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            friends.put(owner, map);
        }
        return map;
    }

    private void makeFriends(String a, String b) {
        if (!friendsOf(a).containsKey(b)) {
            friendsOf(a).put(b, "");
        }
        if (!friendsOf(b).containsKey(a)) {
            friendsOf(b).put(a, "");
        }
    }

    private void addNotice(String recipient, SystemMessageType type, String from, String targetId, String content,
                           SystemMessageStatus status) {
        SystemMessage notice = new SystemMessage(nextNoticeId++, type, from, targetId, content, now());
        notice.setStatus(status);
        List<SystemMessage> list = notices.get(recipient);
        if (list == null) {
            list = new ArrayList<>();
            notices.put(recipient, list);
        }
        list.add(notice);
    }

    /** The newest unhandled notice of that kind, from that account about that target, or null. */
    private SystemMessage pendingNotice(String recipient, SystemMessageType type, String from, String targetId) {
        List<SystemMessage> list = notices.get(recipient);
        if (list == null) {
            return null;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            SystemMessage notice = list.get(i);
            if (notice.getType() == type && notice.getStatus() == SystemMessageStatus.init
                    && TextUtils.equals(notice.getFromAccount(), from)
                    && TextUtils.equals(notice.getTargetId(), targetId)) {
                return notice;
            }
        }
        return null;
    }

    private TeamMemberImpl member(String teamId, String account) {
        List<TeamMemberImpl> list = members.get(teamId);
        if (list == null || account == null) {
            return null;
        }
        for (TeamMemberImpl member : list) {
            if (member.getAccount().equals(account)) {
                return member;
            }
        }
        return null;
    }

    /** Adds the account unless it is in already; false when the team is full. */
    private boolean addMember(TeamImpl team, String account) {
        List<TeamMemberImpl> list = members.get(team.getId());
        if (member(team.getId(), account) != null) {
            return true;
        }
        if (list.size() >= TEAM_MEMBER_LIMIT) {
            return false;
        }
        ensureUser(account);
        list.add(new TeamMemberImpl(account));
        team.setMemberCount(list.size());
        return true;
    }

    private void removeMemberOf(TeamImpl team, String account) {
        List<TeamMemberImpl> list = members.get(team.getId());
        TeamMemberImpl member = member(team.getId(), account);
        if (member != null) {
            list.remove(member);
            team.setMemberCount(list.size());
        }
    }

    public synchronized boolean isMember(String teamId, String account) {
        return member(teamId, account) != null;
    }

    synchronized boolean isTeamMuted(String teamId) {
        return account != null && mutedTeams.contains(key(account, SessionTypeEnum.Team, teamId));
    }

    /** The session id the viewer sees for the message. */
    static String sessionIdFor(String viewer, MessageImpl message) {
        if (message.getSessionType() == SessionTypeEnum.P2P && viewer != null
                && !viewer.equals(message.getFromAccount())) {
            return message.getFromAccount();
        }
        return message.getToId();
    }

    private boolean visibleTo(String viewer, MessageImpl message) {
        if (viewer == null) {
            return false;
        }
        boolean party;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            party = member(message.getToId(), viewer) != null;
        } else {
            party = viewer.equals(message.getFromAccount()) || viewer.equals(message.getToId());
        }
        if (!party) {
            return false;
        }
        Long cleared = clearedBefore.get(key(viewer, message.getSessionType(), sessionIdFor(viewer, message)));
        return cleared == null || message.getTime() > cleared;
    }

    /** Short text that stands for the message in lists. */
    public static String digest(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            return "[图片]";
        }
        return TextUtils.isEmpty(message.getContent()) ? "[消息]" : message.getContent();
    }

    // ---------------------------------------------------------------- users

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                // every account of the app's servers is an IM account: one asked for becomes known,
                // with its profile from the register when there is one
                UserInfoImpl user = TextUtils.isEmpty(account) ? null : users.get(account);
                if (user == null && !TextUtils.isEmpty(account)) {
                    user = learnUser(ImDirectory.user(account));
                    if (user == null) {
                        user = ensureUser(account);
                    }
                }
                if (user != null) {
                    result.add(user);
                }
            }
        }
        return DoneFuture.success(result);
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        UserInfoImpl user = ensureUser(account);
        if (fields != null) {
            for (Map.Entry<UserInfoFieldEnum, Object> entry : fields.entrySet()) {
                String value = entry.getValue() == null ? null : entry.getValue().toString();
                if (entry.getKey() == UserInfoFieldEnum.Name) {
                    user.setName(value);
                } else if (entry.getKey() == UserInfoFieldEnum.AVATAR) {
                    user.setAvatar(value);
                }
            }
        }
        return DoneFuture.success(null);
    }

    // ---------------------------------------------------------------- friends

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (data == null || TextUtils.isEmpty(data.getAccount()) || data.getAccount().equals(account)) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        String target = data.getAccount();
        ensureUser(target);
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            makeFriends(account, target);
            addNotice(target, SystemMessageType.AddFriend, account, target, data.getMsg(), SystemMessageStatus.passed);
        } else {
            addNotice(target, SystemMessageType.AddFriend, account, target, data.getMsg(), SystemMessageStatus.init);
        }
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> ackAddFriendRequest(String from, boolean agree) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        SystemMessage notice = pendingNotice(account, SystemMessageType.AddFriend, from, account);
        if (notice == null) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        notice.setStatus(agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
        if (agree) {
            makeFriends(account, from);
        }
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String friend) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (friend == null || !friendsOf(account).containsKey(friend)) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        friendsOf(account).remove(friend);
        friendsOf(friend).remove(account);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized boolean isMyFriend(String friend) {
        return account != null && friend != null && friendsOf(account).containsKey(friend);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        if (account == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(friendsOf(account).keySet());
    }

    @Override
    public synchronized InvocationFuture<Void> updateFriendFields(String friend, Map<FriendFieldEnum, Object> fields) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (friend == null || !friendsOf(account).containsKey(friend)) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        if (fields != null && fields.containsKey(FriendFieldEnum.ALIAS)) {
            Object alias = fields.get(FriendFieldEnum.ALIAS);
            friendsOf(account).put(friend, alias == null ? "" : alias.toString());
        }
        return DoneFuture.success(null);
    }

    /** The remark name the current account gave the friend, or null. */
    public synchronized String getAlias(String friend) {
        if (account == null || friend == null) {
            return null;
        }
        String alias = friendsOf(account).get(friend);
        return TextUtils.isEmpty(alias) ? null : alias;
    }

    // ---------------------------------------------------------------- messages

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (!(message instanceof MessageImpl) || TextUtils.isEmpty(((MessageImpl) message).getToId())) {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        MessageImpl msg = (MessageImpl) message;
        String toId = msg.getToId();
        List<String> recipients = new ArrayList<>();
        if (msg.getSessionType() == SessionTypeEnum.Team) {
            if (!teams.containsKey(toId)) {
                return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
            }
            if (member(toId, account) == null) {
                return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
            }
            for (TeamMemberImpl member : members.get(toId)) {
                if (!member.getAccount().equals(account)) {
                    recipients.add(member.getAccount());
                }
            }
        } else if (msg.getSessionType() == SessionTypeEnum.P2P) {
            ensureUser(toId);
            if (!toId.equals(account)) {
                recipients.add(toId);
            }
        } else {
            return DoneFuture.failed(ResponseCode.RES_EPARAM);
        }
        boolean stored = messages.contains(msg);
        if (stored && resend) {
            return DoneFuture.success(null);
        }
        msg.stamp(account, now());
        if (!stored) {
            messages.add(msg);
        }
        for (String recipient : recipients) {
            String key = key(recipient, msg.getSessionType(), sessionIdFor(recipient, msg));
            Integer count = unread.get(key);
            unread.put(key, count == null ? 1 : count + 1);
        }
        return DoneFuture.success(null);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (MessageImpl message : messages) {
            if (message.getSessionType() == sessionType && visibleTo(account, message)
                    && TextUtils.equals(sessionIdFor(account, message), sessionId)) {
                result.add(message);
            }
        }
        return result;
    }

    /** The current account's recent conversations, newest first. */
    public synchronized List<RecentContact> recentContacts() {
        Map<String, MessageImpl> last = new LinkedHashMap<>();
        for (MessageImpl message : messages) {
            if (visibleTo(account, message)) {
                last.put(key(account, message.getSessionType(), sessionIdFor(account, message)), message);
            }
        }
        List<RecentContact> result = new ArrayList<>();
        for (Map.Entry<String, MessageImpl> entry : last.entrySet()) {
            MessageImpl message = entry.getValue();
            Integer count = unread.get(entry.getKey());
            result.add(new RecentContactImpl(sessionIdFor(account, message), message.getSessionType(),
                    message.getFromAccount(), digest(message), message.getTime(),
                    count == null ? 0 : count));
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return a.getTime() == b.getTime() ? 0 : (a.getTime() > b.getTime() ? -1 : 1);
            }
        });
        return result;
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return DoneFuture.success(recentContacts());
    }

    @Override
    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        if (account != null) {
            unread.remove(key(account, sessionType, sessionId));
        }
    }

    @Override
    public synchronized void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        if (account != null) {
            String key = key(account, sessionType, sessionId);
            clearedBefore.put(key, now());
            unread.remove(key);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : recentContacts()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    /**
     * The current account's text messages that contain the query, one record per conversation,
     * newest conversation first.
     */
    public synchronized List<MsgIndexRecord> searchMessages(String query) {
        Map<String, List<IMMessage>> found = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return new ArrayList<>();
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageImpl message = messages.get(i);
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null
                    && message.getContent().contains(query) && visibleTo(account, message)) {
                String key = key(account, message.getSessionType(), sessionIdFor(account, message));
                List<IMMessage> list = found.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    found.put(key, list);
                }
                list.add(message);
            }
        }
        List<MsgIndexRecord> result = new ArrayList<>();
        for (List<IMMessage> list : found.values()) {
            IMMessage first = list.get(0);
            result.add(new MsgIndexRecord(first.getSessionId(), first.getSessionType(), list));
        }
        return result;
    }

    // ---------------------------------------------------------------- system notices

    private List<SystemMessage> myNotices() {
        List<SystemMessage> list = account == null ? null : notices.get(account);
        return list == null ? new ArrayList<SystemMessage>() : list;
    }

    @Override
    public synchronized List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        List<SystemMessage> all = new ArrayList<>(myNotices());
        Collections.reverse(all);
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, limit)));
        return new ArrayList<>(all.subList(from, to));
    }

    @Override
    public synchronized int querySystemMessageUnreadCountBlock() {
        int count = 0;
        for (SystemMessage notice : myNotices()) {
            if (notice.isUnread()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int querySystemMessageUnreadCountByType(List<SystemMessageType> types) {
        int count = 0;
        for (SystemMessage notice : myNotices()) {
            if (notice.isUnread() && types != null && types.contains(notice.getType())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized void resetSystemMessageUnreadCountByType(List<SystemMessageType> types) {
        for (SystemMessage notice : myNotices()) {
            if (types != null && types.contains(notice.getType())) {
                notice.setUnread(false);
            }
        }
    }

    @Override
    public synchronized void resetSystemMessageUnreadCount() {
        for (SystemMessage notice : myNotices()) {
            notice.setUnread(false);
        }
    }

    @Override
    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage notice : myNotices()) {
            if (notice.getMessageId() == messageId) {
                notice.setStatus(status);
            }
        }
    }

    // ---------------------------------------------------------------- teams

    @Override
    public synchronized InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> accounts) {
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        TeamImpl team = new TeamImpl(String.valueOf(nextTeamId++), account, type == null ? TeamTypeEnum.Advanced : type);
        team.setVerifyType(VerifyTypeEnum.Apply);
        teams.put(team.getId(), team);
        members.put(team.getId(), new ArrayList<TeamMemberImpl>());
        addMember(team, account);
        if (accounts != null) {
            for (String member : accounts) {
                if (!TextUtils.isEmpty(member)) {
                    addMember(team, member);
                }
            }
        }
        if (fields != null) {
            for (Map.Entry<TeamFieldEnum, Serializable> entry : fields.entrySet()) {
                applyField(team, entry.getKey(), entry.getValue());
            }
        }
        if (TextUtils.isEmpty(team.getName())) {
            StringBuilder name = new StringBuilder();
            List<TeamMemberImpl> list = members.get(team.getId());
            for (int i = 0; i < list.size() && i < 3; i++) {
                UserInfoImpl user = users.get(list.get(i).getAccount());
                if (name.length() > 0) {
                    name.append('、');
                }
                name.append(TextUtils.isEmpty(user.getName()) ? user.getAccount() : user.getName());
            }
            team.setName(name.toString());
        }
        return DoneFuture.success((Team) team);
    }

    private void applyField(TeamImpl team, TeamFieldEnum field, Serializable value) {
        if (field == TeamFieldEnum.Name) {
            team.setName(value == null ? null : value.toString());
        } else if (field == TeamFieldEnum.ICON) {
            team.setIcon(value == null ? null : value.toString());
        } else if (field == TeamFieldEnum.VerifyType) {
            if (value instanceof VerifyTypeEnum) {
                team.setVerifyType((VerifyTypeEnum) value);
            } else if (value instanceof Integer) {
                team.setVerifyType(VerifyTypeEnum.typeOfValue((Integer) value));
            }
        }
    }

    @Override
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null && teamId != null) {
            team = learnTeam(teamId);
        }
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        return DoneFuture.success((Team) team);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        return queryTeam(teamId);
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    @Override
    public synchronized List<Team> queryTeamListByTypeBlock(TeamTypeEnum type) {
        List<Team> result = new ArrayList<>();
        for (TeamImpl team : teams.values()) {
            if ((type == null || team.getType() == type) && member(team.getId(), account) != null) {
                result.add(team);
            }
        }
        return result;
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        if (teamId == null || !teams.containsKey(teamId)) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        return DoneFuture.success((List<TeamMember>) new ArrayList<TeamMember>(members.get(teamId)));
    }

    @Override
    public synchronized InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (member(teamId, account) == null) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        List<String> failed = new ArrayList<>();
        if (accounts != null) {
            for (String member : accounts) {
                if (!TextUtils.isEmpty(member) && !addMember(team, member)) {
                    failed.add(member);
                }
            }
        }
        return DoneFuture.success(failed);
    }

    @Override
    public synchronized InvocationFuture<Void> removeMember(String teamId, String member) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null || !account.equals(team.getCreator()) || team.getCreator().equals(member)) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        if (member(teamId, member) == null) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        removeMemberOf(team, member);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        if (member(teamId, account) != null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_ALREADY_IN);
        }
        VerifyTypeEnum verifyType = team.getVerifyType() == null ? VerifyTypeEnum.Apply : team.getVerifyType();
        switch (verifyType) {
            case Free:
                if (!addMember(team, account)) {
                    return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
                }
                return DoneFuture.success((Team) team);
            case Apply:
                if (pendingNotice(team.getCreator(), SystemMessageType.ApplyJoinTeam, account, teamId) == null) {
                    addNotice(team.getCreator(), SystemMessageType.ApplyJoinTeam, account, teamId, postscript,
                            SystemMessageStatus.init);
                }
                return DoneFuture.failed(ResponseCode.RES_ETEAM_APPLY_SUCCESS);
            default:
                return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
    }

    @Override
    public synchronized InvocationFuture<Void> passApply(String teamId, String applicant) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null || !account.equals(team.getCreator())) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        SystemMessage notice = pendingNotice(account, SystemMessageType.ApplyJoinTeam, applicant, teamId);
        if (notice == null) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        if (!addMember(team, applicant)) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        notice.setStatus(SystemMessageStatus.passed);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> rejectApply(String teamId, String applicant, String reason) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null || !account.equals(team.getCreator())) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        SystemMessage notice = pendingNotice(account, SystemMessageType.ApplyJoinTeam, applicant, teamId);
        if (notice == null) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        notice.setStatus(SystemMessageStatus.declined);
        addNotice(applicant, SystemMessageType.RejectTeamApply, account, teamId, reason, SystemMessageStatus.init);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> quitTeam(String teamId) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null || account.equals(team.getCreator())) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        if (member(teamId, account) == null) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        removeMemberOf(team, account);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> dismissTeam(String teamId) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null || !account.equals(team.getCreator())) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        teams.remove(teamId);
        members.remove(teamId);
        team.setMemberCount(0);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null || !account.equals(team.getCreator())) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        applyField(team, field, value);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMemberNick(String teamId, String member, String nick) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        TeamMemberImpl record = member(teamId, member);
        if (record == null) {
            return DoneFuture.failed(ResponseCode.RES_ENOT_EXIST);
        }
        if (account == null || (!account.equals(member) && !account.equals(team.getCreator()))) {
            return DoneFuture.failed(ResponseCode.RES_ENO_PERMISSION);
        }
        record.setTeamNick(TextUtils.isEmpty(nick) ? null : nick);
        return DoneFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        if (teamId == null || !teams.containsKey(teamId)) {
            return DoneFuture.failed(ResponseCode.RES_ETEAM_NOT_EXIST);
        }
        if (account == null) {
            return DoneFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        String key = key(account, SessionTypeEnum.Team, teamId);
        if (notifyType == TeamMessageNotifyTypeEnum.Mute) {
            mutedTeams.add(key);
        } else {
            mutedTeams.remove(key);
        }
        return DoneFuture.success(null);
    }
}
