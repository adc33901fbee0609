// Stand-in for Gson's ReflectionHelper: the record helper and two message helpers.
package reflection;

import java.lang.reflect.Constructor;

public final class ReflectionSupport {
    public static views.ViewChildFinder finder;

    private ReflectionSupport() {
    }

    /** The declaring class and parameter types, e.g. "java.util.ArrayList(int)". */
    public static String describeConstructor(Constructor constructor) {
        StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(parameters[i].getSimpleName());
        }
        return text.append(')').toString();
    }

    /** A pointer to Gson's troubleshooting guide for module-access failures, else "". */
    public static String troubleshootingSuffix(Exception e) {
        if (e.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")) {
            return "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible";
        }
        return "";
    }
}
