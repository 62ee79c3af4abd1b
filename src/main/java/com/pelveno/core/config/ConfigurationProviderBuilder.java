/*
 * Builds a two-level configuration tree from Android resources. The root maps GENERAL to a
 * provider of single settings read from string and integer resources. It maps LIFECYCLE to a
 * provider holding one child provider per environment name, each filled with key/value pairs
 * parsed from a string-array resource. buildConfigurationProvider must run first, because it
 * stores the Context in a field that both private builders read. Nothing here fills the
 * CUSTOMIZATION group.
 */
package com.pelveno.core.config;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.pelveno.OnlinePayments.mobilesdk.R;

/**
 * Builder class to initialize configuration
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ConfigurationProviderBuilder implements ConfigurationProviderFactory {

    /**
     * Set by buildConfigurationProvider and read by the private builders, so they depend on that
     * assignment happening before they are called.
     */
    private Context app;

    @Override
    public ConfigurationProvider buildConfigurationProvider(Context context) {
        ConfigurationProvider builderConfig=new ConfigurationProvider();
        // The context must be stored before the group builders run. The general builder uses it
        // without a null check, so a null context throws NullPointerException there.
        app=context;
        // Groups are stored under the enum constant's name, so the general settings sit under the
        // key "GENERAL".
        builderConfig.addConfigItem(ConfigurationGroups.GENERAL.toString(), buildGeneralConfigurationProvider());
        builderConfig.addConfigItem(ConfigurationGroups.LIFECYCLE.toString(), buildLifeCycleConfigurationProvider());

        return builderConfig;
    }

//Fetch configuration values from resources
    private ConfigurationProvider buildGeneralConfigurationProvider() {
        ConfigurationProvider generalConfig = new ConfigurationProvider();
        // Values keep their resource types: VERSION and FPSERVER are stored as String, and the
        // session life and card limits as Integer, so readers must cast to match.
        generalConfig.addConfigItem("VERSION", app.getResources().getString(R.string.POPS_VERSION));
        generalConfig.addConfigItem("SESSION_LIFE_IN_SEC", app.getResources().getInteger(R.integer.POPS_SESSION_LIFE_IN_SEC));
        generalConfig.addConfigItem("MAX_CARDS_ALLOWED", app.getResources().getInteger(R.integer.POPS_MAX_CARDS_ALLOWED));
        generalConfig.addConfigItem("MAX_CARD_LENGTH", app.getResources().getInteger(R.integer.POPS_MAX_CARD_LENGTH));
        generalConfig.addConfigItem("MIN_CARD_LENGTH", app.getResources().getInteger(R.integer.POPS_MIN_CARD_LENGTH));
        generalConfig.addConfigItem("FPSERVER", app.getResources().getString(R.string.POPS_FPSERVER));
        return generalConfig;
    }

    //Fetch configuration values from resources
    private ConfigurationProvider buildLifeCycleConfigurationProvider() {
        ConfigurationProvider lifeCycleConfig = new ConfigurationProvider();
        // STUB has no resource array of its own; it is filled from the DEV1 entries below and so
        // ends up with the same pairs as DEV1.
        ConfigurationProvider stub = new ConfigurationProvider();
        ConfigurationProvider dev1 = new ConfigurationProvider();
        ConfigurationProvider dev2 = new ConfigurationProvider();
        ConfigurationProvider dev3 = new ConfigurationProvider();
        ConfigurationProvider stage = new ConfigurationProvider();
        ConfigurationProvider test1 = new ConfigurationProvider();
        ConfigurationProvider test2 = new ConfigurationProvider();
        ConfigurationProvider prod = new ConfigurationProvider();
        ConfigurationProvider ext1 = new ConfigurationProvider();
        ConfigurationProvider ext2 = new ConfigurationProvider();

        String[] types = null;
        String[] split=null;

        // With no context, every environment provider stays empty, but all ten are still
        // registered below, so a lookup finds an empty provider rather than null.
        if(app!=null)
        {
            types = app.getResources().getStringArray(R.array.DEV1);
            for (String type : types){
                // Each array entry has the form key|value. The pipe is escaped because split takes
                // a regular expression. For "A|b|c" the split gives three parts; only A -> b is
                // stored and anything after the second pipe is dropped.
                split = type.split("\\|");
                // An entry with no pipe, or with nothing after it, yields one element and is
                // skipped; for example "a|" splits to just ["a"] because split drops trailing
                // empty strings.
                if(split.length>1)
                {
                    // If a key repeats within one array, its last value wins, because
                    // addConfigItem overwrites.
                    dev1.addConfigItem(split[0], split[1]);
                    stub.addConfigItem(split[0], split[1]);
                }
            }

            types = app.getResources().getStringArray(R.array.DEV2);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    dev2.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.DEV3);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    dev3.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.STAGE);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    stage.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.TEST1);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    test1.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.TEST2);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    test2.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.PROD);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    prod.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.EXT1);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    ext1.addConfigItem(split[0], split[1]);
            }

            types = app.getResources().getStringArray(R.array.EXT2);
            for (String type : types){
                split = type.split("\\|");
                if(split.length>1)
                    ext2.addConfigItem(split[0], split[1]);
            }
        }

        // Each environment provider is stored as a nested value, so a setting is reached by the
        // path LIFECYCLE, then the environment name, then the key.
        lifeCycleConfig.addConfigItem("STUB", stub);
        lifeCycleConfig.addConfigItem("DEV1", dev1);
        lifeCycleConfig.addConfigItem("DEV2", dev2);
        lifeCycleConfig.addConfigItem("DEV3", dev3);
        lifeCycleConfig.addConfigItem("STAGE", stage);
        lifeCycleConfig.addConfigItem("TEST1", test1);
        lifeCycleConfig.addConfigItem("TEST2", test2);
        lifeCycleConfig.addConfigItem("PROD", prod);
        lifeCycleConfig.addConfigItem("EXT1", ext1);
        lifeCycleConfig.addConfigItem("EXT2", ext2);
        return lifeCycleConfig;
    }

    /**
     * Returns a new builder on every call, so the Context held by one builder is not shared with
     * others.
     */
    public static ConfigurationProviderBuilder createInstance() {

        return new ConfigurationProviderBuilder();
    }

}
