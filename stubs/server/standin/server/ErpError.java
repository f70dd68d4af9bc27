// Stand-in for the app's servers (the ErrorMessage reply of the DoService endpoints); written for this project from its callers.
package standin.server;

/**
 * Thrown by an ErpHandler; becomes {"Message":{"Code":..,"ErrorMessage":{"ErrCode":code,"ErrMsg":msg}}}.
 * The app shows ErrMsg; ErrCode "9999" also makes its list requests toast the message.
 */
public class ErpError extends Exception {
    public final String code;

    public ErpError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public ErpError(String msg) {
        this("1", msg);
    }
}
