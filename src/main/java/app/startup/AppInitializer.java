/*
 * Runs startup initializers: discoverComponents picks Initializer classes out of a metadata
 * bundle, and initializeComponent creates each one after its dependencies, depth first. The
 * initialized map caches results so each class is created at most once per instance. The set
 * passed down holds the classes currently being created, which is how cycles are caught.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

import sex.games.words.search.R;

public final class AppInitializer {
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * first caller's context wins and later ones are ignored.
     */
    public static volatile AppInitializer instance;

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        try {
            Object obj;
            if (Trace.isEnabled()) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already in progress means a cycle: if A depends on B and B on A, A and B are
            // added, then B's request for A lands here. Thrown inside the caller's try, it
            // surfaces wrapped in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            HashMap hashMap = this.initialized;
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List<Class> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : dependencies) {
                            if (!hashMap.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.appContext);
                    // Removed from the in-progress set only after create succeeds, then cached, so
                    // later requests for the class return the same object.
                    hashSet.remove(cls);
                    hashMap.put(cls, obj);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                obj = hashMap.get(cls);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.initialized = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String next : bundle.keySet()) {
                    // Keys are class names and count only when their value equals the
                    // androidx_startup string; classes not implementing Initializer are ignored,
                    // an unknown name throws StartupException, and a null bundle does nothing.
                    if (string.equals(bundle.getString(next, null))) {
                        Class<?> cls = Class.forName(next);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // discovered persists across calls, so a later call revisits every discovered
                // class, but cached ones return at once.
                for (Class initializeComponent : (HashSet<Class>) this.discovered) {
                    initializeComponent(initializeComponent, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }
}
