/*
 * Keeps download entries in a map by id and runs their downloads one at a time on a single worker
 * thread, saving each as packageName.apk in the public downloads folder. Every status change goes
 * through update, which also posts the one change listener to the main thread. add and resume
 * queue a worker task, while pause only marks the entry, and the worker checks that mark between
 * blocks. Locking on this object keeps the status checks in pause, in download's start and in
 * advance from interleaving.
 */
package com.dalsaria.phrike.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.phrike.entity.DownloadEntry;
import com.dalsaria.phrike.entity.DownloadEntry.DownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads entries one at a time on a worker thread into the downloads folder. pause stops an
 * entry at the next block; resume goes on from the bytes already saved.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    /**
     * Entries may be read from other threads while the worker updates them, hence a concurrent
     * map; adding an id again replaces the stored entry.
     */
    private final Map<String, DownloadEntry> entries = new ConcurrentHashMap<String, DownloadEntry>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable onChange;

    public static DownloadManager getInstance() {
        return instance;
    }

    /** Runs on the main thread each time an entry's status or progress changes. */
    public void setOnChangeListener(Runnable onChange) {
        this.onChange = onChange;
    }

    public DownloadEntry queryDownloadEntry(String id) {
        return id == null ? null : entries.get(id);
    }

    public void add(DownloadEntry entry) {
        entries.put(entry.id, entry);
        enqueue(entry, DownloadStatus.waiting);
    }

    public void resume(DownloadEntry entry) {
        enqueue(entry, DownloadStatus.resumed);
    }

    public synchronized void pause(DownloadEntry entry) {
        // A queued entry stops at once; a running one when the worker next looks at it.
        update(entry, entry.status == DownloadStatus.waiting ? DownloadStatus.paused : DownloadStatus.pauseding);
    }

    private void enqueue(final DownloadEntry entry, DownloadStatus status) {
        // Every call adds a task, even for an entry already queued; the duplicate later finds the
        // status moved past waiting or resumed and returns.
        update(entry, status);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(entry);
            }
        });
    }

    private void download(DownloadEntry entry) {
        boolean fresh;
        synchronized (this) {
            // Paused or finished entries drop out here, which is how a pause of a queued entry
            // takes effect.
            if (entry.status != DownloadStatus.waiting && entry.status != DownloadStatus.resumed) {
                return;
            }
            fresh = entry.status == DownloadStatus.waiting;
            update(entry, DownloadStatus.start);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, entry.packageName + ".apk");
        try {
            if (fresh) {
                file.delete();
            }
            dir.mkdirs();
            advance(entry, DownloadStatus.connecting);
            HttpURLConnection con = (HttpURLConnection) new URL(entry.url).openConnection();
            // Resuming with, e.g., 3000 bytes on disk asks for bytes=3000-; a fresh add deleted
            // the file, so saved is 0 and no Range is sent.
            long saved = file.exists() ? file.length() : 0;
            if (saved > 0) {
                con.setRequestProperty("Range", "bytes=" + saved + "-");
            }
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            int code = con.getResponseCode();
            // 206 means the server honoured the range, so the file is appended to; a 200 sends the
            // whole body and the file is rewritten from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                throw new IOException("HTTP " + code);
            }
            // With 3000 saved and a 206 of length 7000, total is 10000 and progress starts at 30;
            // an unknown length (-1) with nothing saved leaves total below 1, so progress stays 0.
            long total = (append ? saved : 0) + con.getContentLength();
            long done = append ? saved : 0;
            InputStream in = con.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                advance(entry, DownloadStatus.downloading);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The listener fires only when the whole percent changes, e.g. 30.4 to 30.9
                    // posts nothing, while 30.9 to 31.2 posts once.
                    int shown = (int) entry.progress;
                    entry.progress = total > 0 ? done * 100f / total : 0;
                    if (entry.status == DownloadStatus.pauseding) {
                        update(entry, DownloadStatus.paused);
                        return;
                    }
                    // the status stays as it is, so a pause asked for meanwhile is not lost
                    if ((int) entry.progress != shown) {
                        notifyChange();
                    }
                }
            } finally {
                out.close();
                in.close();
                con.disconnect();
            }
            entry.progress = 100;
            entry.filePath = file.getAbsolutePath();
            update(entry, DownloadStatus.completed);
        } catch (Exception e) {
            // Any failure, such as a bad status code or an I/O error, resets the entry to idle and
            // leaves any partial file on disk.
            update(entry, DownloadStatus.idle);
        }
    }

    /** Moves a running entry on, unless a pause was asked for meanwhile. */
    private synchronized void advance(DownloadEntry entry, DownloadStatus status) {
        if (entry.status != DownloadStatus.pauseding) {
            update(entry, status);
        }
    }

    private void update(DownloadEntry entry, DownloadStatus status) {
        entry.status = status;
        notifyChange();
    }

    private void notifyChange() {
        // Copied once, so the null check and the post see the same listener even if
        // setOnChangeListener runs meanwhile.
        final Runnable listener = onChange;
        if (listener != null) {
            mainHandler.post(listener);
        }
    }
}
