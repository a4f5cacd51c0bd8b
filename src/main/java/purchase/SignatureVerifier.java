package purchase;

import decoder.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    public static final String KEY_ALGORITHM;
    public static final String SIGNATURE_ALGORITHM;
    public static final String TAG;

    static {
        TAG = StringDecoder.decode("", "");
        KEY_ALGORITHM = StringDecoder.decode("", "");
        SIGNATURE_ALGORITHM = StringDecoder.decode("", "");
    }

    public static boolean verifySignature(String publicKey, String signedData, String signature) {
        try {
            if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
                Log.w(TAG, StringDecoder.decode("", ""));
                return false;
            }
            return verifyWithKey(decodePublicKey(publicKey), signedData, signature).booleanValue();
        } catch (IOException e) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("", ""));
            builder.append(e.getMessage());
            Log.e(TAG, builder.toString());
            return false;
        }
    }

    public static PublicKey decodePublicKey(String encodedKey) throws IOException {
        try {
            return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(encodedKey, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("", ""));
            builder.append(e);
            String message = builder.toString();
            Log.w(TAG, message);
            throw new IOException(message);
        }
    }

    public static Boolean verifyWithKey(PublicKey publicKey, String data, String encodedSignature) {
        byte[] signatureBytes;
        Signature signature;
        try {
            signatureBytes = Base64.decode(encodedSignature, 0);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, StringDecoder.decode("", ""));
            return false;
        }
        try {
            signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(data.getBytes());
            if (!signature.verify(signatureBytes)) {
                Log.w(TAG, StringDecoder.decode("", ""));
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, StringDecoder.decode("", ""));
        } catch (SignatureException e) {
            Log.e(TAG, StringDecoder.decode("", ""));
        }
        return false;
    }
}
