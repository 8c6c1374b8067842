/*
 * Events live both in the waiting list and in the storage file, and the code keeps the two in
 * step. log appends to both, setStorageFileName refills the list from the file, and persist
 * rewrites the file from the list. flush sends a copy of the list, and only success trims the sent
 * head and rewrites the file, so a rejected batch stays for the next send. All shared state is
 * guarded by the tracker's monitor, including inside the network callbacks.
 */
package com.sq.tools.event;

import android.content.Context;

import com.sq.tools.Logger;
import com.sq.tools.network.NetworkUtils;
import com.sq.tools.network.request.RequestCallback;
import com.sq.tools.proxy.ErrorMessage;
import com.sq.tools.proxy.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batched event log. Each event is kept as one JSON line in the storage file (app files directory)
 * until the tracker accepts it; once flushNum events wait, they are posted together with the
 * common fields, and the accepted ones leave the file.
 */
public class EventsTracker {
    private final File dir;
    private final DefaultCommonFiled common;
    private final String url;
    /**
     * Unsent events, oldest first; new events are only ever appended at the tail.
     */
    private final List<String> waiting = new ArrayList<>();
    /**
     * Null until setStorageFileName; until then write does nothing and events live only in
     * waiting.
     */
    private File file;
    private int flushNum = 30;
    /**
     * True while a batch is on the network, so at most one send is in flight.
     */
    private boolean sending;

    public EventsTracker(Context context, DefaultCommonFiled common, String url) {
        this.dir = context.getFilesDir();
        this.common = common;
        this.url = url;
    }

    /** Events a previous run left in this file wait again. */
    public synchronized void setStorageFileName(String name) {
        file = new File(dir, name);
        // The list is replaced by the file's lines, with blank lines skipped; a missing file
        // leaves it empty.
        waiting.clear();
        try {
            if (file.exists()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (!line.isEmpty()) {
                            waiting.add(line);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger.error("Read event storage failed", e);
        }
    }

    public synchronized void setFlushNum(int flushNum) {
        this.flushNum = flushNum;
    }

    public void log(String event, Pair... properties) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            // Properties are put after event and time, so a Pair keyed "event" or "time"
            // overwrites them.
            json.put("time", System.currentTimeMillis());
            for (Pair pair : properties) {
                json.put(pair.key, pair.value);
            }
        } catch (JSONException e) {
            Logger.error("Event %s not logged", event, e);
            return;
        }
        synchronized (this) {
            waiting.add(json.toString());
            write(json.toString() + "\n", true);
            // With the default flushNum of 30, the 30th waiting event starts a send. Events logged
            // while that send is in flight pile up and trigger the next send at the first log
            // after sending turns false.
            if (waiting.size() >= flushNum && !sending) {
                flush();
            }
        }
    }

    /** Writes the waiting events to the storage file, replacing what it held. */
    public synchronized void save(Context context) {
        persist();
    }

    private void persist() {
        StringBuilder lines = new StringBuilder();
        for (String line : waiting) {
            lines.append(line).append('\n');
        }
        write(lines.toString(), false);
    }

    private void flush() {
        // A snapshot, so events added during the send are neither sent nor removed by this batch.
        final List<String> batch = new ArrayList<>(waiting);
        JSONObject body = new JSONObject();
        try {
            JSONArray events = new JSONArray();
            for (String line : batch) {
                events.put(new JSONObject(line));
            }
            body.put("common", common.toJson());
            body.put("events", events);
        } catch (JSONException e) {
            Logger.error("Event batch not built", e);
            return;
        }
        sending = true;
        new NetworkUtils.Builder()
                .setContentType("application/json")
                .setParams(body.toString())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        synchronized (EventsTracker.this) {
                            // The batch is still the head of waiting, since events only append and
                            // no second send starts while sending is true. For example, sending 30
                            // with 34 waiting leaves the 4 newer ones.
                            waiting.subList(0, batch.size()).clear();
                            sending = false;
                            persist();
                        }
                    }

                    @Override
                    public void onFailure(ErrorMessage error) {
                        Logger.warning("Event batch not accepted, kept for the next one: %s", error);
                        synchronized (EventsTracker.this) {
                            // Nothing is removed on failure, so the next send repeats these events
                            // together with newer ones.
                            sending = false;
                        }
                    }
                })
                .build()
                .postAsync(url);
    }

    private void write(String text, boolean append) {
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("Write event storage failed", e);
        }
    }
}
