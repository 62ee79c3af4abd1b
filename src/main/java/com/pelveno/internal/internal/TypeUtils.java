/*
 * Reflection helpers for java.lang.reflect.Type values: finding raw classes, array component
 * types, collection element types and map key and value types, building wildcard and generic array
 * types, and comparing types by structure. Supertype lookups run through getSupertype, which
 * checks assignability and then has ReflectionTypes resolve the generic supertype against the
 * starting type, so collectionElementType and mapKeyAndValueTypes throw IllegalArgumentException
 * when the class is not a Collection or Map. jsonAdapterClassName derives an adapter class name
 * from a class name.
 */
package com.pelveno.internal.internal;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public abstract class TypeUtils {
    /**
     * A GenericArrayType gives its generic component, a Class gives getComponentType, which is
     * null for a non-array class, and any other Type yields null.
     */
    static Type arrayComponentType(Type type) {
        if (type instanceof GenericArrayType) {
            return ((GenericArrayType) type).getGenericComponentType();
        }
        if (type instanceof Class) {
            return ((Class) type).getComponentType();
        }
        return null;
    }

    /**
     * Wraps the type in ReflectionTypes.GenericArrayTypeImpl, so passing String.class describes
     * String[].
     */
    public static GenericArrayType arrayOf(Type type) {
        return new ReflectionTypes.GenericArrayTypeImpl(type);
    }

    /**
     * Resolves cls's view of Collection against type, swaps a wildcard for its first upper bound,
     * and returns the first type argument, so List<String> gives String; a raw collection gives
     * Object.class.
     */
    public static Type collectionElementType(Type type, Class cls) {
        Type supertype = getSupertype(type, cls, Collection.class);
        if (supertype instanceof WildcardType) {
            supertype = ((WildcardType) supertype).getUpperBounds()[0];
        }
        return supertype instanceof ParameterizedType ? ((ParameterizedType) supertype).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * Compares types by structure rather than identity: a Class matches a GenericArrayType when
     * their component types match, so String[].class equals arrayOf(String.class); parameterized
     * types compare owner, raw type and arguments, wildcards compare both bound arrays, and type
     * variables need the same declaration and name.
     */
    public static boolean typesEqual(Type type, Type type2) {
        if (type == type2) {
            return true;
        }
        if (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                if (!(type2 instanceof ParameterizedType)) {
                    return false;
                }
                ParameterizedType parameterizedType = (ParameterizedType) type;
                ParameterizedType parameterizedType2 = (ParameterizedType) type2;
                Type[] actualTypeArguments = parameterizedType instanceof ReflectionTypes.ParameterizedTypeImpl ? ((ReflectionTypes.ParameterizedTypeImpl) parameterizedType).typeArguments : parameterizedType.getActualTypeArguments();
                Type[] actualTypeArguments2 = parameterizedType2 instanceof ReflectionTypes.ParameterizedTypeImpl ? ((ReflectionTypes.ParameterizedTypeImpl) parameterizedType2).typeArguments : parameterizedType2.getActualTypeArguments();
                // Owners go through typesEqual, where two null owners match on the identity check
                // at the top and one null owner gives false; arguments use Arrays.equals, so each
                // element's own equals decides, not typesEqual.
                return typesEqual(parameterizedType.getOwnerType(), parameterizedType2.getOwnerType()) && parameterizedType.getRawType().equals(parameterizedType2.getRawType()) && Arrays.equals(actualTypeArguments, actualTypeArguments2);
            } else if (type instanceof GenericArrayType) {
                if (type2 instanceof Class) {
                    return typesEqual(((Class) type2).getComponentType(), ((GenericArrayType) type).getGenericComponentType());
                }
                if (!(type2 instanceof GenericArrayType)) {
                    return false;
                }
                GenericArrayType genericArrayType = (GenericArrayType) type;
                GenericArrayType genericArrayType2 = (GenericArrayType) type2;
                return typesEqual(genericArrayType.getGenericComponentType(), genericArrayType2.getGenericComponentType());
            } else if (type instanceof WildcardType) {
                if (!(type2 instanceof WildcardType)) {
                    return false;
                }
                WildcardType wildcardType = (WildcardType) type;
                WildcardType wildcardType2 = (WildcardType) type2;
                return Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds()) && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds());
            } else if (!(type instanceof TypeVariable) || !(type2 instanceof TypeVariable)) {
                return false;
            } else {
                TypeVariable typeVariable = (TypeVariable) type;
                TypeVariable typeVariable2 = (TypeVariable) type2;
                return typeVariable.getGenericDeclaration() == typeVariable2.getGenericDeclaration() && typeVariable.getName().equals(typeVariable2.getName());
            }
        } else if (type2 instanceof GenericArrayType) {
            return typesEqual(((Class) type).getComponentType(), ((GenericArrayType) type2).getGenericComponentType());
        } else {
            return type.equals(type2);
        }
    }

    /**
     * Replaces every $ with _ and appends JsonAdapter, so Outer$Inner becomes
     * Outer_InnerJsonAdapter.
     */
    public static String jsonAdapterClassName(String className) {
        return className.replace("$", "_") + "JsonAdapter";
    }

    /**
     * getGenericSuperclass is null for Object, interfaces and primitives, and that null goes on to
     * ReflectionTypes.resolve as it is.
     */
    static Type getGenericSupertype(Type type) {
        Class rawType2 = getRawType2(type);
        return ReflectionTypes.resolve(type, rawType2, rawType2.getGenericSuperclass());
    }

    /**
     * Parameterized types give their raw type, generic arrays build a zero-length array of the raw
     * component to get its class (List<String>[] gives List[].class), type variables give
     * Object.class, and wildcards recurse on their first upper bound; anything else, null
     * included, throws IllegalArgumentException naming the value and its class.
     */
    public static Class getRawType2(Type type) {
        if (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                return (Class) ((ParameterizedType) type).getRawType();
            }
            if (type instanceof GenericArrayType) {
                return Array.newInstance(getRawType2(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
            }
            if (type instanceof TypeVariable) {
                return Object.class;
            }
            if (type instanceof WildcardType) {
                return getRawType2(((WildcardType) type).getUpperBounds()[0]);
            }
            StringBuilder sb = new StringBuilder("Expected a Class, ParameterizedType, or GenericArrayType, but <");
            sb.append(type);
            sb.append("> is of type ");
            sb.append(type == null ? "null" : type.getClass().getName());
            throw new IllegalArgumentException(sb.toString());
        }
        return (Class) type;
    }

    /**
     * cls must be cls2 or a subtype of it, otherwise an IllegalArgumentException with no message
     * is thrown; the generic supertype ReflectionTypes finds is then resolved against type.
     */
    static Type getSupertype(Type type, Class cls, Class cls2) {
        if (cls2.isAssignableFrom(cls)) {
            return ReflectionTypes.resolve(type, cls, ReflectionTypes.getGenericSupertype(type, cls, cls2));
        }
        throw new IllegalArgumentException();
    }

    static Type[] mapKeyAndValueTypes(Type type, Class cls) {
        // Properties extends Hashtable<Object, Object>, so without this check its key and value
        // types would resolve to Object.
        if (type == Properties.class) {
            return new Type[]{String.class, String.class};
        }
        Type supertype = getSupertype(type, cls, Map.class);
        // A raw Map supertype has no arguments to read, so Object is used for both key and value.
        if (supertype instanceof ParameterizedType) {
            return ((ParameterizedType) supertype).getActualTypeArguments();
        }
        return new Type[]{Object.class, Object.class};
    }

    /**
     * Builds an extends-wildcard with no lower bounds; a wildcard argument reuses its upper
     * bounds, so ? extends Number stays ? extends Number instead of nesting.
     */
    public static WildcardType subtypeOf(Type type) {
        Type[] bounds;
        if (type instanceof WildcardType) {
            bounds = ((WildcardType) type).getUpperBounds();
        } else {
            bounds = new Type[]{type};
        }
        return new ReflectionTypes.WildcardTypeImpl(bounds, ReflectionTypes.EMPTY_TYPE_ARRAY);
    }

    /**
     * Builds a super-wildcard whose upper bound is Object; a wildcard argument contributes its
     * lower bounds, so String gives ? super String, while ? extends Number, having none, gives a
     * wildcard with only the Object bound.
     */
    public static WildcardType supertypeOf(Type type) {
        Type[] typeArr;
        if (type instanceof WildcardType) {
            typeArr = ((WildcardType) type).getLowerBounds();
        } else {
            typeArr = new Type[]{type};
        }
        return new ReflectionTypes.WildcardTypeImpl(new Type[]{Object.class}, typeArr);
    }
}
