/*
 * Reads and writes app settings held in the default SharedPreferences: saved brightness, lock
 * flag, view type and config server address. One instance is created lazily and then shared.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore
{
    public static SettingsStore instance;
    
    public final SharedPreferences prefs;
    
    public SettingsStore(Context context)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    public static SettingsStore getInstance(Context context)
    {
        if (instance == null)
        {
            // Keeping the application context, not the caller's, stops the shared instance from
            // holding on to an activity.
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }
    
    public float getBrightness()
    {
        // Returns 0.5 until a brightness has been saved.
        return prefs.getFloat("last_brightness", 0.5f);
    }
    
    public void setBrightness(float value)
    {
        // commit() writes to disk synchronously and blocks until it is stored.
        prefs.edit().putFloat("last_brightness", value).commit();
    }
    
    public boolean isLocked()
    {
        return prefs.getBoolean("lock", false);
    }
    
    public boolean isListView()
    {
        // Returns true until a value has been saved.
        return prefs.getBoolean("view_type", true);
    }
    
    public String getConfigServer()
    {
        // The config server's base address; "datalive.php" and "maketable.php" are appended.
        return prefs.getString("config_server", "https://config.example/dataserver/");
    }
}
