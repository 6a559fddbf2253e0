package app.auth.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.cd;
import com.google.android.gms.internal.firebase_auth_api.db;
import com.google.android.gms.internal.firebase_auth_api.g9_2;
import com.google.android.gms.internal.firebase_auth_api.n5_2;
import com.google.android.gms.internal.firebase_auth_api.o5_2;
import com.google.android.gms.internal.firebase_auth_api.q5_2;
import com.google.android.gms.internal.firebase_auth_api.r5_2;
import com.google.android.gms.internal.firebase_auth_api.sd;

import authflow.AuthContext;
import authflow.AuthService;
import authflow.FeatureFlag;
import authstatus.StatusCodes;
import clock.SystemClockSource;
import credentials.PhoneCredential;
import logging.TaggedLogger;
import measurement.LongPreference;
import measurement.MeasurementDatabase;
import measurement.MeasurementEngine;
import measurement.MeasurementLog;
import measurement.MeasurementRuntime;
import measurement.NetworkMonitor;
import measurement.UploadResponseListener;
import metrics.MetricsRegistry;
import splitter.PatternSplitStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sex.games.words.search.R;

/**
 * Shared handler whose behaviour depends on {@code kind}: resource string lookup, sequence splitting,
 * measurement upload responses and auth API results.
 */
public final class ResponseHandler implements q5_2, com.google.android.gms.internal.firebase_auth_api.v_2, UploadResponseListener {
    /**
     * Selects the behaviour. 0 is resource lookup, 1 is splitting, 2 is a feature flag, 3 is the
     * constructors taking n5_2 or o5_2, and 6 is upload responses. h and zza treat 4 specially and
     * treat every other value as the default case.
     */
    public final int kind;
    /**
     * Its type depends on kind. It holds a package name, a strategy, a recorder, an AuthContext,
     * an AuthService or an upload name.
     */
    public final Object extra;
    public final Object payload;

    public ResponseHandler(int kind, Object extra, Object payload) {
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
    }

    /** Builds a splitter on dots and dashes. */
    public static ResponseHandler onDotsAndDashes() {
        sd pattern = new sd(Pattern.compile("[.-]"));
        Matcher matcher = pattern.a.matcher("");
        matcher.getClass();
        // A pattern that matches the empty string is rejected, because a split on it would never
        // advance.
        if (matcher.matches()) {
            throw new IllegalArgumentException(com.google.android.gms.internal.firebase_auth_api.a0_2.a("The pattern may not match the empty string: %s",
                    pattern));
        }
        return new ResponseHandler(new PatternSplitStrategy(pattern, 5));
    }

    @Override
    public final void handleUploadResponse(String source, int statusCode, Throwable error, byte[] body, Map headers) {
        MeasurementEngine engine = (MeasurementEngine) this.payload;
        engine.worker().checkOnWorkerThread();
        engine.verifyReady();
        try {
            // A null body is treated as empty, so body.length can be logged safely.
            if (body == null) {
                body = new byte[0];
            }
            ArrayList rowIds = engine.pendingUploadIds;
            ArgChecks.checkNotNull(rowIds);
            // The pending ids are taken and the field is cleared before any outcome, so a single
            // batch is never handled twice.
            engine.pendingUploadIds = null;
            successCheck: {
                // Only 200 or 204 with no error counts as success. Any other code, or any error,
                // goes to the retry path.
                if (statusCode != 200) {
                    if (statusCode != 204) {
                        break successCheck;
                    }
                    statusCode = 204;
                }
                if (error == null) {
                    try {
                        LongPreference lastUpload = engine.uploadPrefs.lastUploadTime;
                        ((SystemClockSource) engine.clock()).getClass();
                        lastUpload.set(System.currentTimeMillis());
                        // Resetting the failure time after a success clears the retry state for
                        // the scheduler.
                        engine.uploadPrefs.lastFailureTime.set(0L);
                        engine.updateSchedule();
                        engine.logger().verboseLog.logValues("Successful upload. Got network response. code, size", statusCode, body.length);
                        MeasurementDatabase database = engine.database;
                        MeasurementEngine.requireInitialized(database);
                        // All deletes share one transaction, which is committed only if every row
                        // is handled.
                        database.beginTransaction();
                        try {
                            for (Long rowId : (ArrayList<Long>) rowIds) {
                                try {
                                    MeasurementDatabase store = engine.database;
                                    MeasurementEngine.requireInitialized(store);
                                    long longValue = rowId;
                                    store.assertWorkerThread();
                                    store.assertInitialized();
                                    SQLiteDatabase sqLiteDatabase = store.getWritableDatabase();
                                    String[] args = {String.valueOf(longValue)};
                                    try {
                                        // Each uploaded row must delete exactly one queue entry.
                                        // Deleting zero rows is treated as a database error.
                                        if (sqLiteDatabase.delete("queue", "rowid=?", args) != 1) {
                                            throw new SQLiteException("Deleted fewer rows from queue than expected");
                                        }
                                    } catch (SQLiteException e1) {
                                        MeasurementLog log = ((MeasurementRuntime) store.runtime).logger;
                                        MeasurementRuntime.ensureReady(log);
                                        log.errorLog.logValue(e1, "Failed to delete a bundle in a queue table");
                                        throw e1;
                                    }
                                } catch (SQLiteException e1) {
                                    // Failed deletes are tolerated only for rows in this list
                                    ArrayList toleratedIds = engine.toleratedRowIds;
                                    // A row listed in toleratedRowIds may fail to delete without
                                    // failing the batch. Any other failed row aborts the
                                    // transaction.
                                    if (toleratedIds == null || !toleratedIds.contains(rowId)) {
                                        throw e1;
                                    }
                                }
                            }
                            MeasurementDatabase store = engine.database;
                            MeasurementEngine.requireInitialized(store);
                            store.setTransactionSuccessful();
                        } finally {
                            MeasurementDatabase store = engine.database;
                            MeasurementEngine.requireInitialized(store);
                            store.endTransaction();
                        }
                        engine.toleratedRowIds = null;
                        NetworkMonitor networkMonitor = engine.networkMonitor;
                        MeasurementEngine.requireInitialized(networkMonitor);
                        // Another batch is sent right away only while the network is connected and
                        // uploads remain. Otherwise the deadline is cleared and the schedule is
                        // updated.
                        if (networkMonitor.isNetworkConnected() && engine.hasPendingUploads()) {
                            engine.uploadNextBatch();
                        } else {
                            engine.uploadDeadline = -1L;
                            engine.updateSchedule();
                        }
                        engine.uploadDisabledAt = 0L;
                        return;
                    } catch (SQLiteException e1) {
                        engine.logger().errorLog.logValue(e1, "Database error while trying to delete uploaded bundles");
                        ((SystemClockSource) engine.clock()).getClass();
                        // A database error during cleanup records the elapsed-realtime time, which
                        // marks uploads as disabled from that moment.
                        engine.uploadDisabledAt = SystemClock.elapsedRealtime();
                        engine.logger().verboseLog.logValue(engine.uploadDisabledAt, "Disable upload, time");
                        return;
                    }
                }
            }
            engine.logger().verboseLog.logValues("Network upload failed. Will retry later. code, error", statusCode, error);
            LongPreference lastFailure = engine.uploadPrefs.lastFailureTime;
            ((SystemClockSource) engine.clock()).getClass();
            lastFailure.set(System.currentTimeMillis());
            // A 503 or 429 response also records a backoff time, on top of the plain failure time.
            if (statusCode == 503 || statusCode == 429) {
                LongPreference backoff = engine.uploadPrefs.backoffTime;
                ((SystemClockSource) engine.clock()).getClass();
                backoff.set(System.currentTimeMillis());
            }
            MeasurementDatabase database = engine.database;
            MeasurementEngine.requireInitialized(database);
            // On failure the rows stay queued and their failed upload is recorded, so they can be
            // retried later.
            database.recordFailedUpload(rowIds);
            engine.updateSchedule();
        } finally {
            engine.uploading = false;
            engine.onUploadFinished();
        }
    }

    @Override
    public final void h(com.google.android.gms.internal.firebase_auth_api.o_2 result) {
        int kind = this.kind;
        Object payload = this.payload;
        Object extra = this.extra;
        switch (kind) {
            case 4:
                {
                    com.google.android.gms.internal.firebase_auth_api.c1_2 response = (com.google.android.gms.internal.firebase_auth_api.c1_2) result;
                    // A non-empty field e is treated as a failure: status 17025 is sent with a
                    // phone credential built from v and e. Otherwise a Bearer token is built from
                    // b, a and c.
                    if (!TextUtils.isEmpty(response.e)) {
                        Status status = new Status(17025, null, null, null);
                        com.google.android.gms.internal.firebase_auth_api.d_2 callback = (com.google.android.gms.internal.firebase_auth_api.d_2) ((AuthContext) extra).callback;
                        String phoneNumber = response.v;
                        String temporaryProof = response.e;
                        PhoneCredential credential = new PhoneCredential(null, null, phoneNumber, temporaryProof, true);
                        callback.getClass();
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            ((com.google.android.gms.internal.firebase_auth_api.c_2) callback.b).e(status, credential);
                        } catch (RemoteException e1) {
                            ((TaggedLogger) callback.c).logError("RemoteException when sending failure result.", e1);
                        }
                    } else {
                        com.google.android.gms.internal.firebase_auth_api.n0_2 tokenResponse = new com.google.android.gms.internal.firebase_auth_api.n0_2(response.b,
                                response.a, Long.valueOf(response.c), "Bearer");
                        AuthContext context = (AuthContext) extra;
                        AuthService service = (AuthService) context.service;
                        Boolean isNewUser = response.d;
                        AuthService.handleTokenResponse(service, (com.google.android.gms.internal.firebase_auth_api.d_2) context.callback,
                                (com.google.android.gms.internal.firebase_auth_api.v_2) payload, tokenResponse, isNewUser, "phone");
                    }
                    return;
                }
            default:
                {
                    com.google.android.gms.internal.firebase_auth_api.z0_2 accountInfo = (com.google.android.gms.internal.firebase_auth_api.z0_2) result;
                    // An empty F continues with normal account handling. A non-empty F passes an
                    // AuthContext built from F, E and a() to the callback.
                    if (TextUtils.isEmpty(accountInfo.F)) {
                        AuthService.handleAccountInfo((AuthService) extra, accountInfo, (com.google.android.gms.internal.firebase_auth_api.d_2) payload, this);
                    } else {
                        ((com.google.android.gms.internal.firebase_auth_api.d_2) payload).a(new AuthContext(accountInfo.F, accountInfo.E, accountInfo.a()));
                    }
                    return;
                }
        }
    }

    @Override
    public final void zza(String message) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 4:
                ((com.google.android.gms.internal.firebase_auth_api.v_2) payload).zza(message);
                return;
            default:
                {
                    Status status = StatusCodes.fromErrorMessage(message);
                    ((com.google.android.gms.internal.firebase_auth_api.d_2) payload).b(status);
                    return;
                }
        }
    }

    public ResponseHandler(Context context) {
        this.kind = 0;
        ArgChecks.checkNotNull(context);
        Resources resources = context.getResources();
        this.payload = resources;
        // Stores the package of a known resource, so names are looked up in that package.
        this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public ResponseHandler(com.google.android.gms.internal.firebase_auth_api.a_2 strategy) {
        this.kind = 1;
        g9_2 charMatcher = g9_2.a;
        this.extra = strategy;
        this.payload = charMatcher;
    }

    public ResponseHandler(n5_2 payload) {
        this.kind = 3;
        this.payload = payload;
        this.extra = null;
    }

    public ResponseHandler(o5_2 extra) {
        this.kind = 3;
        this.payload = null;
        this.extra = extra;
    }

    public ResponseHandler(MeasurementEngine engine, String name) {
        this.kind = 6;
        this.payload = engine;
        this.extra = name;
    }

    public ResponseHandler(FeatureFlag flag) {
        this.kind = 2;
        this.payload = flag;
        boolean enabled = flag.isEnabled();
        r5_2 recorder = MetricsRegistry.defaultRecorder;
        if (enabled) {
            cd counter = db.b.a();
            MetricsRegistry.requireNonNull(flag);
            counter.zza();
        }
        this.extra = recorder;
    }

    public final String getResourceString(String name) {
        String packageName = (String) this.extra;
        Resources resources = (Resources) this.payload;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // An identifier of 0 means no string has that name, so null is returned.
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    public final List splitSequence(CharSequence sequence) {
        sequence.getClass();
        Iterator iterator = ((com.google.android.gms.internal.firebase_auth_api.a_2) this.extra).a(this, sequence);
        ArrayList list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add((String) iterator.next());
        }
        // The returned list is unmodifiable. An empty sequence yields whatever the strategy's
        // iterator produces.
        return Collections.unmodifiableList(list);
    }
}
