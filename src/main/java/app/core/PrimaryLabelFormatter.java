/*
 * Kotlin property reference singleton whose get casts its argument to TitledItem and returns its
 * title.
 */
package app.core;

import app.text.TitledItem;
import kotlin.jvm.internal.PropertyReference1;

public final class PrimaryLabelFormatter extends PropertyReference1 {
    public static final PrimaryLabelFormatter INSTANCE = new PrimaryLabelFormatter();

    @Override
    public final String get(Object item) {
        return ((TitledItem) item).getTitle();
    }
}
