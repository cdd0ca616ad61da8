/*
 * The first test stores an encrypted password in Preferences, reads back the raw stored text and
 * checks both that the plain text is absent and that decrypt restores it. The second checks that
 * encode leaves no characters that would break a URL query value, and that the JDK's URL-safe
 * Base64 decoder turns the result back into the UTF-8 text.
 */
package com.iflytek.elpmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iflytek.elpmobile.utils.download.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Credentials are stored encrypted in the preferences and read back in plain text; the account
 * requests' get= payload decodes back to its JSON text.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void storedCredentialsRoundTrip() {
        // The context and Preferences must be set up before anything is written.
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        Preferences.init(RuntimeEnvironment.getApplication().getPackageName());

        // Mixes ASCII with CJK characters, so multi-byte text has to survive the round trip.
        Preferences.putString("user_password", CryptoUtils.encrypt("s3cret-密码"));
        String stored = Preferences.getString("user_password", "");

        assertFalse(stored.contains("s3cret"));
        assertEquals("s3cret-密码", CryptoUtils.decrypt(stored));
        // nothing stored, or a value that is not an encrypted one, reads as no password
        assertEquals("", CryptoUtils.decrypt(Preferences.getString("no_such_key", "")));
        assertEquals("", CryptoUtils.decrypt("plain"));
    }

    @Test
    public void getPayloadDecodesBackToTheJsonText() {
        // The payload holds '+', '/', '?' and non-ASCII text, exactly what plain Base64 or a raw
        // query string would mangle.
        String payload = "{\"email\":\"a+b@example.com\",\"password\":\"p/w?\",\"name\":\"名字\"}";

        String encoded = CryptoUtils.encode(payload);

        // '=' is not in the excluded set, so padding is allowed in the encoded text.
        assertFalse(encoded.matches(".*[+/&?#\\s].*"));
        assertEquals(payload, new String(java.util.Base64.getUrlDecoder().decode(encoded),
                StandardCharsets.UTF_8));
    }
}
