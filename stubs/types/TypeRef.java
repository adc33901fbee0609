// Stand-in for Gson's TypeToken: a type and its raw class.
package types;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class TypeRef {
    public final Type genericType;
    public final Class rawType;

    public TypeRef(Type type) {
        this.genericType = type;
        this.rawType = rawTypeOf(type);
    }

    /**
     * Any other Type kind also gives Object here, where Gson throws IllegalArgumentException; the
     * type is kept uncanonicalized.
     */
    private static Class rawTypeOf(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class component = rawTypeOf(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawTypeOf(((WildcardType) type).getUpperBounds()[0]);
        }
        // A type variable.
        return Object.class;
    }
}
