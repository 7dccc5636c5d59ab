// Stand-in for the AutoLayout library (not served by any registry): only the members this app calls.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * The real class swaps layouts for auto-scaling ones; here layouts are used as written.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
