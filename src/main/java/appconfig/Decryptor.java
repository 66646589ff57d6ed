package appconfig;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Decodes the stored remote lists. This build holds no key, so every call fails and the callers
 * take their fallback: the bundled items, then a fetch.
 */
public class Decryptor {
    public static String decrypt(String encrypted) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        throw new InvalidKeyException("no key for the stored lists");
    }
}
