/*
 * Creates a Typeface from one font family by reflectively calling Typeface's declared
 * createFromFamiliesWithDefault method. getCreateFamiliesMethod builds that method's signature
 * from the family type.
 */
package com.pelveno.internal.internal;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FontFamilyTypefaceLoader extends BaseFontFamilyTypefaceLoader {
    @Override // com.pelveno.internal.internal.BaseFontFamilyTypefaceLoader
    protected Typeface createTypefaceFromFamilies(Object familyArray) {
        try {
            // The reflected method takes an array, so the single family is wrapped in a
            // one-element array of fontFamilyClass.
            Object array = Array.newInstance(fontFamilyClass, 1);
            Array.set(array, 0, familyArray);
            // The call is static, hence the null receiver. "sans-serif" is the fallback family
            // name, and both int arguments are -1.
            return (Typeface) createFromFamiliesMethod.invoke(null, array, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers see a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override // com.pelveno.internal.internal.BaseFontFamilyTypefaceLoader
    protected Method getCreateFamiliesMethod(Class familyType) throws NoSuchMethodException {
        // The parameter type is the array class of familyType, which matches the one-element array
        // built above.
        Class<?> cls = Array.newInstance(familyType, 1).getClass();
        Class<?> num = Integer.TYPE;
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", cls, String.class, num, num);
        // The declared method is not public, so access must be enabled before invoke.
        method.setAccessible(true);
        return method;
    }
}
