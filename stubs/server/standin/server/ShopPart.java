// Stand-in for the app's servers (the cloud shop: login, goods, categories, brands, share links, file upload); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * upload/uploadFile keeps the multipart "file" part in memory and answers {baseUrl, filePath}
 * (baseUrl + filePath is the file's URL, served by GET file/...).
 */
public final class ShopPart {

    private ShopPart() {
    }

    public static void register(Registry r) {
        r.shop("upload/uploadFile", ShopPart::upload);
        r.shop("file", ShopPart::file);
    }

    private static Object upload(Request req) {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return Reply.shopError("请选择要上传的文件");
        }
        byte[] body = req.body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int head = at + boundary.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", head);
            int next = text.indexOf(boundary, head);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(head, headEnd);
            if (headers.contains("name=\"file\"")) {
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (data.length == 0) {
                    return Reply.shopError("上传的文件是空的");
                }
                int fn = headers.indexOf("filename=\"");
                String name = fn < 0 ? "" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase();
                String path = "file/" + UUID.randomUUID().toString().replace("-", "") + ext;
                req.store().<byte[]>map("shopFiles").put(path, data);
                JSONObject out = new JSONObject(true);
                out.put("baseUrl", MarketingPart.base(req) + "shop/apis/");
                out.put("filePath", path);
                return Reply.shop(out);
            }
            at = next;
        }
        return Reply.shopError("请选择要上传的文件");
    }

    private static Object file(Request req) {
        Map<String, byte[]> files = req.store().map("shopFiles");
        byte[] data = files.get("file/" + MarketingPart.last(req.path));
        if (data == null) {
            return new Reply(404, "text/plain; charset=utf-8", new byte[0]);
        }
        String p = req.path.toLowerCase();
        return Reply.bytes(p.endsWith(".png") ? "image/png" : p.endsWith(".mp4") ? "video/mp4" : "image/jpeg", data);
    }
}
