// Stand-in for Gson's EnumSet and EnumMap constructors (mode 0 EnumSet, 1 EnumMap) for one type.
package objects;

import java.lang.reflect.Type;

public final class EnumObjectFactory implements ObjectFactory {
    public final Type type;
    public final int mode;

    public EnumObjectFactory(Type type, int mode) {
        this.type = type;
        this.mode = mode;
    }
}
