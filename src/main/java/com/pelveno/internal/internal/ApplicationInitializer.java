package com.pelveno.internal.internal;

import com.pelveno.pharmacyonline.PelvenoRxApplication;

public interface ApplicationInitializer {
    /**
     * Initializes the application.
     *
     * @param application The application that should be initialized.
     */
    void initialize(PelvenoRxApplication application);
}
