/*
 * Prepares process-wide state and exposes it through public static fields that other code reads
 * directly. Before onCreate, attachBaseContext installs MultiDex support when the VM lacks it.
 * onCreate then publishes the instance and its context, a private preferences store with one
 * shared editor, a date format, four writable database handles and four database/repository
 * objects. The class also holds static helpers that abbreviate large counts with k/m/b/t and
 * reduce a time span to one coarse unit. Memory-pressure callbacks are passed to Glide so its
 * in-memory image cache shrinks along with the system.
 */
package app.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.transition.TransitionInflater;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.belnetro.projects.clashofclansbaselayouts.News.NewsDatabase;
import com.belnetro.projects.clashofclansbaselayouts.News.NewsDbHelper;
import com.belnetro.projects.clashofclansbaselayouts.News.NewsList;
import com.belnetro.projects.clashofclansbaselayouts.maps.MapsList;
import com.belnetro.projects.clashofclansbaselayouts.tokens.tokens_List;
import com.belnetro.projects.clashofclansbaselayouts.units.UnitsDatabase;
import com.belnetro.projects.clashofclansbaselayouts.units.UnitsDbHelper;
import com.belnetro.projects.clashofclansbaselayouts.units.UnitsList;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.CommentsDatabase;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.CommentsList;

import java.io.File;
import java.text.SimpleDateFormat;

import dex.MultiDexState;

import clash.maps.db.MapsDbHelper;
import clash.maps.db.MapRepository;

import retrofit2.Call;

import usercomments.CommentsDatabaseHelper;

import clan.ClanInfo;

public class MainApplication extends Application
{
    public static MainApplication instance;
    public static Context appContext;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static SimpleDateFormat dateFormat;
    /**
     * Indexed by formatCount's recursion depth: index 0 is thousands and each further level is
     * another factor of 1000. Valid indices are 0 to 3, which caps how large a count can be
     * formatted.
     */
    public static char[] abbreviationSuffixes = {'k', 'm', 'b', 't'};
    public static MapsDbHelper mainHelper;
    public static CommentsDatabaseHelper dataHelper;
    public static UnitsDbHelper unitsHelper;
    public static NewsDbHelper newsHelper;
 
    public static SQLiteDatabase mainDatabase;
    public static SQLiteDatabase dataDatabase;
    public static SQLiteDatabase unitsDatabaseHandle;
    public static SQLiteDatabase newsDatabaseHandle;
    public static MapRepository mapRepository;
    public static CommentsDatabase commentsDatabase;
    public static UnitsDatabase unitsDatabase;
    public static NewsDatabase newsDatabase;
    public static Call<MapsList> mapsCache;
    public static Call<UnitsList> unitsCache;
    public static Call<NewsList> newsCache;
    public static Call<ClanInfo> clanCache;
    public static Call<tokens_List> tokensCache;
    public static Call<CommentsList> commentsCache;

    @Override
    public final void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        String message;
        // On a VM with built-in multidex support, nothing is patched and only the message is
        // logged.
        if (MultiDexState.vmMultidexCapable) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    // A test Context can throw here. The null leads to the early return below,
                    // which also skips the final log line.
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                // This runs in attachBaseContext, so installation from the APK path and the data
                // directory happens before onCreate.
                MultiDexState.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                message = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any installation failure is fatal. Only the cause's message is kept; the
                // exception itself is not chained.
                throw new RuntimeException(new StringBuilder("MultiDex installation failed (")
                        .append(e.getMessage()).append(").").toString());
            }
        }
        Log.i("MultiDex", message);
    }

    /**
     * suffixIndex must be 0 on the first call; recursion raises it. Counts below 1000 still get a
     * suffix, e.g. 999 gives "0.9k".
     */
    public  static String formatCount(double count, int suffixIndex)
    {
        // The whole part is integer-divided by 100 before the double division, so one truncated
        // decimal survives: 1234 becomes 12, then 1.2.
        double res = (long) count / 100;
        res = res / 10;

        boolean isRound = (res * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)
        // Values of 1000 or more recurse with the next suffix. For example, 1234567 becomes
        // 1234.5, the recursion reduces it to 1.2, and the result is "1.2m". Below 1000, values
        // above 9.99 or with no decimal part print as a truncated integer (15.3 gives "15k").
        // Other values keep one decimal ("1.2k").
        return (res < 1000
                ? (
                ((res > 99.9 || isRound || (!isRound && res > 9.99)
                        ? String.valueOf((int) res * 10 / 10) : "" + res) + "")
                        + "" + abbreviationSuffixes[suffixIndex])
                : formatCount(res, suffixIndex + 1));
    } //end formatCount()

    public  static String timeAgo(java.util.Date StartTime, java.util.Date EndTime)
    {
        long seconds = (EndTime.getTime() - StartTime.getTime()) / 1000;

        final long diff = EndTime.getTime() - StartTime.getTime();
        System.out.println("startDate : " +  StartTime);
        System.out.println("endDate : "+ EndTime);
        System.out.println("different : " +diff);
        // Months are fixed at 30 days and years at 360 days. The L suffix keeps both products in
        // long arithmetic, because each of them exceeds int range.
        final long years = diff / (12 * 30 * 24 * 60 * 60 * 1000L);
        final long months = diff / (30 * 24 * 60 * 60 * 1000L);
        final long days = diff / (24 * 60 * 60 * 1000);
        final long hours = diff / (60 * 60 * 1000);
        final long minutes = diff / (60 * 1000);

        // Each branch picks the largest unit that has fully elapsed and reports its truncated
        // count. A 90-second span gives "1 minutes ago", and 2 days 5 hours gives "2 days ago". An
        // end before the start yields negative seconds and lands here.
        if (seconds < 60) {
            return seconds + " seconds ago";
        } else if (seconds < 60 * 60 && seconds >= 60) {
            return minutes + " minutes ago";
        } else if (seconds < 24 * 60 * 60 && seconds >= 60 * 60) {
            return hours + " hours ago";
        } else if (seconds <  30 * 24 * 60 * 60 && seconds >= 24 * 60 * 60) {
            return days + " days ago";
        } else if (seconds <  12 * 30 *  24 * 60 * 60 && seconds >= 30 * 24 * 60 * 60) {
            return months + " months ago";
        } else if (seconds >= 12 * 30 *  24 * 60 * 60) {
            return years + " years ago";
        }
        return null;

    } //end timeAgo()


    /**
     * Uses the same thresholds and truncation as timeAgo, but returns only the count and drops the
     * unit. For equal dates the two methods therefore agree, e.g. 90 seconds returns 1.
     */
    public static long elapsedUnits(java.util.Date StartTime, java.util.Date EndTime)
    {
        long seconds = (EndTime.getTime() - StartTime.getTime()) / 1000;

        final long diff = EndTime.getTime() - StartTime.getTime();
        System.out.println("startDate : " +  StartTime);
        System.out.println("endDate : "+ EndTime);
        System.out.println("different : " +diff);
        final long years = diff / (12 * 30 * 24 * 60 * 60 * 1000L);
        final long months = diff / (30 * 24 * 60 * 60 * 1000L);
        final long days = diff / (24 * 60 * 60 * 1000);
        final long hours = diff / (60 * 60 * 1000);
        final long minutes = diff / (60 * 1000);

        if (seconds < 60) {
            return seconds;
        } else if (seconds < 60 * 60 && seconds >= 60) {
            return  minutes;
        } else if (seconds < 24 * 60 * 60 && seconds >= 60 * 60) {
            return  hours;
        } else if (seconds <  30 * 24 * 60 * 60 && seconds >= 24 * 60 * 60) {
            return  days;
        } else if (seconds <  12 * 30 *  24 * 60 * 60 && seconds >= 30 * 24 * 60 * 60) {
            return months;
        } else if (seconds >= 12 * 30 *  24 * 60 * 60) {
            return  years;
        }
        return 0;

    } //end elapsedUnits()


    @Override
    public final void onCreate()
    {
        super.onCreate();

        // Set before any database work, so code reached from the constructors below can already
        // read these static fields.
        instance = this;
        appContext = getApplicationContext();

        TransitionInflater.from(getApplicationContext());
        preferences = this.getSharedPreferences("user_informations",
                Context.MODE_PRIVATE);
        // One editor is shared through a static field. Its changes take effect only once commit or
        // apply is called on it.
        preferencesEditor = preferences.edit();
        // "M" is an unpadded month, and "HH" the 24-hour clock that every stored date is written with.
        dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        mainHelper = new MapsDbHelper(getApplicationContext());
        // Each helper is built and its writable handle taken immediately after. If none of these
        // calls throws, all four handle fields are non-null after onCreate.
        mainDatabase = mainHelper.getWritableDatabase();
        dataHelper = new CommentsDatabaseHelper(getApplicationContext());
        dataDatabase = dataHelper.getWritableDatabase();
        unitsHelper = new UnitsDbHelper(getApplicationContext());
        unitsDatabaseHandle = unitsHelper.getWritableDatabase();
        newsHelper = new NewsDbHelper(getApplicationContext());
        newsDatabaseHandle = newsHelper.getWritableDatabase();
        mapRepository = new MapRepository(getApplicationContext());
        commentsDatabase = new CommentsDatabase(getApplicationContext());
        unitsDatabase = new UnitsDatabase(getApplicationContext());
        newsDatabase = new NewsDatabase(getApplicationContext());
    }//end oncreate()

    @Override
    public final void onLowMemory()
    {
        super.onLowMemory();
        // Drops Glide's entire memory cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public final void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Forwards the trim level so Glide frees a matching share of its memory cache.
        Glide.get(this).trimMemory(level);
    }
}
