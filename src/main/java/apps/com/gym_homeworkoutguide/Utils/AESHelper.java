package apps.com.gym_homeworkoutguide.Utils;

import java.security.GeneralSecurityException;

/**
 * Reads a hidden server address with the key from the "certificatedata" preferences. The hidden
 * values and their decoding are not part of this source: decrypt decodes nothing and throws, so
 * each caller's getOriginalURL takes its own path for a bad key and returns null.
 */
public class AESHelper {
    public static String decrypt(String seed, String encrypted) throws Exception {
        throw new GeneralSecurityException("No key for the hidden address");
    }
}
