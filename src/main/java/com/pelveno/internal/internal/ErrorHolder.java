package com.pelveno.internal.internal;

public class ErrorHolder {
     /**
      * Has a single constant, so every non-null kind stored here is ERROR.
      */
     public enum ErrorKind {
        ERROR
    }

    private final ErrorKind errorKind;

    /**
     * Creates ErrorHolder object for the given error kind.
     *
     * @param errorKind error type
     */
    public ErrorHolder(ErrorKind errorKind) {
        this.errorKind = errorKind;
    }
}
