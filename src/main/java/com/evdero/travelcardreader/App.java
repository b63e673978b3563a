/*
 * Sets up the application. On create it opens the local SharedPreferences with one editor and
 * publishes itself in the static instance field. It then builds a database configuration,
 * instantiates AppDatabase_Impl by reflection and hands it that configuration. Last, it loads the
 * three mode flags from preferences. The static mode flags keep their initial values until
 * loadPreferences replaces them, and savePreferences writes them back under the same keys.
 */
package com.evdero.travelcardreader;

import a.a.c.a.a.e;
import a.a.c.b.a_2;
import a.a.c.b.g;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import com.evdero.travelcardreader.database.AppDatabase;

public class App extends Application
{

    public static boolean backgroundMode = true;
    public static boolean advancedMode = true;
    public static boolean shortcutsMode = false;

    public static int displayMode = 1;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;



    public static App instance;
    public AppDatabase database;
    public static int pauseCounter =0;
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate() {
        super.onCreate();

        preferences = getSharedPreferences("local", MODE_PRIVATE);
        // One editor is kept for the app's whole life, and savePreferences commits through it.
        preferencesEditor = preferences.edit();

        // NewMainActivity reaches savePreferences through this static field, so it must be set
        // before any activity pauses.
        App.instance = this;

        if ("database".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        g.b_2 journalMode = g.b_2.AUTOMATIC;
        g.c_2 migrations = new g.c_2();
        e factory = new e();
        a_2 configuration = new a_2(this, "database", factory, migrations, null, true, journalMode.a(this), false, null);

        // The generated implementation is named after the database class with an "_Impl" suffix
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        // Drops the package and turns nested-class dots into underscores. For example, AppDatabase
        // in com.evdero.travelcardreader.database becomes AppDatabase_Impl in that same package.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object impl;
        try {
            // Uses the implementation's no-argument constructor. Each reflection failure below
            // becomes a RuntimeException naming AppDatabase, so startup stops at once.
            impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException ex) {
            throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        }
        g roomDatabase = (g) impl;
        // The new instance gets the configuration through b before it is stored as the app
        // database.
        roomDatabase.b(configuration);
        database = (AppDatabase) roomDatabase;

        // Runs last, so the saved flags replace the static initial values at startup.
        loadPreferences();
    }

    public AppDatabase getDatabase() {
        return database;
    }

    public void loadPreferences() {
      // When a key was never saved, advanced and shortcuts default to off and background defaults
      // to on.
      advancedMode = preferences.getBoolean("advancedMode", false);

      shortcutsMode = preferences.getBoolean("shortcutsMod", false);

      backgroundMode = preferences.getBoolean("backgoundMod", true);
    }

    /**
     * Writes the three flags under the same keys loadPreferences reads. commit writes
     * synchronously and returns whether it succeeded.
     */
    public void savePreferences() {
        preferencesEditor.putBoolean("advancedMode", advancedMode);

        preferencesEditor.putBoolean("backgoundMod", backgroundMode);
        preferencesEditor.putBoolean("shortcutsMod", shortcutsMode);

        preferencesEditor.commit();
    }


}
