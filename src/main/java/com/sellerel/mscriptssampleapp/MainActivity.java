/*
 * Declares an empty activity that inherits all its behaviour from Activity.
 */
package com.sellerel.mscriptssampleapp;

import android.app.Activity;

public class MainActivity extends Activity {
}
