/*
 * Runs whenever the rate dialog closes and records that moment as the last dismissal, in memory
 * and in preferences, for the home screen's prompt-age check.
 */
package app.base.settings;

import android.content.DialogInterface;

import app.ads.AdManager;
import app.main.MainApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class RateDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {

        DateFormat localDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        DateFormat gmtDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {

            // Parses the GMT text as local time, the same way currentGmtDate is made, so the two
            // subtract consistently; a parse failure leaves both unchanged.
            AdManager.maybeLaterDate = localDateFormat.parse(gmtDateFormat.format(new Date()));
            MainApplication.preferencesEditor.putString(AdManager.maybeLaterDateKey, gmtDateFormat.format(new Date()));
            MainApplication.preferencesEditor.commit();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
