/*
 * Stand-in for Firebase Realtime Database's reference: a path into one tree of values kept in
 * this process. Children are ordered by key, and setting null removes a node.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static final Map<String, Object> ROOT = new TreeMap<>();
    private static final Map<ValueEventListener, String> LISTENERS = new LinkedHashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String[] keys = path.substring(1).split("/");
        Map<String, Object> node = ROOT;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        // Every listener at this path or above it gets the new value of its own node.
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(LISTENERS.entrySet())) {
            // Firebase would also notify listeners below this path; here listeners also run
            // synchronously, before setValue returns, not later on the main thread.
            if ((path + "/").startsWith(entry.getValue() + "/")) {
                entry.getKey().onDataChange(snapshot(entry.getValue()));
            }
        }
    }

    public void addValueEventListener(ValueEventListener listener) {
        LISTENERS.put(listener, path);
        // Delivered before this returns; Firebase delivers it asynchronously.
        listener.onDataChange(snapshot(path));
    }

    private static DataSnapshot snapshot(String path) {
        Object node = ROOT;
        for (String key : path.substring(1).split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }
}
