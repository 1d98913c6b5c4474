/*
 * Shows animal sounds in a pager, one page per entry of a string array; it plays the selected
 * page's raw sound, installs it as ringtone, notification or alarm sound, or sets the matching
 * image as wallpaper. The selected page index is kept in shared preferences under prefKey. Each
 * page change writes it, and each menu action reads it back, so actions apply to the page last
 * selected. Installing a sound runs a chain: checkStoragePermission, checkWriteSettings,
 * showSaveDialog, showConfirmDialog, then applySound. The chain can stop at a permission request
 * or the settings screen and resumes from onRequestPermissionsResult or onActivityResult. Playback
 * keeps one MediaPlayer in player, and the menu's listen item switches between play and pause
 * states.
 */
package msa.androiddukkan.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.core.content.ContextCompat;


import app.core.adapter.SoundsPagerAdapter;
import app.core.listener.SnackbarCloseListener;
import app.core.listener.StorageRetryListener;
import app.core.listener.TabSelectRunnable;
import app.core.model.Animal;
import app.core.util.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import msa.androiddukkan.ans.MainActivity;
import msa.androiddukkan.ans.R;

public class SeslerFragment extends Fragment
{
    /**
     * Static, so after a second onCreateView it points at the newest view's pager.
     */
    public static   ViewPager               pager;
    /**
     * Static list that loadAnimals replaces as a whole. Its size is the total shown in the counter
     * text.
     */
    public static   ArrayList<Animal> animals = new ArrayList<Animal>();
    /**
     * Shows the page counter as position plus one over the list size, for example "5/90".
     */
    public static   TextView                counterText;
    public TabLayout                        tabLayout;
    /**
     * Static so dismissSnackbar can reach the bar shown by checkStoragePermission. It stays null
     * until a permission snackbar has been made.
     */
    public static   Snackbar                snackbar;
    /**
     * Used both as the preferences file name and as the key inside it. onCreateView writes 1 there
     * on each view creation, and nothing in this class reads it back.
     */
    public String                           prefsName = "UnderLine.TAB";
    /**
     * Both the preferences file name and the key for the selected page index that getSelectedIndex
     * and saveSelectedIndex share.
     */
    public String                           prefKey   = "Genel";

    /**
     * Static, captured by onPrepareOptionsMenu. Listen and stopPlayer change its icon and title,
     * so it must be set before either runs.
     */
    public static   MenuItem   listenItem;
    /**
     * Built in TabLoadTask.onPostExecute, so it is null until loading has finished.
     */
    public SoundsPagerAdapter pagerAdapter;
    /**
     * Visible while TabLoadTask runs and hidden at the end of its onPostExecute.
     */
    public RelativeLayout      headerProgress;
    /**
     * Its icon shows whether looping is on, and a click flips the stored loop flag.
     */
    public ImageView           loopButton;
    /**
     * Always this fragment, set in onCreateView. The permission check and request go through it so
     * the result comes back to this class.
     */
    public Fragment hostFragment;

    /**
     * While false, the next onPageSelected only records the page and sets it true. While true,
     * each page change also plays the sound.
     */
    public boolean    skipNextPageChange = false;
    /**
     * Null when no sound is held. stopPlayer releases the player and sets it back to null, and
     * Listen replaces it.
     */
    public MediaPlayer    player             = null;
    /**
     * Written by WallpaperTask on its background thread and read in its onPostExecute. An empty
     * string means the wallpaper was set.
     */
    public String         wallpaperError     = "";
    /**
     * Install type chosen in the menu: 0 ringtone, 1 notification, 2 alarm, 3 delete the copied
     * files. It is stored in a field so the type survives the pause for permissions until
     * showSaveDialog reads it.
     */
    public int            ringtoneType       = 0;
    /**
     * True only after checkWriteSettings or onActivityResult has found that writing system
     * settings is allowed. Each check resets it first.
     */
    public boolean        writePermitted     = false;
    /**
     * Mirrors the "loop" boolean in the "AVM.util" preferences. Listen applies it to each new
     * player.
     */
    public boolean        loopEnabled        = false;

    /**
     * Returns null when the fragment is not attached to an activity, and most methods here call
     * into the result without a check.
     */
    public FragmentActivity g() { return getActivity(); }

    public Resources s() { return getResources(); }

    /**
     * Runs each time the menu is prepared, so listenItem always refers to the menu item currently
     * in use.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        listenItem = menu.findItem(R.id.menu_dinle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clears items already in the menu, so only this fragment's menu resource is shown and no
        // items are duplicated.
        menu.clear();
        inflater.inflate(R.menu.menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The method always returns false, even for items it has handled.
        switch(item.getItemId())
        {
        case R.id.menu_dinle:
            // The listen item acts as a toggle: it stops a playing sound, otherwise it plays the
            // page whose index was saved last.
            if (player != null && player.isPlaying())
            {
                stopPlayer();
            }
            else
            {
                int selectedIndex = getSelectedIndex();
                playSound(selectedIndex);
            }
            break;
        // The four install items store their type and start the permission chain. showSaveDialog
        // reads the type once permissions allow it.
        case R.id.menu_zil:
            ringtoneType = 0;
            checkStoragePermission();
            break;
        case R.id.menu_sms:
            ringtoneType = 1;
            checkStoragePermission();
            break;
        case R.id.menu_alarm:
            ringtoneType = 2;
            checkStoragePermission();
            break;
        case R.id.menu_sessil:
            ringtoneType = 3;
            checkStoragePermission();
            break;
        case R.id.menu_duvarkag:
            // The wallpaper item needs neither permission. It goes straight to the confirm dialog
            // with type 4 and the saved index as a string.
            int  selectedIndex = getSelectedIndex();
            showConfirmDialog(4, String.valueOf(selectedIndex));
            break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view   = inflater.inflate(R.layout.layout_sesler, container, false);

        // Mode 0 is private mode. commit writes the value synchronously before the view is built.
        SharedPreferences prefs = g().getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor2 = prefs.edit();
        editor2.putInt(prefsName, 1);
        editor2.commit();

        // Reset for each new view, so writing must be confirmed again by checkWriteSettings.
        writePermitted = false;
        hostFragment = this;

        // turn on the options menu and refresh it when the fragment is already shown
        setHasOptionsMenu(true);

        // Reset so that the page selected during pager setup does not play a sound, as explained
        // at the page listener.
        skipNextPageChange = false;
        counterText = (TextView)view.findViewById(R.id.txt_toplam);
        headerProgress = (RelativeLayout)view.findViewById(R.id.header_prog);
        pager = (ViewPager)view.findViewById(R.id.pager);
        tabLayout = (TabLayout)view.findViewById(R.id.indicator);
        loopButton = (ImageView)view.findViewById(R.id.img_loop);
        Context       context2 = g();
        // The stored flag defaults to false. It sets loopEnabled and picks the purple or black
        // loop icon.
        boolean isLooping = context2.getSharedPreferences("AVM.util", 0).getBoolean("loop", false);
        if (isLooping)
            loopEnabled = true;
        else   loopEnabled = false;
        if (isLooping)
        {
            loopButton.setImageDrawable(s().getDrawable(R.drawable.ic_baseline_loop_mor_24));
        }
        else
        {
            loopButton.setImageDrawable(s().getDrawable(R.drawable.ic_baseline_loop_black_24));
        }
        // Reads the stored flag rather than the field, flips it, commits it synchronously and
        // swaps the icon. setLooping is applied only in Listen, so a sound already playing keeps
        // its old looping state until the next one starts.
        loopButton.setOnClickListener(new View.OnClickListener()
        {
                @Override
                public void onClick(View v)
                {
                    Context       context2 = g();
                    boolean isLooping2 = context2.getSharedPreferences("AVM.util", 0).getBoolean("loop", false);
                    if (isLooping2)
                    {
                        loopEnabled = false;
                        Context       context3 = g();
                        boolean       loop     = loopEnabled;
                        SharedPreferences       sett   = context3.getSharedPreferences("AVM.util", 0);
                        SharedPreferences.Editor editor = sett.edit();
                        editor.putBoolean("loop", loop);
                        editor.commit();
                        loopButton.setImageDrawable(s().getDrawable(R.drawable.ic_baseline_loop_black_24));
                    }
                    else
                    {
                        loopEnabled = true;
                        Context       context4 = g();
                        boolean       loop     = loopEnabled;
                        SharedPreferences       sett   = context4.getSharedPreferences("AVM.util", 0);
                        SharedPreferences.Editor editor = sett.edit();
                        editor.putBoolean("loop", loop);
                        editor.commit();
                        loopButton.setImageDrawable(s().getDrawable(R.drawable.ic_baseline_loop_mor_24));
                    }
                }
            });

            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The index is saved before anything plays, so the menu actions that read it
                    // act on the page now shown.
                    saveSelectedIndex(position);
                    counterText.setText((position + 1) + "/" + animals.size());
                    // A call before the flag is armed only records the position and the counter,
                    // then arms it. Restoring the saved page arms it as well, so the page selected
                    // while the pager is being set up stays silent and every later page change
                    // plays the sound. onCreateView resets the flag for each new view.
                    if(!skipNextPageChange) {
                        skipNextPageChange = true;
                        return;
                    }
                    playSound(position);
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            // register the page change listener on the pager
            pager.addOnPageChangeListener(pageListener);
            // The view is returned before the list is loaded. The pager stays empty and the
            // progress header stays visible until TabLoadTask's onPostExecute runs on the main
            // thread.
            new TabLoadTask().execute();
            return view;
    }

    public final void checkStoragePermission()
    {
        // Below API 21 the chain goes straight to checking write settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            boolean       perm  = false;

            // Without the permission, requestPermissions is called with request code 85, which
            // onRequestPermissionsResult handles. Any exception leaves perm false, so the snackbar
            // path runs.
            try{if(ContextCompat.checkSelfPermission(hostFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)perm = true;else hostFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 85);}catch(Exception e){}
            // When the permission is missing, the system request and the snackbar both appear. The
            // chain stops here until a result callback resumes it.
            if (perm)
                checkWriteSettings();

            else
            {
                // With Snackbar.LENGTH_INDEFINITE the bar stays until dismissSnackbar runs, once the
                // permission is found granted in onRequestPermissionsResult or onActivityResult.
                snackbar = Snackbar.make(MainActivity.rootView, g().getResources().getString(R.string.storage_per), Snackbar.LENGTH_INDEFINITE);
                String actionName = g().getResources().getString(R.string.storage_retry);
                // The retry action is handed to StorageRetryListener with this fragment.
                StorageRetryListener listener   = new StorageRetryListener(this);

                // The cast assumes the snackbar view's first child is a SnackbarContentLayout, as
                // in the Material library. The action view is then shown with the retry text, or
                // hidden when that text is empty.
                SnackbarContentLayout contentLayout  = (SnackbarContentLayout)((ViewGroup)snackbar.getView()).getChildAt(0);
                TextView              contentAction = contentLayout.getActionView();
                if (!(TextUtils.isEmpty(actionName)))
                {
                    contentAction.setVisibility(View.VISIBLE);
                    contentAction.setText(actionName);
                    snackbar.setAction(actionName, listener);
                }
                else
                {
                    contentAction.setVisibility(View.GONE);
                    contentAction.setOnClickListener(null);
                }
                View view = snackbar.getView();
                // This cast holds only when MainActivity.rootView puts the snackbar inside a
                // CoordinatorLayout. Otherwise it throws ClassCastException.
                CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams)view.getLayoutParams();
                // Both gravity values center the bar vertically instead of leaving it at the
                // bottom.
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.anchorGravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(lp);
                // Replaces the default background with the red row_snackbar_red drawable.
                view.setBackground(g().getResources().getDrawable(R.drawable.row_snackbar_red));
                TextView textView = (TextView)view.findViewById(R.id.snackbar_text);
                // The text size is in sp, so the text follows the user's font scale.
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                textView.setAllCaps(false);
                // A close icon is drawn at the start of the message. Clicks on the message text go
                // to SnackbarCloseListener.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                textView.setOnClickListener(new SnackbarCloseListener(this));
                // The action is styled like the message text: white, 14sp, not in capitals.
                Button actionText = (Button)view.findViewById(R.id.snackbar_action);
                actionText.setTextColor(Color.WHITE);
                actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                actionText.setAllCaps(false);
                snackbar.show();
            }
        }
        else
        {
            // Before API 21 storage permission is granted at install time, so only write settings
            // remain to check.
            checkWriteSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        // Only request code 85 from checkStoragePermission is handled, and only the first result
        // is read. On a denial nothing happens and the snackbar stays up.
        switch(requestCode)
        {
        case 85:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                dismissSnackbar();
                checkWriteSettings();
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
        // Code 200 is the return from the write settings screen opened by checkWriteSettings. If
        // access is still not granted, nothing more happens because the write_per message was
        // already shown.
        case 200:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (Settings.System.canWrite(g()))
                {
                    writePermitted = true;
                    showSaveDialog();
                }
            }
            break;
        // Code 86 checks the storage permission again when that screen returns. If it is granted,
        // the snackbar is dismissed and the chain goes on, as with code 85.
        case 86:
            boolean       perm      = false;

            try{if(ContextCompat.checkSelfPermission(hostFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)perm = true;}catch(Exception e){}
            if (perm)
            {
                dismissSnackbar();
                checkWriteSettings();
            }
            break;
        }
    }

    public final int getSelectedIndex()
    {
        // With no saved value this returns 0, the first page.
        SharedPreferences sharedpreferences      = g().getSharedPreferences(prefKey, 0);
        int               selectedTabIndex = sharedpreferences.getInt(prefKey, 0);
        return selectedTabIndex;
    }

    public void saveSelectedIndex(int index)
    {
        // commit writes synchronously, so a menu action right after a page change reads the new
        // index.
        SharedPreferences sharedpreferences      = g().getSharedPreferences(prefKey, 0);
        SharedPreferences.Editor editor                   = sharedpreferences.edit();
        editor.putInt(prefKey, index);
        editor.commit();
    }

    /**
     * index is an action code: 0 to 3 install or delete through applySound, 4 sets the wallpaper.
     * Any other value makes the OK button do nothing. selectedIndex is the page index as text.
     */
    public final void showConfirmDialog(final int index, final String selectedIndex)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(g(), R.style.MyDialogTheme);
        String title           = g().getResources().getString(R.string.dikkat);
        builder.setTitle(title);
        String message          = g().getResources().getString(R.string.save_mesaj);
        builder.setMessage(message);
        String            positiveButtonText = g().getResources().getString(R.string.alert_ok);
        DialogInterface.OnClickListener listener           = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Each code from 0 to 3 is passed on unchanged as applySound's type together with
                // the parsed page index. applySound's return value is ignored.
                if (index == 0)
                    applySound(0, Integer.parseInt(selectedIndex));
                else if (index == 1)
                    applySound(1, Integer.parseInt(selectedIndex));
                else if (index == 2)
                    applySound(2, Integer.parseInt(selectedIndex));
                else if (index == 3)
                    applySound(3, Integer.parseInt(selectedIndex));
                else if (index == 4)
                {
                    // The index stays a string. WallpaperTask parses it and uses 0 if parsing
                    // fails.
                    new WallpaperTask().execute(selectedIndex);
                }
            }
        };
        builder.setPositiveButton(positiveButtonText, listener);
        String            negativeButtonText = g().getResources().getString(R.string.cancel_button);
        // A null listener on the cancel button only dismisses the dialog.
        builder.setNegativeButton(negativeButtonText, null);
        final AlertDialog dialog = builder.create();
        // Both buttons are set in bold. They are
        // styled in the show listener because an alert dialog's buttons exist only once it is
        // shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
                @Override
                public void onShow(DialogInterface shown)
                {
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTypeface(null, Typeface.BOLD);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTypeface(null, Typeface.BOLD);
                }
            });
        dialog.show();
    }

    /**
     * From API 23, writing system settings needs Settings.System.canWrite. Without it, the
     * settings screen for this package opens with code 200 and the write_per message shows.
     * onActivityResult resumes with showSaveDialog after the user returns. Before API 23 writing
     * is always allowed.
     */
    public final void checkWriteSettings()
    {
        // Cleared first so a true value left from an earlier check cannot skip the new one.
        writePermitted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (Settings.System.canWrite(g()))
            {
                writePermitted = true;
            }
            else
            {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                myIntent.setData(Uri.parse("package:" + g().getPackageName()));
                // Started from the fragment, so the result reaches this fragment's
                // onActivityResult with code 200.
                startActivityForResult(myIntent, 200);
            }
        }
        else
        {
            writePermitted = true;
        }

        // When the settings screen has just been opened, writePermitted is still false, so the
        // write_per message shows as the screen opens.
        if (!writePermitted)
        {
            AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.write_per), 2);
        }
        else
        {
            showSaveDialog();
        }
    }

    /**
     * writePermitted is checked again because this is reached both from checkWriteSettings and
     * from onActivityResult after the settings screen.
     */
    public final void showSaveDialog()
    {
        if (!writePermitted)
            AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.write_per), 2);
        else
            showConfirmDialog(ringtoneType, String.valueOf(getSelectedIndex()));
    }

    public final void playSound(int index)
    {
        // Any exception, including one thrown in Listen, is swallowed, so a failed play shows
        // nothing to the user.
        try
        {
            // A playing sound is released before a new one starts, so two sounds never overlap.
            // Listen then sets the pause icon again.
            if (player != null && player.isPlaying())
            {
                player.release();
                player = null;
            }

            Listen(index);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * doInBackground fills the animal list off the main thread. onPostExecute then attaches the
     * adapter, tabs and saved page on the main thread.
     */
    public class TabLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
        }

        @Override
        public Void doInBackground(Void... params)
        {
            try
            {
                // When loading throws, animals keeps its earlier contents and the pager is still
                // set up.
                loadAnimals();
            }
            catch (Exception e)
            {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            // The adapter is built with the activity's fragment manager.
            pagerAdapter = new SoundsPagerAdapter(g().getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);

            // setupWithViewPager makes one tab per adapter page. The loop below expects at least
            // as many tabs as MainActivity.util.images has entries, because getTabAt returns null
            // past the last tab.
            tabLayout.setupWithViewPager(pager);

            for (int i = 0; i < MainActivity.util.images.length; i++)
            {
                LayoutInflater inflater = getLayoutInflater();
                View tabItemView = inflater.inflate(R.layout.custom_image, null);
                ImageView    img         = (ImageView)tabItemView.findViewById(R.id.icon);
                // Each icon is decoded, has its corners rounded, gets a white border through
                // MainActivity.util, and becomes the tab's custom view.
                Bitmap icon        = BitmapFactory.decodeResource(s(), MainActivity.util.images[i]);
                Bitmap roundBitmap = MainActivity.util.roundCorners(icon, 25);
                img.setImageBitmap(MainActivity.util.addBorder(roundBitmap, 25, 10, Color.WHITE));
                TabLayout.Tab tabItem    = tabLayout.getTabAt(i);
                tabItem.setCustomView(tabItemView);
            }

            // Starts at "1/N". When the saved page is not 0, onPageSelected replaces this text
            // once that page is selected.
            counterText.setText("1/" + animals.size());

            try
            {
                // The saved page is selected now and again through TabSelectRunnable 100 ms later.
                // Page 0 fires no page change, so the flag is armed here for the next one to play.
                // An exception is ignored so the progress header still hides.
                int selTab = getSelectedIndex();
                pager.setCurrentItem(selTab);
                skipNextPageChange = true;

                Handler handler;
                handler = new Handler();
                handler.postDelayed(new TabSelectRunnable(this, selTab), 100L);
            }
            catch (Exception e)
            {
            }
            // Runs after the try block, so the header hides even when restoring the page fails.
            headerProgress.setVisibility(View.GONE);
        }
    }

    public void loadAnimals()
    {
        ArrayList<Animal> list = new ArrayList<Animal>();
        // The string array is fetched again on each pass. Ids are one-based: the entry at index 0
        // gets id 1.
        for (int i = 0; i < s().getStringArray(R.array.hayvanlar).length; i++)
        {
            Animal animal = new Animal();
            animal.id = i + 1;
            animal.name = s().getStringArray(R.array.hayvanlar)[i];
            list.add(animal);
        }
        // The field is swapped only after the list is complete, so readers never see a partly
        // filled list.
        animals = list;
    }

    public final void dismissSnackbar()
    {
        // Safe to call before any snackbar exists. Exceptions from dismiss are ignored.
        try
        {
            if (snackbar != null)
                snackbar.dismiss();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * With type 3 it deletes the three copied files. With types 0 to 2 it copies the page's raw
     * sound to a file, registers it in MediaStore and makes it the default sound of that type. It
     * returns false only when reading or writing the file fails. A failure caught by the outer
     * catch shows its message and still returns true.
     */
    public boolean applySound(int value, int selectedIndex)
    {
        String destPath = "";

        if (value == 3)
        {
            try {

                // For each of the three files, the MediaStore row whose DATA column equals the
                // file path is deleted first, then the file itself if it exists.
                File k = new File("/sdcard/android/data/sounds/", "tmphy01.mp3");
                Uri mUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                ContentResolver mCr = g().getContentResolver();
                String mWhere = MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"";
                mCr.delete(mUri, mWhere, null);
                if (new File("/sdcard/android/data/sounds//tmphy01.mp3").exists())
                    new File("/sdcard/android/data/sounds//tmphy01.mp3").delete();
                File k2 = new File("/sdcard/android/data/sounds/", "tmphy02.mp3");
                Uri mUri2 = MediaStore.Audio.Media.getContentUriForPath(k2.getAbsolutePath());
                ContentResolver mCr2 = g().getContentResolver();
                String mWhere2 = MediaStore.MediaColumns.DATA + "=\"" + k2.getAbsolutePath() + "\"";
                mCr2.delete(mUri2, mWhere2, null);
                if (new File("/sdcard/android/data/sounds//tmphy02.mp3").exists())
                    new File("/sdcard/android/data/sounds//tmphy02.mp3").delete();

                File k3 = new File("/sdcard/android/data/sounds/", "tmphy03.mp3");
                Uri mUri3 = MediaStore.Audio.Media.getContentUriForPath(k3.getAbsolutePath());
                ContentResolver mCr3 = g().getContentResolver();
                String mWhere3 = MediaStore.MediaColumns.DATA + "=\"" + k3.getAbsolutePath() + "\"";
                mCr3.delete(mUri3, mWhere3, null);
                if (new File("/sdcard/android/data/sounds//tmphy03.mp3").exists())
                    new File("/sdcard/android/data/sounds//tmphy03.mp3").delete();
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.sil_mesaj), 0);
            }
            catch(Exception e)
            {
                // The exception's message is shown at level 2, the level used for other failures
                // here.
                AppUtil.showMessage(g(), MainActivity.rootView, e.getMessage(), 2);
            }
        }
        else        {


        try
        {
            InputStream inputStream = null;
            // Pages 0 to 89 each map to one raw sound, in the same order as the table in Listen,
            // so a page installs the sound it plays. Any other index leaves inputStream null. The
            // NullPointerException from available() is then caught by the outer catch.
            if (selectedIndex == 0)
                inputStream = s().openRawResource(R.raw.agackakan);
            else if (selectedIndex == 1)
                inputStream = s().openRawResource(R.raw.agustosbocegi);
            else if (selectedIndex == 2)
                inputStream = s().openRawResource(R.raw.akkuyruklugeyik);
            else if (selectedIndex == 3)
                inputStream = s().openRawResource(R.raw.amerikanantilopu);
            else if (selectedIndex == 4)
                inputStream = s().openRawResource(R.raw.timsah);
            else if (selectedIndex == 5)
                inputStream = s().openRawResource(R.raw.ari);
            else if (selectedIndex == 6)
                inputStream = s().openRawResource(R.raw.aslan);
            else if (selectedIndex == 7)
                inputStream = s().openRawResource(R.raw.at);
            else if (selectedIndex == 8)
                inputStream = s().openRawResource(R.raw.ayi);
            else if (selectedIndex == 9)
                inputStream = s().openRawResource(R.raw.babun);
            else if (selectedIndex == 10)
                inputStream = s().openRawResource(R.raw.balina);
            else if (selectedIndex == 11)
                inputStream = s().openRawResource(R.raw.puffin);
            else if (selectedIndex == 12)
                inputStream = s().openRawResource(R.raw.baykus);
            else if (selectedIndex == 13)
                inputStream = s().openRawResource(R.raw.boga);
            else if (selectedIndex == 14) inputStream = s().openRawResource(R.raw.buffalo);
            else if (selectedIndex == 15) inputStream = s().openRawResource(R.raw.bulbul);
            else if (selectedIndex == 16) inputStream = s().openRawResource(R.raw.circirbocegi);
            else if (selectedIndex == 17) inputStream = s().openRawResource(R.raw.cakal);
            else if (selectedIndex == 18) inputStream = s().openRawResource(R.raw.yilan);
            else if (selectedIndex == 19) inputStream = s().openRawResource(R.raw.cita);
            else if (selectedIndex == 20) inputStream = s().openRawResource(R.raw.deve);
            else if (selectedIndex == 21) inputStream = s().openRawResource(R.raw.devekusu);
            else if (selectedIndex == 22) inputStream = s().openRawResource(R.raw.domuz);
            else if (selectedIndex == 23) inputStream = s().openRawResource(R.raw.esek);
            else if (selectedIndex == 24) inputStream = s().openRawResource(R.raw.esekarisi);
            else if (selectedIndex == 25) inputStream = s().openRawResource(R.raw.fare);
            else if (selectedIndex == 26) inputStream = s().openRawResource(R.raw.fil);
            else if (selectedIndex == 27) inputStream = s().openRawResource(R.raw.flamingo);
            else if (selectedIndex == 28) inputStream = s().openRawResource(R.raw.fok);
            else if (selectedIndex == 29) inputStream = s().openRawResource(R.raw.galapagoskaplumbaga);
            else if (selectedIndex == 30) inputStream = s().openRawResource(R.raw.gelincik);
            else if (selectedIndex == 31) inputStream = s().openRawResource(R.raw.gergedan);
            else if (selectedIndex == 32) inputStream = s().openRawResource(R.raw.guvercin);
            else if (selectedIndex == 33) inputStream = s().openRawResource(R.raw.hindi);
            else if (selectedIndex == 34) inputStream = s().openRawResource(R.raw.horoz);
            else if (selectedIndex == 35) inputStream = s().openRawResource(R.raw.iguana);
            else if (selectedIndex == 36) inputStream = s().openRawResource(R.raw.impala);
            else if (selectedIndex == 37) inputStream = s().openRawResource(R.raw.inek);
            else if (selectedIndex == 38) inputStream = s().openRawResource(R.raw.jaguar);
            else if (selectedIndex == 39) inputStream = s().openRawResource(R.raw.kanarya);
            else if (selectedIndex == 40) inputStream = s().openRawResource(R.raw.kaplan);
            else if (selectedIndex == 41) inputStream = s().openRawResource(R.raw.karabatak);
            else if (selectedIndex == 42) inputStream = s().openRawResource(R.raw.karga);
            else if (selectedIndex == 43) inputStream = s().openRawResource(R.raw.karincayiyen);
            else if (selectedIndex == 44) inputStream = s().openRawResource(R.raw.kartal);
            else if (selectedIndex == 45) inputStream = s().openRawResource(R.raw.kaz);
            else if (selectedIndex == 46) inputStream = s().openRawResource(R.raw.keci);
            else if (selectedIndex == 47) inputStream = s().openRawResource(R.raw.kedi);
            else if (selectedIndex == 48) inputStream = s().openRawResource(R.raw.kirpi);
            else if (selectedIndex == 49) inputStream = s().openRawResource(R.raw.koala);
            else if (selectedIndex == 50) inputStream = s().openRawResource(R.raw.kopek);
            else if (selectedIndex == 51) inputStream = s().openRawResource(R.raw.kunduz);
            else if (selectedIndex == 52) inputStream = s().openRawResource(R.raw.kurbaga);
            else if (selectedIndex == 53) inputStream = s().openRawResource(R.raw.kurt);
            else if (selectedIndex == 54) inputStream = s().openRawResource(R.raw.kus);
            else if (selectedIndex == 55) inputStream = s().openRawResource(R.raw.kutupayisi);
            else if (selectedIndex == 56) inputStream = s().openRawResource(R.raw.koyun);
            else if (selectedIndex == 57) inputStream = s().openRawResource(R.raw.lama);
            else if (selectedIndex == 58) inputStream = s().openRawResource(R.raw.leopar);
            else if (selectedIndex == 59) inputStream = s().openRawResource(R.raw.marti);
            else if (selectedIndex == 60) inputStream = s().openRawResource(R.raw.mavikus);
            else if (selectedIndex == 61) inputStream = s().openRawResource(R.raw.muhabbet);
            else if (selectedIndex == 62) inputStream = s().openRawResource(R.raw.neseliturna);
            else if (selectedIndex == 63) inputStream = s().openRawResource(R.raw.orangutan);
            else if (selectedIndex == 64) inputStream = s().openRawResource(R.raw.ordek);
            else if (selectedIndex == 65) inputStream = s().openRawResource(R.raw.panda);
            else if (selectedIndex == 66) inputStream = s().openRawResource(R.raw.panter);
            else if (selectedIndex == 67) inputStream = s().openRawResource(R.raw.papagan);
            else if (selectedIndex == 68) inputStream = s().openRawResource(R.raw.pelikan);
            else if (selectedIndex == 69) inputStream = s().openRawResource(R.raw.penguen);
            else if (selectedIndex == 70) inputStream = s().openRawResource(R.raw.porsuk);
            else if (selectedIndex == 71) inputStream = s().openRawResource(R.raw.puma);
            else if (selectedIndex == 72) inputStream = s().openRawResource(R.raw.rakun);
            else if (selectedIndex == 73) inputStream = s().openRawResource(R.raw.sirtlan);
            else if (selectedIndex == 74) inputStream = s().openRawResource(R.raw.sincap);
            else if (selectedIndex == 75) inputStream = s().openRawResource(R.raw.sivrisinek);
            else if (selectedIndex == 76) inputStream = s().openRawResource(R.raw.suaygiri);
            else if (selectedIndex == 77) inputStream = s().openRawResource(R.raw.maymun);
            else if (selectedIndex == 78) inputStream = s().openRawResource(R.raw.tavsan);
            else if (selectedIndex == 79) inputStream = s().openRawResource(R.raw.tavuk);
            else if (selectedIndex == 80) inputStream = s().openRawResource(R.raw.tavuskusu);
            else if (selectedIndex == 81) inputStream = s().openRawResource(R.raw.tazmanyaseytani);
            else if (selectedIndex == 82) inputStream = s().openRawResource(R.raw.tilki);
            else if (selectedIndex == 83) inputStream = s().openRawResource(R.raw.vahsiafrikakopegi);
            else if (selectedIndex == 84) inputStream = s().openRawResource(R.raw.vasak);
            else if (selectedIndex == 85) inputStream = s().openRawResource(R.raw.yarasa);
            else if (selectedIndex == 86) inputStream = s().openRawResource(R.raw.yavrukedi);
            else if (selectedIndex == 87) inputStream = s().openRawResource(R.raw.yunus);
            else if (selectedIndex == 88) inputStream = s().openRawResource(R.raw.zebra);
            else if (selectedIndex == 89) inputStream = s().openRawResource(R.raw.zehirlikurbaga);

            // Each type has its own file, so installing a notification sound does not overwrite
            // the ringtone file. These are the same three names that type 3 deletes.
            if (value == 0)
                destPath = "tmphy01.mp3";
            else if (value == 1)
                destPath = "tmphy02.mp3";
            else if (value == 2)
                destPath = "tmphy03.mp3";
            // The app name becomes the title of the MediaStore entry.
            String title     = s().getString(R.string.app_name);

            byte[] byteArray = null;
            try
            {
                // The whole resource is read into memory in one buffer and the stream is closed
                // before the file is written.
                byteArray = new byte[inputStream.available()];
                inputStream.read(byteArray);
                inputStream.close();
            }
            catch (IOException e)
            {
                return false;
            }
            // mkdirs creates any missing parent folders of the sounds folder.
            if (!(new File("/sdcard/android/data/sounds/").exists()))
                new File("/sdcard/android/data/sounds/").mkdirs();
            // try-with-resources closes the stream on every path. Each failure shows the
            // sdkart_dosyamesaj message and returns false.
            try (FileOutputStream fos = new FileOutputStream("/sdcard/android/data/sounds/" + destPath))
            {
                fos.write(byteArray);
                fos.flush();
            }
            catch (FileNotFoundException e)
            {
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.sdkart_dosyamesaj), 2);

                return false;
            }
            catch (IOException e)
            {
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.sdkart_dosyamesaj), 2);

                return false;
            }
            catch (Exception e)
            {
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.sdkart_dosyamesaj), 2);

                return false;
            }
            // Asks the media scanner to scan the new file by its file URI.
            g().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/android/data/sounds/" + destPath)));

            File outFile = new File("/sdcard/android/data/sounds/", destPath);
            boolean notification = false;
            boolean alarm        = false;
            boolean ringtone     = false;
            boolean music        = false;
            // Of the three type flags, exactly one is true for types 0 to 2, and IS_MUSIC is
            // always false. Example: type 1 stores IS_RINGTONE false, IS_NOTIFICATION true and
            // IS_ALARM false.
            ContentValues map = new ContentValues();
            map.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            map.put(MediaStore.MediaColumns.TITLE, title);
            map.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            map.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
            if (value == 0)
            {
                ringtone = true;
                map.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
                map.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
                map.put(MediaStore.Audio.Media.IS_ALARM, alarm);
            }
            else if (value == 1)
            {
                notification = true;
                map.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
                map.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
                map.put(MediaStore.Audio.Media.IS_ALARM, alarm);
            }
            else if (value == 2)
            {
                alarm = true;
                map.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
                map.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
                map.put(MediaStore.Audio.Media.IS_ALARM, alarm);
            }
            map.put(MediaStore.Audio.Media.IS_MUSIC, music);

            // The row for the same path is deleted before the insert, so installing the same type
            // twice leaves a single row.
            Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
            ContentResolver mCr     = g().getContentResolver();
            String mWhere = MediaStore.MediaColumns.DATA + "=\"" + outFile.getAbsolutePath() + "\"";
            mCr.delete(audioUri, mWhere, null);
            Uri newUri = g().getContentResolver().insert(audioUri, map);

            // The inserted row's URI becomes the default for the chosen type. Changing these
            // defaults is why the chain needs permission to write system settings.
            if (value == 0)
            {
                RingtoneManager.setActualDefaultRingtoneUri(g(), RingtoneManager.TYPE_RINGTONE, newUri);
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.zil_mesaj), 0);

            }
            else if (value == 1)
            {
                RingtoneManager.setActualDefaultRingtoneUri(g(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.mesaj_mesaj), 0);

            }
            else if (value == 2)
            {
                RingtoneManager.setActualDefaultRingtoneUri(g(), RingtoneManager.TYPE_ALARM, newUri);
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.alarm_mesaj), 0);

            }
        }
        catch (Exception e)
        {
            AppUtil.showMessage(g(), MainActivity.rootView, e.getMessage(), 2);

        }
        }
        return true;
    }
    public final void Listen(int selectedIndex)
    {
        // A plain player is stored first and then replaced by MediaPlayer.create. If the index is
        // outside 0 to 89, the plain, unprepared player stays and start() throws, which playSound
        // swallows.
        MediaPlayer unprepared = player = new MediaPlayer();
        // The menu item switches to the pause state before the sound is created, so listenItem
        // must already have been set by onPrepareOptionsMenu.
        listenItem.setIcon(R.drawable.ic_baseline_pause_24);
        listenItem.setTitle(R.string.menu_durdur);
        if (selectedIndex == 0)
            player = MediaPlayer.create(g(), R.raw.agackakan);
        else if (selectedIndex == 1)
            player = MediaPlayer.create(g(), R.raw.agustosbocegi);
        else if (selectedIndex == 2)
            player = MediaPlayer.create(g(), R.raw.akkuyruklugeyik);
        else if (selectedIndex == 3)
            player = MediaPlayer.create(g(), R.raw.amerikanantilopu);
        else if (selectedIndex == 4)
            player = MediaPlayer.create(g(), R.raw.timsah);
        else if (selectedIndex == 5)
            player = MediaPlayer.create(g(), R.raw.ari);
        else if (selectedIndex == 6)
            player = MediaPlayer.create(g(), R.raw.aslan);
        else if (selectedIndex == 7)
            player = MediaPlayer.create(g(), R.raw.at);
        else if (selectedIndex == 8)
            player = MediaPlayer.create(g(), R.raw.ayi);
        else if (selectedIndex == 9)
            player = MediaPlayer.create(g(), R.raw.babun);
        else if (selectedIndex == 10)
            player = MediaPlayer.create(g(), R.raw.balina);
        else if (selectedIndex == 11)
            player = MediaPlayer.create(g(), R.raw.puffin);
        else if (selectedIndex == 12)
            player = MediaPlayer.create(g(), R.raw.baykus);
        else if (selectedIndex == 13)
            player = MediaPlayer.create(g(), R.raw.boga);
        else if (selectedIndex == 14) player = MediaPlayer.create(g(), R.raw.buffalo);
        else if (selectedIndex == 15) player = MediaPlayer.create(g(), R.raw.bulbul);
        else if (selectedIndex == 16) player = MediaPlayer.create(g(), R.raw.circirbocegi);
        else if (selectedIndex == 17) player = MediaPlayer.create(g(), R.raw.cakal);
        else if (selectedIndex == 18) player = MediaPlayer.create(g(), R.raw.yilan);
        else if (selectedIndex == 19) player = MediaPlayer.create(g(), R.raw.cita);
        else if (selectedIndex == 20) player = MediaPlayer.create(g(), R.raw.deve);
        else if (selectedIndex == 21) player = MediaPlayer.create(g(), R.raw.devekusu);
        else if (selectedIndex == 22) player = MediaPlayer.create(g(), R.raw.domuz);
        else if (selectedIndex == 23) player = MediaPlayer.create(g(), R.raw.esek);
        else if (selectedIndex == 24) player = MediaPlayer.create(g(), R.raw.esekarisi);
        else if (selectedIndex == 25) player = MediaPlayer.create(g(), R.raw.fare);
        else if (selectedIndex == 26) player = MediaPlayer.create(g(), R.raw.fil);
        else if (selectedIndex == 27) player = MediaPlayer.create(g(), R.raw.flamingo);
        else if (selectedIndex == 28) player = MediaPlayer.create(g(), R.raw.fok);
        else if (selectedIndex == 29) player = MediaPlayer.create(g(), R.raw.galapagoskaplumbaga);
        else if (selectedIndex == 30) player = MediaPlayer.create(g(), R.raw.gelincik);
        else if (selectedIndex == 31) player = MediaPlayer.create(g(), R.raw.gergedan);
        else if (selectedIndex == 32) player = MediaPlayer.create(g(), R.raw.guvercin);
        else if (selectedIndex == 33) player = MediaPlayer.create(g(), R.raw.hindi);
        else if (selectedIndex == 34) player = MediaPlayer.create(g(), R.raw.horoz);
        else if (selectedIndex == 35) player = MediaPlayer.create(g(), R.raw.iguana);
        else if (selectedIndex == 36) player = MediaPlayer.create(g(), R.raw.impala);
        else if (selectedIndex == 37) player = MediaPlayer.create(g(), R.raw.inek);
        else if (selectedIndex == 38) player = MediaPlayer.create(g(), R.raw.jaguar);
        else if (selectedIndex == 39) player = MediaPlayer.create(g(), R.raw.kanarya);
        else if (selectedIndex == 40) player = MediaPlayer.create(g(), R.raw.kaplan);
        else if (selectedIndex == 41) player = MediaPlayer.create(g(), R.raw.karabatak);
        else if (selectedIndex == 42) player = MediaPlayer.create(g(), R.raw.karga);
        else if (selectedIndex == 43) player = MediaPlayer.create(g(), R.raw.karincayiyen);
        else if (selectedIndex == 44) player = MediaPlayer.create(g(), R.raw.kartal);
        else if (selectedIndex == 45) player = MediaPlayer.create(g(), R.raw.kaz);
        else if (selectedIndex == 46) player = MediaPlayer.create(g(), R.raw.keci);
        else if (selectedIndex == 47) player = MediaPlayer.create(g(), R.raw.kedi);
        else if (selectedIndex == 48) player = MediaPlayer.create(g(), R.raw.kirpi);
        else if (selectedIndex == 49) player = MediaPlayer.create(g(), R.raw.koala);
        else if (selectedIndex == 50) player = MediaPlayer.create(g(), R.raw.kopek);
        else if (selectedIndex == 51) player = MediaPlayer.create(g(), R.raw.kunduz);
        else if (selectedIndex == 52) player = MediaPlayer.create(g(), R.raw.kurbaga);
        else if (selectedIndex == 53) player = MediaPlayer.create(g(), R.raw.kurt);
        else if (selectedIndex == 54) player = MediaPlayer.create(g(), R.raw.kus);
        else if (selectedIndex == 55) player = MediaPlayer.create(g(), R.raw.kutupayisi);
        else if (selectedIndex == 56) player = MediaPlayer.create(g(), R.raw.koyun);
        else if (selectedIndex == 57) player = MediaPlayer.create(g(), R.raw.lama);
        else if (selectedIndex == 58) player = MediaPlayer.create(g(), R.raw.leopar);
        else if (selectedIndex == 59) player = MediaPlayer.create(g(), R.raw.marti);
        else if (selectedIndex == 60) player = MediaPlayer.create(g(), R.raw.mavikus);
        else if (selectedIndex == 61) player = MediaPlayer.create(g(), R.raw.muhabbet);
        else if (selectedIndex == 62) player = MediaPlayer.create(g(), R.raw.neseliturna);
        else if (selectedIndex == 63) player = MediaPlayer.create(g(), R.raw.orangutan);
        else if (selectedIndex == 64) player = MediaPlayer.create(g(), R.raw.ordek);
        else if (selectedIndex == 65) player = MediaPlayer.create(g(), R.raw.panda);
        else if (selectedIndex == 66) player = MediaPlayer.create(g(), R.raw.panter);
        else if (selectedIndex == 67) player = MediaPlayer.create(g(), R.raw.papagan);
        else if (selectedIndex == 68) player = MediaPlayer.create(g(), R.raw.pelikan);
        else if (selectedIndex == 69) player = MediaPlayer.create(g(), R.raw.penguen);
        else if (selectedIndex == 70) player = MediaPlayer.create(g(), R.raw.porsuk);
        else if (selectedIndex == 71) player = MediaPlayer.create(g(), R.raw.puma);
        else if (selectedIndex == 72) player = MediaPlayer.create(g(), R.raw.rakun);
        else if (selectedIndex == 73) player = MediaPlayer.create(g(), R.raw.sirtlan);
        else if (selectedIndex == 74) player = MediaPlayer.create(g(), R.raw.sincap);
        else if (selectedIndex == 75) player = MediaPlayer.create(g(), R.raw.sivrisinek);
        else if (selectedIndex == 76) player = MediaPlayer.create(g(), R.raw.suaygiri);
        else if (selectedIndex == 77) player = MediaPlayer.create(g(), R.raw.maymun);
        else if (selectedIndex == 78) player = MediaPlayer.create(g(), R.raw.tavsan);
        else if (selectedIndex == 79) player = MediaPlayer.create(g(), R.raw.tavuk);
        else if (selectedIndex == 80) player = MediaPlayer.create(g(), R.raw.tavuskusu);
        else if (selectedIndex == 81) player = MediaPlayer.create(g(), R.raw.tazmanyaseytani);
        else if (selectedIndex == 82) player = MediaPlayer.create(g(), R.raw.tilki);
        else if (selectedIndex == 83) player = MediaPlayer.create(g(), R.raw.vahsiafrikakopegi);
        else if (selectedIndex == 84) player = MediaPlayer.create(g(), R.raw.vasak);
        else if (selectedIndex == 85) player = MediaPlayer.create(g(), R.raw.yarasa);
        else if (selectedIndex == 86) player = MediaPlayer.create(g(), R.raw.yavrukedi);
        else if (selectedIndex == 87) player = MediaPlayer.create(g(), R.raw.yunus);
        else if (selectedIndex == 88) player = MediaPlayer.create(g(), R.raw.zebra);
        else if (selectedIndex == 89) player = MediaPlayer.create(g(), R.raw.zehirlikurbaga);
        // Releases the placeholder once create has replaced it. If create returned null,
        // player.start() throws and playSound catches it.
        if (player != unprepared) unprepared.release();
        player.start();
        // The completion listener releases the player and restores the play icon. A looping player
        // never completes, so it plays until the menu stops it or another page starts a sound.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    stopPlayer();
                }
            });
        if (loopEnabled)
            player.setLooping(true);
        else   player.setLooping(false);
    }

    public final void stopPlayer()
    {
        // Expects player and listenItem to be non-null. It is called from the menu only while a
        // sound is playing, and from the completion listener.
        player.release();
        player = null;
        listenItem.setIcon(R.drawable.ic_baseline_play_arrow_24);
        listenItem.setTitle(R.string.menu_dinle);
    }

    /**
     * Shows a progress dialog, sets the wallpaper from the image of the chosen page in the
     * background, then reports the result and closes the dialog on the main thread.
     */
    public class WallpaperTask extends AsyncTask<String, Void, Long>
    {
        public Dialog progressDialog = null;
        public int    index;

        @Override
        public void onPreExecute()
        {
            progressDialog = new Dialog(g(), R.style.TransparentProgressDialog);
            // The feature is requested before setContentView, because window features cannot be
            // requested after content has been added.
            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progressbar_handler);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }

        @Override
        public Long doInBackground(String... params)
        {
            // A missing or unparsable index leaves 0, so the first image is used.
            int selectedIndex = 0;
            try
            {
                 selectedIndex = Integer.parseInt(params[0]);
            }
            catch (Exception exc)
            {
            }
            index = selectedIndex;
            // Cleared on each run so an error from an earlier run is not reported again.
            wallpaperError = "";
            WallpaperManager wm = WallpaperManager.getInstance(g());
            // When the wallpaper manager reports a desired size, the image is stretched to exactly
            // that size without keeping its aspect ratio. Example: a desired size of 1440 by 1280
            // gives a 1440 by 1280 bitmap. Otherwise the raw resource is set as it is.
            int              w  = wm.getDesiredMinimumWidth();
            int              h  = wm.getDesiredMinimumHeight();
            try
            {
                if (w > 0 && h > 0)
                {
                    Bitmap source = BitmapFactory.decodeResource(s(), MainActivity.util.images[selectedIndex]);
                    Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
                    // The source is recycled once the scaled copy exists, freeing its pixel memory
                    // before the wallpaper is set.
                    source.recycle();
                    wm.setBitmap(scaled);
                } else {
                    wm.setResource(MainActivity.util.images[selectedIndex]);

                }
            } catch (Exception ex) {
                // An empty string means success. onPostExecute shows either the success text or
                // this message, or the exception's name when it has no message.
                wallpaperError = ex.getMessage() != null ? ex.getMessage() : ex.toString();

            }
            // The result is unused. Success or failure is passed through wallpaperError instead.
            return null;
        }

        @Override
        public void onPostExecute(Long result)
        {
            super.onPostExecute(result);
            // Trimmed, so a message made only of whitespace is treated as success.
            if (wallpaperError.trim().length() == 0)
            {
                AppUtil.showMessage(g(), MainActivity.rootView, g().getResources().getString(R.string.duvar_sonuc), 0);
            } else {

                AppUtil.showMessage(g(), MainActivity.rootView, wallpaperError, 2);
            }
            // The dialog is dismissed after the message is shown, whatever the outcome.
            progressDialog.dismiss();
        }
    }
}
