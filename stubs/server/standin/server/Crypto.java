// Stand-in for the app's servers (reads the DES-encoded fields of the protocol); written for this project from its callers.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The app sends some fields DES/CBC/PKCS5Padding-encrypted (key's first 8 bytes also the IV,
 * Base64): LoginPwd under loginKey(mobile) (com.garmevik.utils.DesIvUtil.encryptDES), the
 * part-query "ciphertext" under CAR_KEY (DesIvUtil.encryptCar) and the SMS "Tokens" under
 * SMS_KEY (com.garmevik.utils.DESUtil). The keys must stay equal to the ones in those classes.
 */
public final class Crypto {
    public static final String CAR_KEY = "partskey";
    public static final String SMS_KEY = "smstoken";

    private Crypto() {
    }

    /** Key of LoginPwd: last four digits of the 11-digit mobile + "00kt"; null for other mobiles. */
    public static String loginKey(String mobile) {
        return mobile != null && mobile.length() == 11 ? mobile.substring(7) + "00kt" : null;
    }

    /** Plain text of a field, or null when it cannot be read with key. */
    public static String decrypt(String base64, String key) {
        if (base64 == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes, 0, 8));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
