/*
 * Sends the user to the system details screen for this app and returns through the fragment's
 * onActivityResult with request code 86.
 */
package app.core.listener;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import msa.androiddukkan.fragment.SeslerFragment;

/**
 * The storage snackbar's action: opens this app's details settings, where the permission can be
 * granted. SeslerFragment.onActivityResult checks it again for code 86.
 */
public class StorageRetryListener implements View.OnClickListener
{
    public SeslerFragment fragment;

    public StorageRetryListener(SeslerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" data scopes the settings screen to this app and not the full application
        // list.
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
        // Started through the fragment rather than the activity, so the fragment's
        // onActivityResult gets the result.
        fragment.startActivityForResult(intent, 86);
    }
}
