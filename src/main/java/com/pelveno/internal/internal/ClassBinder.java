/*
 * Options type built through static factories that each set one BaseOptions field on a fresh
 * instance.
 */
package com.pelveno.internal.internal;

public class ClassBinder extends BaseOptions {

    public static ClassBinder forClass(Class classtype) {
        return (ClassBinder) new ClassBinder().setClass(classtype);
    }

    public static ClassBinder forCacheStrategy(CacheStrategy strategy) {
        return (ClassBinder) new ClassBinder().setCacheStrategy(strategy);
    }

    public static ClassBinder forKey(OptionKey key) {
        return (ClassBinder) new ClassBinder().setKey(key);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality also requires the other object to be a ClassBinder, and hashCode stays
        // consistent by using the same superclass state.
        return obj instanceof ClassBinder && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
