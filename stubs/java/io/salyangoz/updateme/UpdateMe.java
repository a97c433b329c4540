/*
 * Stand-in for the UpdateMe library (app-store update check), which no registry here serves.
 * It reaches no app store: check() finds no newer version, so no update dialog is ever shown.
 * Only the members that the app calls are here.
 */
package io.salyangoz.updateme;

import android.app.Activity;
import android.util.Log;

import io.salyangoz.updateme.listener.OnNegativeButtonClickListener;
import io.salyangoz.updateme.listener.OnPositiveButtonClickListener;

public class UpdateMe {

    public static final String TAG = "UpdateMe";

    private final Activity activity;

    private UpdateMe(Activity activity) {
        this.activity = activity;
    }

    /**
     * The interval argument, which the library uses to space out store checks, is ignored in this
     * stub.
     */
    public static UpdateMe with(Activity activity, int intervalDays) {
        return new UpdateMe(activity);
    }

    public UpdateMe setDialogVisibility(boolean visible) {
        return this;
    }

    public UpdateMe continueButtonVisibility(boolean visible) {
        return this;
    }

    public UpdateMe setPositiveButtonText(String text) {
        return this;
    }

    public UpdateMe setNegativeButtonText(String text) {
        return this;
    }

    public UpdateMe setDialogIcon(int iconRes) {
        return this;
    }

    public UpdateMe onNegativeButtonClick(OnNegativeButtonClickListener listener) {
        return this;
    }

    public UpdateMe onPositiveButtonClick(OnPositiveButtonClickListener listener) {
        return this;
    }

    public void check() {
        Log.d(TAG, "No newer version of " + activity.getPackageName() + " in the store");
    }
}
