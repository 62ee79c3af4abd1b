/*
 * Keeps one process-wide ConfigurationProvider in a static field and resolves key paths through
 * nested providers: each path element except the last selects a child provider, and the last
 * selects the value. initializeConfg replaces the whole tree, while addConfig and putConfigItem
 * change whichever tree is current.
 */
package com.pelveno.core.config;

import androidx.annotation.RestrictTo;

/**
 * Configuration service, which initializes configuration
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ConfigurationProviderService  {
    private static ConfigurationProvider instance=new ConfigurationProvider();

    public static void addConfig(String key, Object value){
        instance.addConfigItem(key,value);
    }
//Initialize the configuration
    public static void initializeConfg(ConfigurationProvider provider) {
        instance = provider;
    }

    private static Object retrieveConfig(String key)  {
        return instance.retrieveConfigItem(key);
    }

    /**
     * For {"GENERAL","MAX_CARDS_ALLOWED"} this reads the GENERAL provider, then returns its
     * MAX_CARDS_ALLOWED entry. A one-element path returns the provider itself. Only a null or
     * empty path returns prop; a missing final key returns null.
     */
    public static Object retrieveConfigItem(String[] key,Object prop) throws ClassCastException{
        Object result=prop;
        if(key!=null&&key.length>0)
        {
            ConfigurationProvider configProvider=(ConfigurationProvider)retrieveConfig(key[0]);

            if(key.length>1)
            {
                for(int i=1;i<key.length;i++)
                {
                    if( i < (key.length-1))
                        configProvider=(ConfigurationProvider)configProvider.retrieveConfigItem(key[i]);
                    else
                        result=configProvider.retrieveConfigItem(key[i]);
                }
            }
            else
                result=configProvider;
        }
        return result;
    }

    /**
     * Stores value under the same kind of path retrieveConfigItem reads, e.g. {"GENERAL","MAX_CARDS_ALLOWED"}.
     */
    public static void putConfigItem(String[] key, Object value) {
        ConfigurationProvider configProvider = instance;
        for (int i = 0; i < key.length - 1; i++) {
            configProvider = (ConfigurationProvider) configProvider.retrieveConfigItem(key[i]);
        }
        configProvider.addConfigItem(key[key.length - 1], value);
    }

}
