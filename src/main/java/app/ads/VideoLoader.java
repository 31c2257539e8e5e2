/*
 * Queries MediaStore for the videos in one bucket and turns each row into a PlaylistItem of
 * display-ready strings. These are a floor-rounded size in KB, MB or GB, a yyyy-MM-dd date, the
 * file path, the display name and an mm:ss or hh:mm:ss duration. The caller passes the bucket id
 * and one of eight sort codes. Any other code passes no sort order and leaves ordering to the
 * provider.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.ads.model.PlaylistItem;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoLoader
{
    public final Context context;
    
    public VideoLoader(Context context) {
        this.context = context;
    }
    
    public List<PlaylistItem> loadVideos(String fromBucket, int sort)
    {
        
        String[] selectionArgs = {fromBucket};
        
        // Order matters: the loop reads these columns by index 1-5.
        String[] projection = new String[] {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
        };
        
        String sortOrder;
        // Sort codes: 0/1 date newest or oldest first, 2/3 duration longest or shortest first, 4/5
        // name ascending or descending, 6/7 size largest or smallest first.
        switch (sort) {
            case 0:
                sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
                break;
            case 1:
                sortOrder = MediaStore.Audio.Media.DATE_MODIFIED;
                break;
            case 2:
                sortOrder = MediaStore.Audio.Media.DURATION + " DESC";
                break;
            case 3:
                sortOrder = MediaStore.Audio.Media.DURATION;
                break;
            case 4:
                sortOrder = MediaStore.Audio.Media.DISPLAY_NAME;
                break;
            case 5:
                sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " DESC";
                break;
            case 6:
                sortOrder = MediaStore.Audio.Media.SIZE + " DESC";
                break;
            case 7:
                sortOrder = MediaStore.Audio.Media.SIZE;
                break;
            default:
                sortOrder = null;
        }
        
        // Only rows whose BUCKET_ID equals fromBucket match, and the id is bound through
        // selectionArgs rather than pasted into the SQL.
        String selection = MediaStore.Video.Media.BUCKET_ID + " =?";
        
        Cursor cursor = context.
            getContentResolver().
            query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection,
                selectionArgs, sortOrder
            );
  
        List<PlaylistItem> list = new ArrayList<>();
        
        while (cursor.moveToNext()) {
            PlaylistItem item = new PlaylistItem();
            
            String size = cursor.getString(1);
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.FLOOR);
            // Bytes become KB, then MB or GB, with the unit chosen by magnitude. For example,
            // 1,572,864 bytes is 1536 KB, which is at least 1024, so the result is 1.5 MB. FLOOR
            // rounding turns 1,048,575 bytes into "1023.99 KB" rather than rounding up.
            double sizeKb = Double.parseDouble(size) / 1024;
            if (sizeKb < 1024) {
                size = df.format(sizeKb) + " KB";
            } else if ((sizeKb / 1024) < 1024) {
                size = df.format(sizeKb / 1024) + " MB";
            } else {
                size = df.format((sizeKb / 1024) / 1024) + " GB";
            }
            item.size = size;
            
            // DATE_MODIFIED holds seconds since the epoch, and Date needs milliseconds.
            Date date = new Date(
                Long.parseLong(cursor.getString(2)) * 1000
            );
            // The date is formatted in the device's default time zone and locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            item.date = formatter.format(date);
            
            item.path = cursor.getString(3);
            
            item.name = cursor.getString(4);
            
            String duration = cursor.getString(5);
            try {
                // A null or non-numeric duration throws NumberFormatException here, so that item
                // gets a null duration.
                int millis = Integer.parseInt(duration);
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                // Minutes and seconds are remainders within the hour and the minute. For 3,725,000
                // ms, hours is 1, minutes is 62 − 60 = 2 and seconds is 3725 − 3720 = 5, giving
                // "01:02:05". For 125,000 ms there is no hour part, giving "02:05".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                    - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millis)
                );
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                    - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                );
                duration = hours >= 1
                    ? String.format(
                        "%02d:%02d:%02d", hours, minutes, seconds)
                    : String.format("%02d:%02d", minutes, seconds);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                duration = null;
            }
            item.duration = duration;
            
            list.add(item);
        }
        // The cursor is closed only after every row has been copied out.
        cursor.close();
        return list;
    }
}
