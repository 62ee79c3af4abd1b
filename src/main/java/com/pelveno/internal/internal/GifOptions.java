package com.pelveno.internal.internal;

public abstract class GifOptions {

    /**
     * The option keys reuse Glide's full names; their defaults are DEFAULT and false.
     */
    public static final Option DECODE_FORMAT = Option.of("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    public static final Option DISABLE_ANIMATION = Option.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);

}
