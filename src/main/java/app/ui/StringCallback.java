/*
 * Single-method callback that hands one string value to its receiver.
 */
package app.ui;

public interface StringCallback {
    void accept(String value);
}
