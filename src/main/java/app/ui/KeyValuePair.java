/*
 * Holds one key string and one value string, both public and final.
 */
package app.ui;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
