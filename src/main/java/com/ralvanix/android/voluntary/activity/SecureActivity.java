package com.ralvanix.android.voluntary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/* Extended AppCompatActivity class to secure application screens
 * from Android screen capture
 */

public class SecureActivity extends AppCompatActivity
{
    /**
     * Every screen that extends this class gets the secure window flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Secure Application From screen reading we need to set the flag before setContentView
        final Window securityWindow = getWindow();
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recent-apps
        // thumbnail.
        securityWindow.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
