package com.ralvanix.android.voluntary.activity;

import android.os.Bundle;

/**
 * Opened by the version check behind the store page when the user accepts an upgrade. It has no
 * screen of its own and closes at once.
 */
public class IntermediateActivity extends SecureActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
