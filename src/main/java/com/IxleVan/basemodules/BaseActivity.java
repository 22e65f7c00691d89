package com.IxleVan.basemodules;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the dealer app's stand-alone activities (upload photo, cash-out partner, bank list,
 * performance, query transaction).
 */
public class BaseActivity extends AppCompatActivity {
}
