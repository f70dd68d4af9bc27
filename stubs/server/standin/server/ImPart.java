// Stand-in for the app's servers (contacts, the IM register, company teams and organization: stores, departments, staff, roles); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Users: 21013 a user's card by Mobile or IMKey, 21025 the registered users (the app keeps its IM
 * friends among them), 25031 shares my mobile with a user, 21021 the server time. Company teams:
 * 25007 the company behind a team id, 25013 applies to join (im-applications, kept in memory),
 * 25019 lists and 25027 clears the applications, 25011 leaves the company chat group, 25025
 * leaves the company. Organization: 25003 stores, departments or staff (ResponseValue),
 * 25029 adds a department, 25017 / 25021 / 25023 add, edit and remove staff, 25033 searches
 * staff, 10723 roles. REST GetStoreDetailByIMKey/{imKey}: a user's store. The IM register
 * ("nim/user", "nim/team", "nim/teams") tells the IM which accounts exist (accounts.json, the
 * account is its Imkey) and which members the company teams (IMGroupId) have; "nim/messages"
 * hands an account, once, the messages the server sent it (im-messages: From, To, SessionType,
 * Type "text" or "custom", Content, Attach as {"type","data"} text, Time; a handler that sends an
 * IM message adds such a row). Data:
 * accounts.json, staff.json, stores.json with org-stores.json (company, team, area of each store),
 * departments.json, roles.json. Staff management
 * needs the admin right 999; a company is the stores sharing an AuthCode.
 */
public final class ImPart {
    private static final String APPLICATIONS = "im-applications";
    private static final String SHARES = "im-phone-shares";
    private static final String MESSAGES = "im-messages";

    private ImPart() {
    }

    public static void register(Registry r) {
        r.erp(21013, ImPart::userInfo);
        r.erp(21021, ImPart::serverTime);
        r.erp(21025, ImPart::users);
        r.erp(25031, ImPart::sharePhone);
        r.erp(25007, ImPart::companyOfTeam);
        r.erp(25013, ImPart::apply);
        r.erp(25019, ImPart::applications);
        r.erp(25027, ImPart::clearApplications);
        r.erp(25011, ImPart::quitCompanyGroup);
        r.erp(25025, ImPart::leaveCompany);
        r.erp(25003, ImPart::organization);
        r.erp(25029, ImPart::addDepartment);
        r.erp(25017, ImPart::addStaff);
        r.erp(25021, ImPart::editStaff);
        r.erp(25023, ImPart::deleteStaff);
        r.erp(25033, ImPart::searchStaff);
        r.erp(10723, ImPart::roles);
        r.rest("api/EnterpriseSquareInfo/GetStoreDetailByIMKey", ImPart::storeByImKey);
        r.path("nim/user", ImPart::imUser);
        r.path("nim/team", ImPart::imTeam);
        r.path("nim/teams", ImPart::imTeams);
        r.path("nim/messages", ImPart::imMessages);
    }

    // ------------------------------------------------------------------ users

    private static JSONObject userInfo(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        Store store = req.store();
        String mobile = msg.getString("Mobile");
        String imKey = msg.getString("IMKey");
        JSONObject user = !isEmpty(mobile) ? store.account(mobile) : !isEmpty(imKey) ? byImKey(store, imKey) : me;
        if (user == null) {
            throw new ErpError("2101", "该用户未注册");
        }
        JSONObject shop = storeRow(store, user.getString("StoreId"));
        JSONObject staff = staffRow(store, user.getString("Mobile"));
        JSONObject reply = new JSONObject(true);
        reply.put("Mobile", user.getString("Mobile"));
        reply.put("Photos", text(user, "Photos"));
        reply.put("NickName", text(user, "UserName"));
        reply.put("Sex", text(user, "Sex"));
        reply.put("Address", !text(user, "Address").isEmpty() || shop == null ? text(user, "Address")
                : shop.getString("Province") + "," + shop.getString("City") + "," + shop.getString("County") + ","
                + shop.getString("Address"));
        reply.put("Department", staff == null ? text(user, "Department") : text(staff, "Department"));
        reply.put("AuthCode", text(user, "AuthCode"));
        reply.put("StoreId", text(user, "StoreId"));
        reply.put("Role", staff == null ? "" : roleOf(store, staff));
        reply.put("IsOpen", shares(store, me.getString("Mobile"), user.getString("Mobile")) ? "1" : "0");
        reply.put("IsOpenMe", shares(store, user.getString("Mobile"), me.getString("Mobile")) ? "1" : "0");
        reply.put("IMId", text(user, "IMId"));
        reply.put("ImKey", text(user, "Imkey"));
        return reply;
    }

    private static JSONObject serverTime(JSONObject msg, Request req) {
        JSONObject reply = new JSONObject(true);
        reply.put("DateTimeNow", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return reply;
    }

    /** Every other registered user with an IM account. */
    private static JSONObject users(JSONObject msg, Request req) throws ErpError {
        String mobile = isEmpty(msg.getString("Mobile")) ? me(req).getString("Mobile") : msg.getString("Mobile");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject account : req.store().rows("accounts")) {
            if (!isEmpty(account.getString("Imkey")) && !account.getString("Mobile").equals(mobile)) {
                JSONObject row = new JSONObject(true);
                row.put("Mobile", account.getString("Mobile"));
                row.put("ImKey", account.getString("Imkey"));
                rows.add(row);
            }
        }
        return Lists.page(new JSONObject(true), "UserFriendListGroup", rows, msg);
    }

    private static JSONObject sharePhone(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        Store store = req.store();
        String target = msg.getString("Mobile");
        if (store.account(target) == null) {
            throw new ErpError("2101", "该用户未注册");
        }
        JSONObject found = null;
        for (JSONObject row : store.where(SHARES, "From", me.getString("Mobile"))) {
            if (target.equals(row.getString("To"))) {
                found = row;
            }
        }
        boolean open = msg.getIntValue("IsOpen") == 1;
        if (open && found == null) {
            JSONObject row = new JSONObject(true);
            row.put("From", me.getString("Mobile"));
            row.put("To", target);
            store.add(SHARES, row);
        } else if (!open && found != null) {
            store.list(SHARES).remove(found);
        }
        return new JSONObject(true);
    }

    // ------------------------------------------------------------------ company teams

    private static JSONObject companyOfTeam(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        JSONObject shop = storeOfTeam(store, msg.getString("IMGroupId"));
        if (shop == null) {
            throw new ErpError("2501", "团队不存在");
        }
        JSONObject admin = teamOwner(store, shop.getString("IMGroupId"));
        JSONObject reply = new JSONObject(true);
        reply.put("CompanyName", shop.getString("CompanyName"));
        reply.put("UserName", admin == null ? "" : text(admin, "UserName"));
        return reply;
    }

    private static JSONObject apply(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        Store store = req.store();
        String teamId = msg.getString("IMGroupId");
        JSONObject shop = storeOfTeam(store, teamId);
        if (shop == null) {
            throw new ErpError("2501", "团队不存在");
        }
        if (teamId.equals(me.getString("IMGroupId"))) {
            throw new ErpError("2502", "您已经是该团队成员");
        }
        for (JSONObject row : store.where(APPLICATIONS, "Mobile", me.getString("Mobile"))) {
            if (teamId.equals(row.getString("IMGroupId")) && "0".equals(row.getString("Operate"))) {
                throw new ErpError("2503", "您已申请加入该团队，请等待管理员审批");
            }
        }
        JSONObject inviter = store.account(msg.getString("InvitedMobile"));
        JSONObject row = new JSONObject(true);
        row.put("Id", store.nextId(APPLICATIONS, "Id"));
        row.put("IMGroupId", teamId);
        row.put("Mobile", me.getString("Mobile"));
        row.put("UserName", text(me, "UserName").isEmpty() ? me.getString("Mobile") : text(me, "UserName"));
        row.put("Photos", text(me, "Photos"));
        row.put("IMMessage", "申请加入" + shop.getString("CompanyName"));
        row.put("Types", "0");
        row.put("Operate", "0");
        row.put("InvitedName", inviter == null ? "" : text(inviter, "UserName"));
        row.put("InvitedId", inviter == null ? "" : text(inviter, "Id"));
        store.add(APPLICATIONS, row);
        return new JSONObject(true);
    }

    /** The applications to my company's team, newest first. */
    private static JSONObject applications(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        List<JSONObject> rows = new ArrayList<>(req.store().where(APPLICATIONS, "IMGroupId", me.getString("IMGroupId")));
        Collections.reverse(rows);
        return Lists.page(new JSONObject(true), "IMMessageListGroup", rows, msg);
    }

    private static JSONObject clearApplications(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        req.store().list(APPLICATIONS).removeAll(req.store().where(APPLICATIONS, "IMGroupId", me.getString("IMGroupId")));
        return new JSONObject(true);
    }

    /** Leaves the company's chat group (the member stays in the company). */
    private static JSONObject quitCompanyGroup(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        String teamId = msg.getString("IMGroupId");
        if (isEmpty(teamId) || !teamId.equals(me.getString("IMGroupId"))) {
            throw new ErpError("2504", "您不在该群中");
        }
        JSONObject owner = teamOwner(req.store(), teamId);
        if (owner != null && owner.getString("Mobile").equals(me.getString("Mobile"))) {
            throw new ErpError("2505", "群主不能退出该群");
        }
        me.put("IMGroupId", "");
        return new JSONObject(true);
    }

    private static JSONObject leaveCompany(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        if (isEmpty(me.getString("AuthCode"))) {
            throw new ErpError("2506", "您还没有加入团队");
        }
        if (isAdmin(me)) {
            throw new ErpError("2507", "管理员不能退出团队");
        }
        dismissStaff(req.store(), me);
        return new JSONObject(true);
    }

    // ------------------------------------------------------------------ organization

    /** OrganizeType company: my company's stores; depart: a store's departments; user: a department's staff. */
    private static JSONObject organization(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        Store store = req.store();
        if (isEmpty(me.getString("AuthCode"))) {
            throw new ErpError("2506", "您还没有加入团队");
        }
        String type = msg.getString("OrganizeType");
        JSONArray out = new JSONArray();
        if ("company".equals(type)) {
            for (JSONObject shop : companyStores(store, me)) {
                JSONObject row = new JSONObject(true);
                row.put("Id", shop.getString("StoreId"));
                row.put("Name", shop.getString("Store"));
                row.put("IsPeople", 0);
                row.put("UserCount", store.where("staff", "StoreId", shop.getString("StoreId")).size());
                out.add(row);
            }
        } else {
            String storeId = companyStore(store, me, msg.getString("StoreId")).getString("StoreId");
            if ("depart".equals(type)) {
                for (JSONObject dept : store.where("departments", "StoreId", storeId)) {
                    int count = 0;
                    for (JSONObject staff : store.where("staff", "StoreId", storeId)) {
                        if (dept.getString("Name").equals(staff.getString("Department"))) {
                            count++;
                        }
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("Id", dept.getString("Id"));
                    row.put("Name", dept.getString("Name"));
                    row.put("IsPeople", 0);
                    row.put("UserCount", count);
                    out.add(row);
                }
                for (JSONObject staff : store.where("staff", "StoreId", storeId)) {
                    if (isEmpty(staff.getString("Department"))) {
                        out.add(person(store, staff));
                    }
                }
            } else if ("user".equals(type)) {
                for (JSONObject staff : store.where("staff", "StoreId", storeId)) {
                    if (text(staff, "Department").equals(text(msg, "Department"))) {
                        out.add(person(store, staff));
                    }
                }
            } else {
                throw new ErpError("2508", "未知的组织类型");
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ResponseValue", out.toJSONString());
        return reply;
    }

    /** A staff member as a row of the organization: name, mobile, picture and IM account. */
    private static JSONObject person(Store store, JSONObject staff) {
        JSONObject user = store.account(staff.getString("Mobile"));
        JSONObject row = new JSONObject(true);
        row.put("Id", staff.getString("Id"));
        row.put("Name", staff.getString("UserName"));
        row.put("IsPeople", 1);
        row.put("UserCount", 0);
        row.put("Mobile", staff.getString("Mobile"));
        row.put("Avatar", user == null ? "" : text(user, "Photos"));
        row.put("IMId", user == null ? "" : text(user, "Imkey"));
        return row;
    }

    private static JSONObject addDepartment(JSONObject msg, Request req) throws ErpError {
        JSONObject me = admin(req);
        Store store = req.store();
        String name = text(msg, "Department").trim();
        if (name.isEmpty()) {
            throw new ErpError("2509", "请输入部门名称");
        }
        String storeId = companyStore(store, me, msg.getString("StoreId")).getString("StoreId");
        for (JSONObject dept : store.where("departments", "StoreId", storeId)) {
            if (name.equals(dept.getString("Name"))) {
                throw new ErpError("2510", "部门已存在");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("Id", store.nextId("departments", "Id"));
        row.put("StoreId", storeId);
        row.put("Name", name);
        store.add("departments", row);
        return new JSONObject(true);
    }

    /** Takes a registered user (an applicant, Id = the application) into a store of my company. */
    private static JSONObject addStaff(JSONObject msg, Request req) throws ErpError {
        JSONObject me = admin(req);
        Store store = req.store();
        JSONObject user = store.account(msg.getString("Mobile"));
        if (user == null) {
            throw new ErpError("2101", "该用户未注册");
        }
        JSONObject role = role(store, msg.getString("Role"));
        JSONObject shop = departmentStore(store, me, msg.getString("StoreId"));
        String department = department(store, shop, msg.getString("Department"));
        if (me.getString("AuthCode").equals(user.getString("AuthCode")) && staffRow(store, user.getString("Mobile")) != null) {
            throw new ErpError("2511", "该员工已在团队中");
        }
        JSONObject staff = new JSONObject(true);
        staff.put("Id", store.nextId("staff", "Id"));
        staff.put("UserName", text(user, "UserName").isEmpty() ? user.getString("Mobile") : text(user, "UserName"));
        staff.put("Mobile", user.getString("Mobile"));
        staff.put("StoreId", shop.getString("StoreId"));
        staff.put("Department", department);
        staff.put("Role", role.getString("Role"));
        store.add("staff", staff);
        employ(user, shop, department, role);
        JSONObject application = store.find(APPLICATIONS, "Id", msg.getString("Id"));
        if (application != null) {
            application.put("Operate", "1");
        }
        return new JSONObject(true);
    }

    private static JSONObject editStaff(JSONObject msg, Request req) throws ErpError {
        JSONObject me = admin(req);
        Store store = req.store();
        JSONObject user = store.account(msg.getString("Mobile"));
        JSONObject staff = staffRow(store, msg.getString("Mobile"));
        if (staff == null || companyStore(store, me, staff.getString("StoreId")) == null) {
            throw new ErpError("2512", "该员工不存在");
        }
        JSONObject role = role(store, msg.getString("Role"));
        JSONObject shop = departmentStore(store, me, msg.getString("StoreId"));
        String department = department(store, shop, msg.getString("Department"));
        staff.put("StoreId", shop.getString("StoreId"));
        staff.put("Department", department);
        staff.put("Role", role.getString("Role"));
        if (user != null) {
            employ(user, shop, department, role);
        }
        return new JSONObject(true);
    }

    /** AccId is the IM id (Imkey) of the member to remove. */
    private static JSONObject deleteStaff(JSONObject msg, Request req) throws ErpError {
        JSONObject me = admin(req);
        Store store = req.store();
        JSONObject user = byImKey(store, msg.getString("AccId"));
        JSONObject staff = user == null ? null : staffRow(store, user.getString("Mobile"));
        if (staff == null || !me.getString("AuthCode").equals(user.getString("AuthCode"))) {
            throw new ErpError("2512", "该员工不存在");
        }
        if (isAdmin(user)) {
            throw new ErpError("2513", "不能删除管理员");
        }
        dismissStaff(store, user);
        return new JSONObject(true);
    }

    private static JSONObject searchStaff(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        Store store = req.store();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : companyStores(store, me)) {
            for (JSONObject staff : Lists.search(store.where("staff", "StoreId", shop.getString("StoreId")),
                    msg.getString("UserName"), "UserName")) {
                JSONObject user = store.account(staff.getString("Mobile"));
                JSONObject row = new JSONObject(true);
                row.put("UserName", staff.getString("UserName"));
                row.put("Mobile", staff.getString("Mobile"));
                row.put("Photos", user == null ? "" : text(user, "Photos"));
                rows.add(row);
            }
        }
        return Lists.page(new JSONObject(true), "StoreUserListGroup", rows, msg);
    }

    private static JSONObject roles(JSONObject msg, Request req) throws ErpError {
        JSONObject me = me(req);
        Store store = req.store();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : companyStores(store, me)) {
            rows.addAll(store.where("roles", "StoreId", shop.getString("StoreId")));
        }
        return Lists.page(new JSONObject(true), "RolesGroup", rows, msg);
    }

    /** GET .../GetStoreDetailByIMKey/{imKey}: the store of the user with that IM account. */
    private static Object storeByImKey(Request req) {
        String imKey = req.path.substring(req.path.lastIndexOf('/') + 1);
        Store store = req.store();
        JSONObject user = byImKey(store, imKey);
        JSONObject shop = user == null ? null : storeRow(store, user.getString("StoreId"));
        if (shop == null) {
            return Reply.restError(404, "未找到该用户的店铺");
        }
        JSONObject out = new JSONObject(true);
        out.put("StoreId", Integer.parseInt(shop.getString("StoreId")));
        out.put("Store", shop.getString("Store"));
        out.put("CompanyName", shop.getString("CompanyName"));
        out.put("Telephone", shop.getString("Telephone"));
        out.put("Mobile", user.getString("Mobile"));
        out.put("Province", shop.getString("Province"));
        out.put("City", shop.getString("City"));
        out.put("County", shop.getString("County"));
        out.put("Address", shop.getString("Address"));
        return Reply.rest(out);
    }

    // ------------------------------------------------------------------ IM register

    private static Object imUser(Request req) {
        JSONObject user = byImKey(req.store(), req.param("accid"));
        JSONObject reply = new JSONObject(true);
        reply.put("code", user == null ? 404 : 200);
        if (user != null) {
            reply.put("uinfo", imProfile(user));
        }
        return reply;
    }

    private static Object imTeam(Request req) {
        JSONObject team = imTeamOf(req.store(), req.param("tid"));
        JSONObject reply = new JSONObject(true);
        reply.put("code", team == null ? 404 : 200);
        if (team != null) {
            reply.put("team", team);
        }
        return reply;
    }

    /** The company team of the account (none when it has left it). */
    private static Object imTeams(Request req) {
        JSONObject user = byImKey(req.store(), req.param("accid"));
        JSONObject reply = new JSONObject(true);
        reply.put("code", user == null ? 404 : 200);
        JSONArray teams = new JSONArray();
        JSONObject team = user == null ? null : imTeamOf(req.store(), user.getString("IMGroupId"));
        if (team != null) {
            teams.add(team);
        }
        reply.put("teams", teams);
        return reply;
    }

    /** The server's messages to the account, oldest first; handed over once. */
    private static Object imMessages(Request req) {
        Store store = req.store();
        String account = req.param("accid");
        JSONArray msgs = new JSONArray();
        List<JSONObject> rows = isEmpty(account) ? new ArrayList<JSONObject>() : store.where(MESSAGES, "To", account);
        for (JSONObject row : rows) {
            JSONObject msg = new JSONObject(true);
            msg.put("from", row.getString("From"));
            msg.put("to", row.getString("To"));
            msg.put("sessionType", row.getString("SessionType"));
            msg.put("type", row.getString("Type"));
            msg.put("content", row.getString("Content"));
            msg.put("attach", row.getString("Attach"));
            msg.put("time", row.getLongValue("Time"));
            msgs.add(msg);
        }
        store.list(MESSAGES).removeAll(rows);
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("msgs", msgs);
        return reply;
    }

    private static JSONObject imTeamOf(Store store, String teamId) {
        JSONObject shop = storeOfTeam(store, teamId);
        if (shop == null) {
            return null;
        }
        JSONObject owner = teamOwner(store, teamId);
        JSONArray members = new JSONArray();
        for (JSONObject account : store.where("accounts", "IMGroupId", teamId)) {
            if (!isEmpty(account.getString("Imkey"))) {
                members.add(imProfile(account));
            }
        }
        JSONObject team = new JSONObject(true);
        team.put("tid", teamId);
        team.put("tname", shop.getString("CompanyName"));
        team.put("icon", "");
        team.put("owner", owner == null ? "" : owner.getString("Imkey"));
        team.put("members", members);
        return team;
    }

    private static JSONObject imProfile(JSONObject account) {
        JSONObject info = new JSONObject(true);
        info.put("accid", account.getString("Imkey"));
        info.put("name", text(account, "UserName"));
        info.put("icon", text(account, "Photos"));
        return info;
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject me(Request req) throws ErpError {
        JSONObject me = req.user();
        if (me == null) {
            throw new ErpError("1002", "登录已失效，请重新登录");
        }
        return me;
    }

    private static JSONObject admin(Request req) throws ErpError {
        JSONObject me = me(req);
        if (!isAdmin(me)) {
            throw new ErpError("2514", "您没有管理员工的权限");
        }
        return me;
    }

    private static boolean isAdmin(JSONObject account) {
        String rights = text(account, "Rights");
        return rights.equals("999") || rights.contains(",999");
    }

    private static JSONObject byImKey(Store store, String imKey) {
        return isEmpty(imKey) ? null : store.find("accounts", "Imkey", imKey);
    }

    /**
     * A store (stores.json) with its organization (org-stores.json: company name, company team,
     * province, city and county), or null.
     */
    private static JSONObject storeRow(Store store, String storeId) {
        JSONObject base = isEmpty(storeId) ? null : store.find("stores", "StoreId", storeId);
        if (base == null) {
            return null;
        }
        JSONObject shop = new JSONObject(true);
        shop.putAll(base);
        JSONObject org = store.find("org-stores", "StoreId", storeId);
        if (org != null) {
            shop.putAll(org);
        }
        shop.put("StoreId", base.getString("StoreId"));
        shop.put("AuthCode", base.getString("AuthCode"));
        return shop;
    }

    /** The first store of the company whose team this is, or null. */
    private static JSONObject storeOfTeam(Store store, String teamId) {
        JSONObject org = isEmpty(teamId) ? null : store.find("org-stores", "IMGroupId", teamId);
        return org == null ? null : storeRow(store, org.getString("StoreId"));
    }

    /** The stores of my company (those sharing my AuthCode). */
    private static List<JSONObject> companyStores(Store store, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject base : store.where("stores", "AuthCode", me.getString("AuthCode"))) {
            out.add(storeRow(store, base.getString("StoreId")));
        }
        return out;
    }

    /** A store of my company, or the error the screens show. */
    private static JSONObject companyStore(Store store, JSONObject me, String storeId) throws ErpError {
        JSONObject shop = storeRow(store, storeId);
        if (shop == null || !String.valueOf(shop.getString("AuthCode")).equals(me.getString("AuthCode"))) {
            throw new ErpError("2515", "门店不存在");
        }
        return shop;
    }

    /** The admin of the team's company: the owner of its IM team. */
    private static JSONObject teamOwner(Store store, String teamId) {
        for (JSONObject account : store.where("accounts", "IMGroupId", teamId)) {
            if (isAdmin(account)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject staffRow(Store store, String mobile) {
        return isEmpty(mobile) ? null : store.find("staff", "Mobile", mobile);
    }

    /** The staff member's role: as stored, else the role whose rights the account has. */
    private static String roleOf(Store store, JSONObject staff) {
        if (!isEmpty(staff.getString("Role"))) {
            return staff.getString("Role");
        }
        JSONObject user = store.account(staff.getString("Mobile"));
        if (user != null) {
            for (JSONObject role : store.rows("roles")) {
                if (isAdmin(user) ? "999".equals(role.getString("Rights")) : text(user, "Rights").equals(role.getString("Rights"))) {
                    return role.getString("Role");
                }
            }
        }
        return "";
    }

    private static JSONObject role(Store store, String name) throws ErpError {
        JSONObject role = isEmpty(name) ? null : store.find("roles", "Role", name);
        if (role == null) {
            throw new ErpError("2516", "请选择角色");
        }
        return role;
    }

    /** The store of the chosen department (the department picker hands both back). */
    private static JSONObject departmentStore(Store store, JSONObject me, String storeId) throws ErpError {
        if (isEmpty(storeId)) {
            throw new ErpError("2517", "请选择部门");
        }
        return companyStore(store, me, storeId);
    }

    private static String department(Store store, JSONObject shop, String name) throws ErpError {
        for (JSONObject dept : store.where("departments", "StoreId", shop.getString("StoreId"))) {
            if (dept.getString("Name").equals(name)) {
                return name;
            }
        }
        throw new ErpError("2517", "请选择部门");
    }

    /** The account now works in the store: its company, team, department and rights. */
    private static void employ(JSONObject user, JSONObject shop, String department, JSONObject role) {
        user.put("StoreId", shop.getString("StoreId"));
        user.put("Store", shop.getString("Store"));
        user.put("CompanyName", shop.getString("CompanyName"));
        user.put("AuthCode", shop.getString("AuthCode"));
        user.put("IMGroupId", shop.getString("IMGroupId"));
        user.put("Department", department);
        user.put("Rights", role.getString("Rights"));
    }

    /** The account leaves its company: staff rows go, company fields are emptied. */
    private static void dismissStaff(Store store, JSONObject user) {
        store.list("staff").removeAll(store.where("staff", "Mobile", user.getString("Mobile")));
        for (String field : new String[]{"Store", "CompanyName", "AuthCode", "IMGroupId", "Department", "Rights"}) {
            user.put(field, "");
        }
    }

    private static boolean shares(Store store, String from, String to) {
        for (JSONObject row : store.where(SHARES, "From", from)) {
            if (row.getString("To").equals(to)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JSONObject row, String field) {
        String v = row.getString(field);
        return v == null ? "" : v;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
