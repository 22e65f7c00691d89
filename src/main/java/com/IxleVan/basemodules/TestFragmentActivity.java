/*
 * Activity that only sets R.layout.testactivity as its content, with no further setup.
 */
package com.IxleVan.basemodules;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.R;

public class TestFragmentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivity);
    }
}
