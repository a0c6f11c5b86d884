/*
 * Stand-in for the outside string obfuscation library that the app's StringDecoder calls. The
 * app's strings are hidden and their text was removed, so this decodes nothing: it returns the
 * given data unchanged and holds no cipher.
 */
package core.base.crypto.text;

public class StringCipher {
    public String decrypt(String data, String key) {
        return data;
    }
}
