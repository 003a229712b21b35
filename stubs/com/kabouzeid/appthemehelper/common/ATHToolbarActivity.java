/*
 * Stand-in for the base activity of an outside theming library that no registry serves.
 * A plain AppCompatActivity: the project calls no member of its own.
 */
package com.kabouzeid.appthemehelper.common;

import androidx.appcompat.app.AppCompatActivity;

public class ATHToolbarActivity extends AppCompatActivity {
}
