/*
 * Bridges two back-navigation callback objects to one set of overridable handlers. The constructor
 * builds a BackCallback and a lifecycle-bound BackCallbackHelper, and each forwards its cancel,
 * press, progress and start events to this object's on-methods. Compat events are wrapped in a new
 * BackEvent before forwarding, so subclasses only ever see one event type. Both callbacks start
 * disabled, and setEnabled switches them together.
 */
package com.pelveno.internal.internal;

/**
 * Keeps a back callback and a lifecycle-bound compat callback in step and
 * forwards both to the same handlers.
 */
public abstract class BackPressHandler2 {

    private final BackCallbackHelper compatCallback;
    
    private final BackCallback callback;
    
    private final LifecycleOwner lifecycleOwner;

    public BackPressHandler2(final LifecycleOwner lifecycleOwner) {
        
        this.lifecycleOwner = lifecycleOwner;
        
        // The false argument creates it disabled, so it handles nothing until setEnabled(true)
        // runs.
        this.callback = new BackCallback(false) {
            
            @Override
            public void handleOnBackCancelled() {
                
                BackPressHandler2.this.onBackCancelled();
            }

            @Override
            public void handleOnBackPressed() {
                
                BackPressHandler2.this.onBackPressed();
            }

            @Override
            public void handleOnBackProgressed(BackEvent backEvent) {
                
                BackPressHandler2.this.onBackProgressed(backEvent);
            }

            @Override
            public void handleOnBackStarted(BackEvent backEvent) {
                BackPressHandler2.this.onBackStarted(backEvent);
            }
        };
        
        // Bound to lifecycleOwner and also created inactive through false; handleCancel and
        // handleBack map onto onBackCancelled and onBackPressed.
        this.compatCallback = new BackCallbackHelper(lifecycleOwner, false)
        {
            
            @Override
            protected void handleCancel() {
                
                BackPressHandler2.this.onBackCancelled();
            }
            
            @Override
            protected void handleBack() {
                
                BackPressHandler2.this.onBackPressed();
            }
            
            @Override
            protected void handleProgress(BackEventCompat backEventCompat) {
                
                // Converting BackEventCompat to BackEvent lets one onBackProgressed override serve
                // both callbacks.
                BackPressHandler2.this.onBackProgressed(
                    new BackEvent(backEventCompat)
                );
            }
            
            @Override
            protected void handleStart(BackEventCompat backEventCompat) {
                
                BackPressHandler2.this.onBackStarted(
                    new BackEvent(backEventCompat)
                );
            }
        };
    }

    public final BackCallbackHelper getCompatCallback() {
        return this.compatCallback;
    }

    public final BackCallback getCallback() {
        return this.callback;
    }

    public boolean isEnabled() {
        // True only when both flags are on; they can differ if a callback obtained through a
        // getter is toggled directly.
        return this.callback.isEnabled() && this.compatCallback.isActive();
    }

    public void setEnabled(boolean z) {
        this.callback.setEnabled(z);
        this.compatCallback.setActive(z);
    }

    /**
     * The only required override; cancel, progress and start default to no-ops.
     */
    public abstract void onBackPressed();

    public void onBackCancelled() {
    }

    public void onBackProgressed(BackEvent backEvent) {
    }

    public void onBackStarted(BackEvent backEvent) {
    }
}
