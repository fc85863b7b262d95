/*
 * The download goes to a side file handed to the handler; on success that file is renamed over the
 * database and the repository reopened before update dialog type 4, and every failure shows type
 * 1.
 */
package com.activity;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Receives the database into a side file; only a complete download replaces the database file.
 */
class DatabaseDownloadCallback extends FileAsyncHttpResponseHandler {
    final MainActivity owner;
    private final File database;

    DatabaseDownloadCallback(MainActivity owner, File download, File database) {
        super(download);
        this.owner = owner;
        this.database = database;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // renameTo reports failure by returning false rather than throwing; that case goes to
        // onFailure, so the side file is deleted and the old database stays.
        if (!file.renameTo(database)) {
            onFailure(statusCode, headers, null, file);
            return;
        }
        // The repository is reopened after the rename so that queries go to the new file.
        owner.queryDB.reOpen();
        owner.showUpdateDialog(4);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        file.delete();
        owner.showUpdateDialog(1);
    }
}
