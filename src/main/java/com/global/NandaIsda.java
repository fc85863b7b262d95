/*
 * On first start, builds the bundled database from an SQL script in the assets, then reads one
 * language check from it into LanguageSettings. onCreate runs before any activity, so the file
 * exists by the time the screens open a NandaRepository.
 */
package com.global;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.database.NandaRepository;
import com.util.LanguageSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NandaIsda extends Application {

    /**
     * The billing licence key. There is none, so no purchase validates.
     */
    public static String getKey() {
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File databaseFile = getDatabasePath("nanda.db");
        // The file's existence is the only test, so a database replaced by a download is kept
        // across starts.
        if (!databaseFile.exists())
            installDatabase(databaseFile);
        // The repository is opened only after the install and is closed straight after its one
        // query.
        NandaRepository repository = new NandaRepository(this);
        new LanguageSettings(this).setCheckDBForLanguage(repository.getLanguageCheck("spike_path"));
        repository.close();
    }

    // Builds the file from the shipped script in one transaction; a failed build leaves no file.
    private void installDatabase(File databaseFile) {
        // The script is split at a semicolon that ends a line or the text, so a semicolon followed
        // by other text on the same line stays inside its statement. Example: "CREATE ...;\nINSERT
        // ...;" gives two statements and an empty tail, which the trim check skips.
        String[] statements = readAsset("nanda.sql").split(";\\s*(\\r?\\n|$)");
        // openOrCreateDatabase needs the databases directory to exist, which it may not on a fresh
        // install.
        databaseFile.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        boolean built = false;
        // One transaction makes all the statements commit together.
        database.beginTransaction();
        try {
            for (String statement : statements) {
                if (!statement.trim().isEmpty())
                    database.execSQL(statement);
            }
            database.setTransactionSuccessful();
            built = true;
        } finally {
            database.endTransaction();
            database.close();
            // built stays false when execSQL throws, so the half-built file is deleted while the
            // exception still propagates, and the next start tries the install again.
            if (!built)
                deleteDatabase("nanda.db");
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two buffer reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("nanda.sql missing from assets", e);
        }
    }
}
