// Stand-in for the app's servers (ERP, IM, REST, shop, EPC, web) as one local in-memory HTTP server; written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every family below one base URL on 127.0.0.1, the one that CQDValue picks up from the
 * system property "garmevik.local": erp/ERPService.svc/DoService and im/ERPService.svc/DoService/
 * dispatch on the Message's Code; rest/, shop/apis/, epc/api/ and web/ on the path. Each part of
 * the app registers its handlers in a file of its own (see registerParts). Requests are handled
 * one at a time, so handlers need no locking. standin/ping, standin/reset and standin/sms are for
 * tests.
 */
public final class StandInServer {
    private static final String INSTANCE_KEY = "standin.server.instance";
    private static final String PING = "standin";

    private static String base;

    private final Store store = new Store();
    private final Registry registry = new Registry(store);

    private StandInServer() {
        registerParts(registry);
    }

    /** Each part adds one line here. */
    private static void registerParts(Registry r) {
        LoginPart.register(r);
        CorePart.register(r);
        FinancePart.register(r);
        AccountPart.register(r);
        InquiryPart.register(r);
        PartQueryPart.register(r);
        MarketingPart.register(r);
        MerchantPart.register(r);
        ShopPart.register(r);
        SalesBillPart.register(r);
        SalesOrderPart.register(r);
        ImPart.register(r);
        PurchasePart.register(r);
        StockPart.register(r);
    }

    /**
     * Starts the server once per JVM and returns its base URL ("http://127.0.0.1:port/"), also put
     * in the system property "garmevik.local". Call it before CQDValue is first used. A server that
     * another class loader started (Robolectric sandboxes) is found through the system properties
     * and reused.
     */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        String local = System.getProperty("garmevik.local");
        if (local != null && !local.isEmpty() && answers(local)) {
            base = local;
            return base;
        }
        int port = 0;
        if (local != null && local.startsWith("http://127.0.0.1:")) {
            try {
                port = Integer.parseInt(local.substring("http://127.0.0.1:".length()).replace("/", ""));
            } catch (NumberFormatException e) {
                port = 0;
            }
        }
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final StandInServer handler = new StandInServer();
            server.createContext("/", handler::serve);
            ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            // Started from a daemon thread so that the server's own thread is a daemon too and the
            // JVM can end when the tests do.
            Thread starter = new Thread(server::start, "standin-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.getProperties().put(INSTANCE_KEY, server);
            System.setProperty("garmevik.local", base);
            System.out.println("[standin] serving " + base + " with data from "
                    + handler.store.dataDir().getAbsolutePath());
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Puts the data back to the files' contents (works for a server started by any class loader). */
    public static void reset() {
        get(start() + "standin/reset");
    }

    /** The last SMS code sent to mobile, or "" (the code is also printed on stdout). */
    public static String smsCode(String mobile) {
        return get(start() + "standin/sms?mobile=" + mobile);
    }

    /** Runs the server on a given port (default: any) for use with the app on this machine. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty("garmevik.local", "http://127.0.0.1:" + args[0] + "/");
        }
        start();
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String uriPath = ex.getRequestURI().getRawPath();
        String path = uriPath.startsWith("/") ? uriPath.substring(1) : uriPath;
        path = java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        int slash = path.indexOf('/');
        String family = (slash < 0 ? path : path.substring(0, slash)).toLowerCase(Locale.ROOT);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        byte[] body = readAll(ex.getRequestBody());
        Reply reply;
        String note;
        try {
            if ("standin".equals(family)) {
                reply = control(rest, ex.getRequestURI().getRawQuery());
                note = "";
            } else if (("erp".equals(family) || "im".equals(family))
                    && Registry.key(rest).equals("erpservice.svc/doservice")) {
                Request req = new Request(method, family, rest, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders(), body, store);
                String[] log = new String[1];
                reply = Reply.json(doService(req, log));
                note = log[0];
            } else {
                String sub = strip(family, rest);
                Request req = new Request(method, family, sub, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders(), body, store);
                PathHandler h = registry.pathHandler(path);
                if (h == null) {
                    reply = unknownPath(family, path);
                    note = "-> unknown path";
                } else {
                    Object out = h.handle(req);
                    reply = out instanceof Reply ? (Reply) out : Reply.json(out);
                    note = "-> " + reply.status;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8",
                    ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
            note = "-> 500 " + e;
        }
        if (!"standin".equals(family)) {
            System.out.println("[standin] " + method + " /" + path + " " + note);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /** One DoService call: the reply or ErrorMessage, with Code and RequestID. */
    private JSONObject doService(Request req, String[] log) {
        JSONObject msg = req.message();
        int code = msg == null ? 0 : msg.getIntValue("Code");
        JSONObject out;
        try {
            if (msg == null) {
                throw new ErpError("400", "bad request: no Message");
            }
            ErpHandler h = registry.erpHandler(req.family, code);
            if (h == null) {
                throw new ErpError("404", "unknown code " + code);
            }
            out = h.handle(msg, req);
            if (out == null) {
                out = new JSONObject(true);
            }
            log[0] = "Code " + code + " -> ok";
        } catch (ErpError e) {
            out = new JSONObject(true);
            JSONObject err = new JSONObject(true);
            err.put("ErrCode", e.code);
            err.put("ErrMsg", e.getMessage());
            out.put("ErrorMessage", err);
            log[0] = "Code " + code + " -> ErrorMessage " + e.code + " " + e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new JSONObject(true);
            JSONObject err = new JSONObject(true);
            err.put("ErrCode", "500");
            err.put("ErrMsg", "server error: " + e);
            out.put("ErrorMessage", err);
            log[0] = "Code " + code + " -> ErrorMessage 500 " + e;
        }
        if (!out.containsKey("Code")) {
            out.put("Code", code);
        }
        if (!out.containsKey("RequestID")) {
            out.put("RequestID", UUID.randomUUID().toString().replace("-", ""));
        }
        JSONObject wrapped = new JSONObject(true);
        wrapped.put("Message", out);
        return wrapped;
    }

    private Reply control(String what, String query) {
        switch (Registry.key(what)) {
            case "ping":
                return new Reply(200, "text/plain; charset=utf-8", PING.getBytes(StandardCharsets.UTF_8));
            case "reset":
                store.reset();
                return new Reply(200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            case "sms":
                Request q = new Request("GET", "standin", what, query, new java.util.HashMap<>(), new byte[0], store);
                String code = LoginPart.lastSmsCode(store, q.param("mobile"));
                return new Reply(200, "text/plain; charset=utf-8",
                        (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            default:
                return new Reply(404, "text/plain; charset=utf-8", new byte[0]);
        }
    }

    /** The path below the family's base URL: "apis/" of shop and "api/" of epc are left out. */
    private static String strip(String family, String rest) {
        String lower = rest.toLowerCase(Locale.ROOT);
        if ("shop".equals(family) && lower.startsWith("apis/")) {
            return rest.substring(5);
        }
        if ("epc".equals(family) && lower.startsWith("api/")) {
            return rest.substring(4);
        }
        return rest;
    }

    private static Reply unknownPath(String family, String path) {
        String msg = "unknown path /" + path;
        switch (family) {
            case "rest":
                return Reply.json(Reply.restError(404, msg));
            case "shop":
                return Reply.json(Reply.shopError(msg));
            case "epc":
                return Reply.json(Reply.epcError(404, msg));
            default:
                return new Reply(404, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean answers(String local) {
        return PING.equals(get(local + "standin/ping"));
    }

    private static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(1000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
