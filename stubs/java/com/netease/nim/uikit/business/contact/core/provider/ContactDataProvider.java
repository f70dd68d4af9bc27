// Stand-in for the chat UI kit module (friends, teams and messages that match a search); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.impl.ImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the current account's data for the kinds given (see {@link ItemTypes}): friends by
 * remark name, name or account; teams by name or id; text messages by content.
 */
public class ContactDataProvider implements IContactDataProvider {

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    @Override
    public List<AbsContactItem> provide(String query) {
        List<AbsContactItem> items = new ArrayList<>();
        String text = query == null ? "" : query.toLowerCase(Locale.getDefault());
        for (int type : itemTypes) {
            if (type == ItemTypes.FRIEND) {
                for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
                    String name = UserInfoHelper.getUserDisplayName(account);
                    if (matches(name, text) || matches(account, text)) {
                        items.add(new ContactItem(new Contact(account, ItemTypes.FRIEND, name), ItemTypes.FRIEND));
                    }
                }
            } else if (type == ItemTypes.TEAM) {
                for (Team team : NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(null)) {
                    if (matches(team.getName(), text) || matches(team.getId(), text)) {
                        items.add(new ContactItem(new Contact(team.getId(), ItemTypes.TEAM,
                                UserInfoHelper.getSessionName(team.getId(), SessionTypeEnum.Team)), ItemTypes.TEAM));
                    }
                }
            } else if (type == ItemTypes.MSG) {
                for (MsgIndexRecord record : ImStore.get().searchMessages(query)) {
                    int contactType = record.getSessionType() == SessionTypeEnum.Team ? ItemTypes.TEAM : ItemTypes.FRIEND;
                    items.add(new MsgItem(new Contact(record.getSessionId(), contactType,
                            UserInfoHelper.getSessionName(record.getSessionId(), record.getSessionType())), record));
                }
            }
        }
        return items;
    }

    private static boolean matches(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }

    private static final class Contact implements IContact {

        private final String id;
        private final int type;
        private final String name;

        Contact(String id, int type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }

        @Override
        public String getContactId() {
            return id;
        }

        @Override
        public int getContactType() {
            return type;
        }

        @Override
        public String getDisplayName() {
            return name;
        }
    }
}
