/*
 * Creates the shared AppUtil and exposes it and the root layout through static fields, so the
 * adapter, the snackbars and the tests can reach them. It then places one SeslerFragment in the
 * container.
 */
package msa.androiddukkan.ans;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.AppUtil;

import msa.androiddukkan.fragment.SeslerFragment;

/** The launcher activity: holds SeslerFragment in a CoordinatorLayout, where its snackbars show. */
public class MainActivity extends AppCompatActivity
{
    public static AppUtil util;
    public static View    rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // util is assigned before the fragment is added, because pager pages read
        // MainActivity.util.images when they build their views.
        util = new AppUtil();
        setContentView(R.layout.activity_main);
        // rootView is overwritten on every creation, so it always points at the newest activity's
        // layout.
        rootView = findViewById(R.id.root);
        // On recreation the FragmentManager restores the existing fragment from saved state, and
        // adding another would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SeslerFragment()).commit();
    }
}
