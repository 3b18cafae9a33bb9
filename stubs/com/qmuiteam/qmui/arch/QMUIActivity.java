// Stand-in for QMUI arch's activity base (the qmui-arch library is not served by any registry
// here): an AppCompatActivity, which is all the app relies on.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds no swipe-back support, unlike QMUI's QMUIActivity, which lets the user drag back to the
 * previous activity.
 */
public class QMUIActivity extends AppCompatActivity {
}
