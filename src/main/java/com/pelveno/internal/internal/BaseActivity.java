package com.pelveno.internal.internal;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the payments SDK's view-based screens (OnlinePayments/activities).
 */
public class BaseActivity extends AppCompatActivity {
}
