package app.di;

/**
 * Forwards throwables to the {@link EventJournal}.
 */
public abstract class ErrorReporter {

    /**
     * Only key 1 reports, and a null throwable is ignored. Every path returns null.
     */
    public static Object dispatch(int code, Object... args) {
        switch (code % (DispatchKeys.seed() ^ 0x8ee9e2e9)) {
            case 1:
                Throwable e = (Throwable) args[0];
                if (e != null) {
                    EventJournal.Companion.report(e);
                    return null;
                }
        }
        return null;
    }

    public static final void reportError(Throwable e) {
        // The key actually reached depends on DispatchKeys.seed().
        dispatch(105057, e);
    }
}
