/*
 * Maps type names to ElementConverter instances and returns them by Type. Each getFactory call
 * creates a new factory, either with the default parsers or with a map the caller supplies.
 */
package com.pelveno.core.config;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Converter to convert parameters from string to designated type
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ElementConvertorFactory {

    private Map<String,ElementConverter> converters;
    private static ElementConvertorFactory instance=null;
    private ElementConvertorFactory(Map<String,ElementConverter> converterMap){
        this.converters=converterMap;
    }

    /**
     * The lookup key is Type.toString(), so Integer.class maps to "class java.lang.Integer". A
     * primitive such as int.class gives "int", is not found and throws IllegalArgumentException.
     */
    public ElementConverter getConvertor(Type type) throws IllegalArgumentException{
        if(!converters.containsKey(type.toString()))
            throw new IllegalArgumentException("Converter not found for Type "+type.toString());
        return converters.get(type.toString());
    }

    public static ElementConvertorFactory getFactory(){
        Map<String,ElementConverter> converters=generateBasicConverters();
        return new ElementConvertorFactory(converters);
    }

    public static ElementConvertorFactory getFactory(Map<String,ElementConverter> converters){
        return new ElementConvertorFactory(converters);
    }


    public static Map<String, ElementConverter> generateBasicConverters(){
        Map<String, ElementConverter> retMap=new HashMap<>();

        // The numeric parsers throw NumberFormatException on bad text, while parseBoolean returns
        // false for anything other than "true", ignoring case.
        retMap.put(Integer.class.toString(),Integer::parseInt);
        retMap.put(Boolean.class.toString(),Boolean::parseBoolean);
        retMap.put(Long.class.toString(),Long::parseLong);
        retMap.put(Float.class.toString(),Float::parseFloat);
        retMap.put(Double.class.toString(),Double::parseDouble);

        return retMap;
    }


}
