// Stand-in for the IM SDK (the IM server's register of the accounts and teams that the app's server made); written for this project from its callers.
package com.netease.nimlib.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's server registers every app account in the IM (the account is the login mobile) and
 * makes a team for every company; the in-process store only keeps what happened on this device.
 * It asks this register about an account or team it has not met yet, and about an account's teams
 * when it logs in. The register is the stand-in servers' "nim/" service at the base URL of the
 * setting "garmevik.local" (the one that points the app at this machine); without that setting
 * there is no register and nothing is learnt.
 */
final class ImDirectory {

    private ImDirectory() {
    }

    /** {"accid","name","icon"} of a registered account, or null. */
    static JSONObject user(String account) {
        JSONObject reply = get("nim/user?accid=", account);
        return reply == null ? null : reply.getJSONObject("uinfo");
    }

    /** {"tid","tname","icon","owner","members":[{"accid","name","icon"}]} of a team, or null. */
    static JSONObject team(String teamId) {
        JSONObject reply = get("nim/team?tid=", teamId);
        return reply == null ? null : reply.getJSONObject("team");
    }

    /** The teams (as in {@link #team}) that the app's server put the account in; null when unknown. */
    static JSONArray teamsOf(String account) {
        JSONObject reply = get("nim/teams?accid=", account);
        return reply == null ? null : reply.getJSONArray("teams");
    }

    /**
     * The messages the app's server sent the account while it was away (inquiries, offers...),
     * oldest first, each {"from","to","sessionType","type","content","attach","time"}; the server
     * hands each over once. Null when unknown.
     */
    static JSONArray messagesFor(String account) {
        JSONObject reply = get("nim/messages?accid=", account);
        return reply == null ? null : reply.getJSONArray("msgs");
    }

    /** The answer when its "code" is 200, else null. */
    private static JSONObject get(String path, String id) {
        String base = System.getProperty("garmevik.local");
        if (base == null || base.isEmpty() || id == null || id.isEmpty()) {
            return null;
        }
        try {
            URL url = new URL(base + path + URLEncoder.encode(id, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            try {
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = c.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                JSONObject reply = JSON.parseObject(new String(out.toByteArray(), "UTF-8"));
                return reply != null && reply.getIntValue("code") == 200 ? reply : null;
            } finally {
                c.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
