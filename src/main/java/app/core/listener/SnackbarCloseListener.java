/*
 * Turns a tap into SeslerFragment.dismissSnackbar on the fragment given at construction.
 */
package app.core.listener;

import android.view.View;

import msa.androiddukkan.fragment.SeslerFragment;

/** A tap on the storage snackbar's message (with its close icon) dismisses the snackbar. */
public class SnackbarCloseListener implements View.OnClickListener
{
    public SeslerFragment fragment;

    public SnackbarCloseListener(SeslerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dismissSnackbar();
    }
}
