/*
 * Shows the message in a long-duration Snackbar, which attaches to a suitable parent found from
 * the given view.
 */
package app.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
