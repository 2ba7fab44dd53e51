/*
 * Bare pair of public string fields, unchecked and freely reassignable.
 */
package app.syvidor;

public class StringPair {
    public String first;
    public String second;
}
