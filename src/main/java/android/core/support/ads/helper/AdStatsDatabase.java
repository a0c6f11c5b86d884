package android.core.support.ads.helper;

import android.content.Context;
import android.database.Cursor;

/** Ad statistics from the day's records. */
public class AdStatsDatabase {

    /** Clicks as a percentage of shows, 0 when nothing was shown. */
    public static int getPercent(Context context) {
        try (Cursor cursor = RecordDatabase.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT SUM(state), SUM(count) FROM " + RecordDatabase.TABLE, null)) {
            cursor.moveToFirst();
            int shows = cursor.getInt(1);
            return shows == 0 ? 0 : cursor.getInt(0) * 100 / shows;
        }
    }
}
