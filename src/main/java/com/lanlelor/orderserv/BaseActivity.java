package com.lanlelor.orderserv;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens: the activity-result registry, the permission and result
 * callbacks and the theme handling of AppCompat.
 */
public class BaseActivity extends AppCompatActivity {
}
