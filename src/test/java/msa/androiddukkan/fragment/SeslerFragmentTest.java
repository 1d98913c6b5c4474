/*
 * Drives MainActivity and its SeslerFragment the way a user would: through menu clicks, page
 * changes, permission answers and dialog buttons. Each test then checks the preferences, the media
 * player, written files, the content resolver's recorded statements and the snackbars. setUp makes
 * every sound last 2000 ms and runs async tasks inline, so the work behind a click is finished
 * when the next assertion runs. open builds a fresh activity each time. The tests read the static
 * fields of SeslerFragment and MainActivity only after open.
 */
package msa.androiddukkan.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import msa.androiddukkan.ans.MainActivity;
import msa.androiddukkan.ans.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics gives real pixel data, which the icon test needs for its getPixel checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeslerFragmentTest
{
    /**
     * Saved sounds land in this folder; SAVED[i] is the file written by the i-th save item in the
     * ringtone test.
     */
    private static final String   SOUNDS  = "/sdcard/android/data/sounds/";
    private static final String[] SAVED   = {"tmphy01.mp3", "tmphy02.mp3", "tmphy03.mp3"};
    private static final String   STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity      activity;
    private SeslerFragment    fragment;

    @Before
    public void setUp()
    {
        // Every data source reports a 2000 ms duration and no preparation delay, so idling 2000 ms
        // reaches the end of a sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Async tasks run on the calling thread, so loads and the wallpaper job finish inside the
        // click that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Files may outlive a test, so each test starts without the saved sounds; deleting a
        // missing file just returns false.
        for (String name : SAVED)
            new File(SOUNDS, name).delete();
    }

    private void open()
    {
        // setup() takes the activity through create, start and resume; the idle then runs work
        // those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fragment is found under the container id, where MainActivity adds it.
        fragment = (SeslerFragment)activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs what the main thread has due, snackbar animations included. */
    private static void idle()
    {
        // Advancing the clock 500 ms runs everything due in that span, including snackbar show and
        // hide animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void menu(int id)
    {
        // The click goes to the activity's options menu, whose handling reaches the fragment's
        // menu items.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private SharedPreferences prefs(String name)
    {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String text(int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    private static int resId(Drawable drawable)
    {
        // Drawables are compared by the resource id they were loaded from, not by their pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static DataSource sound(int raw)
    {
        // This is the URI form a player gets from a raw resource of this package, used to tell
        // which sound was loaded.
        return DataSource.toDataSource("android.resource://msa.androiddukkan.ans/" + raw);
    }

    /** The snackbar now on the screen, after the one before it has gone. */
    private View snackbar()
    {
        // Idling first lets an earlier snackbar finish leaving. The newest snackbar view is the
        // last child of the root layout.
        idle();
        ViewGroup root = (ViewGroup)MainActivity.rootView;
        View bar = root.getChildAt(root.getChildCount() - 1);
        assertTrue(bar instanceof Snackbar.SnackbarLayout);
        return bar;
    }

    private String message()
    {
        return ((TextView)snackbar().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private AlertDialog confirmDialog()
    {
        // Returns the last dialog shown; it is null when the test has shown none.
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void press(AlertDialog dialog, int which)
    {
        // The idle lets the click's work and any dialog or snackbar it opens complete.
        dialog.getButton(which).performClick();
        idle();
    }

    private void setCanWrite(int mode)
    {
        // Sets the write-settings app-op for this app's uid: MODE_ERRORED stands for no access,
        // MODE_ALLOWED for granted.
        shadowOf((AppOpsManager)app.getSystemService(Context.APP_OPS_SERVICE))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private ShadowContentResolver resolver()
    {
        return shadowOf(app.getContentResolver());
    }

    @Test
    public void opensWithEveryAnimalItsTabIconAndTheSavedPage()
    {
        open();
        // All 90 animals are pages, and ids run from 1, so index 89 has id 90.
        assertEquals(90, SeslerFragment.pager.getAdapter().getCount());
        assertEquals("Ağaçkakan", SeslerFragment.animals.get(0).name);
        assertEquals(90, SeslerFragment.animals.get(89).id);
        // The counter shows the one-based page over the total: page index 0 gives "1/90".
        assertEquals("1/90", text(R.id.txt_toplam));
        assertEquals(View.GONE, activity.findViewById(R.id.header_prog).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.indicator);
        assertEquals(90, tabs.getTabCount());
        for (int i = 0; i < 90; i++)
            assertNotNull(((ImageView)tabs.getTabAt(i).getCustomView().findViewById(R.id.icon)).getDrawable());
        // Each icon is the animal's picture with rounded corners inside a 10 px white border.
        Bitmap icon = ((BitmapDrawable)((ImageView)tabs.getTabAt(6).getCustomView().findViewById(R.id.icon))
                       .getDrawable()).getBitmap();
        // Tab 6 belongs to the seventh animal, whose picture in AppUtil.images is aslan.
        Bitmap picture = ((BitmapDrawable)activity.getDrawable(R.drawable.aslan)).getBitmap();
        // The border adds 10 px on each side, so the icon is 20 px wider than the picture.
        assertEquals(picture.getWidth() + 20, icon.getWidth());
        // The corner lies outside the rounded frame, so it stays transparent.
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));
        // x = 4 falls inside the 10 px border band at mid-height, so the pixel is the border's
        // white.
        assertEquals(Color.WHITE, icon.getPixel(4, icon.getHeight() / 2));
        // The picture is drawn at offset 10 in a canvas 20 px wider, so the icon's centre maps
        // onto the picture's centre.
        assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2),
                     icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        // Key "Genel" in prefs "Genel" holds the saved page; 41 should reopen on karabatak, index
        // 41 of the pictures.
        prefs("Genel").edit().putInt("Genel", 41).commit();
        open();
        // The extra 100 ms lets the posted tab selection run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(41, SeslerFragment.pager.getCurrentItem());
        // Restoring the saved page moves the pager but starts no sound.
        assertNull(fragment.player);
        assertEquals("42/90", text(R.id.txt_toplam));
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how page 41's view is found.
        ImageView page = (ImageView)activity.getSupportFragmentManager()
                         .findFragmentByTag("android:switcher:" + R.id.pager + ":41").getView();
        assertEquals(R.drawable.karabatak, resId(page.getDrawable()));
    }

    @Test
    public void pageChangeSavesTheIndexCountsAndPlaysFromTheFirstChange()
    {
        open();
        // Index 4 is timsah; the first page change after opening already loads a player.
        SeslerFragment.pager.setCurrentItem(4);
        assertEquals(4, prefs("Genel").getInt("Genel", -1));
        assertEquals("5/90", text(R.id.txt_toplam));
        assertEquals(sound(R.raw.timsah), shadowOf(fragment.player).getDataSource());

        // Index 88 is zebra; the counter shows 89 of 90, and the index is saved again.
        SeslerFragment.pager.setCurrentItem(88);
        assertEquals(88, prefs("Genel").getInt("Genel", -1));
        assertEquals("89/90", text(R.id.txt_toplam));
        assertTrue(fragment.player.isPlaying());
        assertEquals(sound(R.raw.zebra), shadowOf(fragment.player).getDataSource());
    }

    @Test
    public void listenPlaysTheSavedPageStopsAndTurnsBackAtTheEnd()
    {
        // Saved page 6 is aslan, so the listen item plays the lion sound.
        prefs("Genel").edit().putInt("Genel", 6).commit();
        open();
        // The first tap plays and switches the item to menu_durdur with the pause icon.
        menu(R.id.menu_dinle);
        assertTrue(fragment.player.isPlaying());
        assertEquals(sound(R.raw.aslan), shadowOf(fragment.player).getDataSource());
        assertEquals(activity.getString(R.string.menu_durdur), SeslerFragment.listenItem.getTitle().toString());
        assertEquals(R.drawable.ic_baseline_pause_24, resId(SeslerFragment.listenItem.getIcon()));

        // A second tap stops playback and drops the player, restoring the play title and icon.
        menu(R.id.menu_dinle);
        assertNull(fragment.player);
        assertEquals(activity.getString(R.string.menu_dinle), SeslerFragment.listenItem.getTitle().toString());
        assertEquals(R.drawable.ic_baseline_play_arrow_24, resId(SeslerFragment.listenItem.getIcon()));

        menu(R.id.menu_dinle);
        assertNotNull(fragment.player);
        // Idling for the full 2000 ms reaches the end of the sound, after which the player is gone
        // and the title is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(fragment.player);
        assertEquals(activity.getString(R.string.menu_dinle), SeslerFragment.listenItem.getTitle().toString());
    }

    @Test
    public void loopButtonTogglesTheSettingAndItsIconAndTheNextSoundLoops()
    {
        // Key "loop" in prefs "AVM.util" decides both the loop icon and whether the next player
        // loops.
        prefs("AVM.util").edit().putBoolean("loop", true).commit();
        open();
        ImageView loop = activity.findViewById(R.id.img_loop);
        assertEquals(R.drawable.ic_baseline_loop_mor_24, resId(loop.getDrawable()));

        // Tapping flips the stored value and the icon; only a player created afterwards picks up
        // the new setting.
        loop.performClick();
        assertFalse(prefs("AVM.util").getBoolean("loop", true));
        assertEquals(R.drawable.ic_baseline_loop_black_24, resId(loop.getDrawable()));
        menu(R.id.menu_dinle);
        assertFalse(fragment.player.isLooping());
        // This stops the current sound, so the next listen tap creates a new player with the new
        // loop value.
        menu(R.id.menu_dinle);

        loop.performClick();
        assertTrue(prefs("AVM.util").getBoolean("loop", false));
        assertEquals(R.drawable.ic_baseline_loop_mor_24, resId(loop.getDrawable()));
        menu(R.id.menu_dinle);
        assertTrue(fragment.player.isLooping());
    }

    @Test
    public void savesThePageSoundAsRingtoneNotificationAndAlarm() throws Exception
    {
        // With storage granted no permission request interrupts; the resolver shadow records the
        // fragment's deletes and inserts.
        shadowOf(app).grantPermissions(STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // Page 7 is the horse sound, R.raw.at, whose bytes each saved file must match.
        prefs("Genel").edit().putInt("Genel", 7).commit();
        open();
        byte[] raw;
        try (InputStream in = activity.getResources().openRawResource(R.raw.at))
        {
            raw = in.readAllBytes();
        }
        // These arrays run in parallel: save item i writes SAVED[i], sets flag i, becomes default
        // type i and shows message i.
        int[]    items    = {R.id.menu_zil, R.id.menu_sms, R.id.menu_alarm};
        int[]    types    = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags    = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        int[]    messages = {R.string.zil_mesaj, R.string.mesaj_mesaj, R.string.alarm_mesaj};
        for (int i = 0; i < 3; i++)
        {
            menu(items[i]);
            AlertDialog dialog = confirmDialog();
            // The confirm dialog's positive button is set in bold.
            assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getTypeface().isBold());
            press(dialog, DialogInterface.BUTTON_POSITIVE);

            String path = SOUNDS + SAVED[i];
            assertArrayEquals(raw, Files.readAllBytes(new File(path).toPath()));
            List<ShadowContentResolver.DeleteStatement> deletes = resolver().getDeleteStatements();
            // Before the insert, any old row for the same path is deleted by a DATA match on the
            // quoted path.
            assertEquals(MediaStore.MediaColumns.DATA + "=\"" + path + "\"", deletes.get(deletes.size() - 1).getWhere());
            List<ShadowContentResolver.InsertStatement> inserts = resolver().getInsertStatements();
            // Each save adds exactly one insert, so after save i there are i + 1 in total.
            assertEquals(i + 1, inserts.size());
            ContentValues row = inserts.get(i).getContentValues();
            assertEquals(path, row.getAsString(MediaStore.MediaColumns.DATA));
            // Only the flag that matches the item is true; the other two are false.
            for (int j = 0; j < 3; j++)
                assertEquals(i == j, row.getAsBoolean(flags[j]));
            Uri chosen = RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]);
            // The new default may carry an appended id, so only its prefix is compared to the
            // inserted URI.
            assertTrue(chosen.toString().startsWith(inserts.get(i).getUri().toString()));
            assertEquals(activity.getString(messages[i]), message());
        }
        // Index 2 is the broadcast from the third save, asking the media scanner to scan the alarm
        // file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(2);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + SOUNDS + SAVED[2]), scan.getData());
    }

    @Test
    public void cancelInTheConfirmDialogDoesNothing()
    {
        shadowOf(app).grantPermissions(STORAGE);
        open();
        // Cancel leaves no file and no row behind.
        menu(R.id.menu_zil);
        AlertDialog dialog = confirmDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(new File(SOUNDS, SAVED[0]).exists());
        assertTrue(resolver().getInsertStatements().isEmpty());
    }

    @Test
    public void deletesTheSavedSoundsAndTheirRows() throws Exception
    {
        shadowOf(app).grantPermissions(STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // Each file holds one byte, so its removal is visible afterwards.
        new File(SOUNDS).mkdirs();
        for (String name : SAVED)
            Files.write(new File(SOUNDS, name).toPath(), new byte[] {1});
        open();
        menu(R.id.menu_sessil);
        press(confirmDialog(), DialogInterface.BUTTON_POSITIVE);
        List<ShadowContentResolver.DeleteStatement> deletes = resolver().getDeleteStatements();
        // There is one delete per saved file, issued in SAVED order.
        assertEquals(3, deletes.size());
        for (int i = 0; i < 3; i++)
        {
            assertFalse(new File(SOUNDS, SAVED[i]).exists());
            assertEquals(MediaStore.MediaColumns.DATA + "=\"" + SOUNDS + SAVED[i] + "\"", deletes.get(i).getWhere());
        }
        assertEquals(activity.getString(R.string.sil_mesaj), message());
        // A successful delete shows the green snackbar.
        assertEquals(Color.rgb(46, 125, 50), ((ColorDrawable)snackbar().getBackground()).getColor());
    }

    @Test
    public void storageDeniedShowsTheRedSnackbarWhoseTextClosesAndWhoseActionOpensSettings()
    {
        open();
        // Without storage permission, the menu item asks for it and opens no dialog.
        menu(R.id.menu_zil);
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerStorageRequest(PackageManager.PERMISSION_DENIED);
        View bar = snackbar();
        TextView text = bar.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.storage_per), text.getText().toString());
        assertEquals(R.drawable.row_snackbar_red, resId(bar.getBackground()));
        // Tapping the message closes the snackbar through the close listener.
        text.performClick();
        idle();
        assertFalse(SeslerFragment.snackbar.isShownOrQueued());

        menu(R.id.menu_zil);
        TextView action = snackbar().findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.storage_retry), action.getText().toString());
        // The action tap closes the snackbar, as snackbar actions do, and starts the app details
        // screen for a result.
        action.performClick();
        idle();
        assertFalse(SeslerFragment.snackbar.isShownOrQueued());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.intent.getData());
        // Back from settings (code 86): still denied leads nowhere, granted goes on to the dialog.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        // No dialog shows, since permission is still missing when the result comes back.
        assertNull(ShadowDialog.getLatestDialog());

        menu(R.id.menu_zil);
        snackbar().findViewById(R.id.snackbar_action).performClick();
        idle();
        // Granting before the result lets the code-86 check move on to the confirm dialog.
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        confirmDialog();
    }

    /** The answer to request 85, as the system gives it to the activity's first request. */
    private void answerStorageRequest(int... results)
    {
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // An empty result list stands for a cancelled request, so the permissions array is empty
        // too.
        activity.onRequestPermissionsResult(code, results.length == 0 ? new String[0] : new String[] {STORAGE}, results);
        idle();
    }

    @Test
    public void permissionRequestAnswerGoesOnOnlyWhenGranted()
    {
        open();
        menu(R.id.menu_sms);
        // An empty answer counts as not granted: the snackbar shows and no dialog opens.
        answerStorageRequest();
        assertTrue(SeslerFragment.snackbar.isShownOrQueued());
        assertNull(ShadowDialog.getLatestDialog());

        // Opening again builds a fresh activity, so the first round's snackbar and dialog don't
        // carry over.
        open();
        menu(R.id.menu_sms);
        shadowOf(app).grantPermissions(STORAGE);
        answerStorageRequest(PackageManager.PERMISSION_GRANTED);
        assertFalse(SeslerFragment.snackbar.isShownOrQueued());
        confirmDialog();
    }

    @Test
    public void withoutWriteSettingsAccessOpensItsScreenAndGoesOnWhenGranted()
    {
        shadowOf(app).grantPermissions(STORAGE);
        // With storage granted but write-settings access refused, the alarm item must stop at the
        // access check.
        setCanWrite(AppOpsManager.MODE_ERRORED);
        open();
        menu(R.id.menu_alarm);
        // peek leaves the intent queued so receiveResult can answer it below.
        ShadowActivity.IntentForResult access = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, access.intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), access.intent.getData());
        // The refusal is reported with the red snackbar carrying write_per.
        assertEquals(activity.getString(R.string.write_per), message());
        assertEquals(Color.rgb(198, 40, 40), ((ColorDrawable)snackbar().getBackground()).getColor());
        assertNull(ShadowDialog.getLatestDialog());

        setCanWrite(AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, the returning result goes straight on to the confirm dialog.
        shadowOf(activity).receiveResult(access.intent, Activity.RESULT_OK, null);
        idle();
        confirmDialog();
    }

    @Test
    public void setsThePagePictureAsWallpaper()
    {
        // Page 9 is babun, the picture expected as the wallpaper resource.
        prefs("Genel").edit().putInt("Genel", 9).commit();
        open();
        menu(R.id.menu_duvarkag);
        press(confirmDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog's content is a ProgressBar, and the dialog is closed once the inline
        // task ends.
        assertTrue(((ViewGroup)progress.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        assertFalse(progress.isShowing());
        assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.drawable.babun));
        assertEquals(activity.getString(R.string.duvar_sonuc), message());
    }

    /** The system refusing the wallpaper with an exception that carries no message. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends ShadowWallpaperManager
    {
        @Implementation
        @Override
        protected int setResource(int resid, int which)
        {
            // The exception carries no message, so the fragment must report it some other way.
            throw new SecurityException();
        }
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void wallpaperFailureWithoutAMessageNamesItAndClosesTheProgress()
    {
        open();
        menu(R.id.menu_duvarkag);
        press(confirmDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no message, the snackbar shows the exception's class name, which is what
        // Throwable.toString returns in that case.
        assertEquals("java.lang.SecurityException", message());
    }
}
