/*
 * Holds the picture table, indexed by an animal's zero-based position: index 6 is the lion picture
 * the pager shows on the seventh page. It also holds two bitmap helpers, one clipping a bitmap to
 * rounded corners and one framing it in a filled rounded rectangle, plus a static helper for a
 * coloured long snackbar. The bitmap helpers leave their input unchanged and return a new
 * ARGB_8888 bitmap.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import msa.androiddukkan.ans.R;

public class AppUtil
{
    /** One picture per animal, in the order of R.array.hayvanlar and of the raw sounds. */
    public int[] images = {
        R.drawable.agackakan, R.drawable.agustosbocegi, R.drawable.akkuyruklugeyik, R.drawable.amerikanantilopu, R.drawable.timsah,
        R.drawable.ari, R.drawable.aslan, R.drawable.at, R.drawable.ayi, R.drawable.babun,
        R.drawable.balina, R.drawable.puffin, R.drawable.baykus, R.drawable.boga, R.drawable.buffalo,
        R.drawable.bulbul, R.drawable.circirbocegi, R.drawable.cakal, R.drawable.yilan, R.drawable.cita,
        R.drawable.deve, R.drawable.devekusu, R.drawable.domuz, R.drawable.esek, R.drawable.esekarisi,
        R.drawable.fare, R.drawable.fil, R.drawable.flamingo, R.drawable.fok, R.drawable.galapagoskaplumbaga,
        R.drawable.gelincik, R.drawable.gergedan, R.drawable.guvercin, R.drawable.hindi, R.drawable.horoz,
        R.drawable.iguana, R.drawable.impala, R.drawable.inek, R.drawable.jaguar, R.drawable.kanarya,
        R.drawable.kaplan, R.drawable.karabatak, R.drawable.karga, R.drawable.karincayiyen, R.drawable.kartal,
        R.drawable.kaz, R.drawable.keci, R.drawable.kedi, R.drawable.kirpi, R.drawable.koala,
        R.drawable.kopek, R.drawable.kunduz, R.drawable.kurbaga, R.drawable.kurt, R.drawable.kus,
        R.drawable.kutupayisi, R.drawable.koyun, R.drawable.lama, R.drawable.leopar, R.drawable.marti,
        R.drawable.mavikus, R.drawable.muhabbet, R.drawable.neseliturna, R.drawable.orangutan, R.drawable.ordek,
        R.drawable.panda, R.drawable.panter, R.drawable.papagan, R.drawable.pelikan, R.drawable.penguen,
        R.drawable.porsuk, R.drawable.puma, R.drawable.rakun, R.drawable.sirtlan, R.drawable.sincap,
        R.drawable.sivrisinek, R.drawable.suaygiri, R.drawable.maymun, R.drawable.tavsan, R.drawable.tavuk,
        R.drawable.tavuskusu, R.drawable.tazmanyaseytani, R.drawable.tilki, R.drawable.vahsiafrikakopegi, R.drawable.vasak,
        R.drawable.yarasa, R.drawable.yavrukedi, R.drawable.yunus, R.drawable.zebra, R.drawable.zehirlikurbaga
    };

    /** A copy of the bitmap with its corners rounded by the radius in pixels. */
    public Bitmap roundCorners(Bitmap bitmap, int radius)
    {
        // ARGB_8888 keeps an alpha channel, so pixels outside the rounded shape stay transparent
        // and don't turn black.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint  paint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The first pass paints an opaque rounded rectangle that acts only as a mask; the paint's
        // colour is irrelevant, only its coverage counts.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the mask was drawn, which cuts away the
        // corners beyond the radius. Drawing the bitmap before the mask would leave nothing to
        // clip against.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** A copy of the bitmap framed by a rounded border of the given width and colour. */
    public Bitmap addBorder(Bitmap bitmap, int radius, int borderWidth, int color)
    {
        // The output grows by the border on every side: a 300 px wide picture with borderWidth 10
        // gives 320 px.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth() + 2 * borderWidth,
                bitmap.getHeight() + 2 * borderWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint  paint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The corner radius grows by the border width, so the frame's curve runs parallel to a
        // picture rounded by radius.
        canvas.drawRoundRect(new RectF(0, 0, output.getWidth(), output.getHeight()),
                radius + borderWidth, radius + borderWidth, paint);
        // A null paint draws the picture unchanged at (borderWidth, borderWidth) over the fill.
        // The filled colour stays visible only in the border band and behind any transparent
        // corners of the picture.
        canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);
        return output;
    }

    /** A snackbar with the message on the view: type 0 is a success (green), 2 an error (red). */
    public static void showMessage(Context context, View view, String message, int type)
    {
        Snackbar bar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // Only type 2 selects red; every other value, 1 included, gets green.
        bar.getView().setBackgroundColor(type == 2 ? Color.rgb(198, 40, 40) : Color.rgb(46, 125, 50));
        bar.show();
    }
}
