/*
 * Stores configuration values in a HashMap keyed by string: looking up a key that is absent
 * returns null, and adding a key that already exists replaces its old value.
 */
package com.pelveno.core.config;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to store the configurable properties
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ConfigurationProvider {

    private Map<String,Object> configObjects = new HashMap<>();

    public Object retrieveConfigItem(String itemKey) {
        if(configObjects.containsKey(itemKey))
            return configObjects.get(itemKey);
        return null;
    }

    public void addConfigItem(String itemKey, Object configItem) {
        configObjects.put(itemKey, configItem);
    }

}
