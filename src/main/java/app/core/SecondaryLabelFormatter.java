/*
 * Kotlin property reference singleton that returns a TitledItem's title, the same lookup as
 * PrimaryLabelFormatter.
 */
package app.core;

import app.text.TitledItem;
import kotlin.jvm.internal.PropertyReference1;

public final class SecondaryLabelFormatter extends PropertyReference1 {
    public static final SecondaryLabelFormatter INSTANCE = new SecondaryLabelFormatter();

    @Override
    public final String get(Object object) {
        return ((TitledItem) object).getTitle();
    }
}
