// Stand-in for the app's servers (one handler of a REST/shop/EPC/web path); written for this project from its callers.
package standin.server;

/**
 * Answers one path. The result is sent as is when it is a Reply, otherwise as JSON
 * (see Reply.rest, Reply.shop, Reply.epc for the envelopes of each family).
 */
public interface PathHandler {
    Object handle(Request request) throws Exception;
}
