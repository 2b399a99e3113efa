/*
 * Starts a service in the foreground from a WorkManager job and forwards the job's input data to
 * it. The constructor reads a class name from the input key "SGuardWorker_sk" and resolves it into
 * serviceClass, cancelling its own work if that lookup throws. doWork then builds an intent with
 * the action "SGuard_ping" and copies every other input entry into it as an extra. The constructor
 * must run before doWork, which relies on the field it sets.
 */
package com.bravolia.module.sguard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;

import app.util2.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Worker that starts the SGuard service with a ping action, passing the worker's input data as extras.
 */
public final class SGuardWorker extends Worker {

    /**
     * Set once in the constructor and null when the input has no class name or the lookup threw;
     * doWork and onStopped both branch on this.
     */
    @Nullable
    public final Class<? extends Service> serviceClass;

    public SGuardWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // The service class name travels in the work input under this key; doWork skips the same
        // key when copying extras.
        String className = getInputData().getString("SGuardWorker_sk");
        Class<? extends Service> clazz = null;
        if (className != null) {
            try {
                // Class.forName resolves the name through the class loader; an unknown name throws
                // and lands in the catch below.
                clazz = (Class<? extends Service>) Class.forName(className);
                Logger2.info("SGuardWorker", "got class: %s", clazz.getName());
            } catch (Exception e) {
                Logger2.reportError2("SGuardWorker", e, "no invalid class, stop worker");
                // cancel self just in case
                WorkManager workManager = WorkManager.getInstance(context);
                // The worker's own work id is what gets cancelled, so this job does not run again
                // with the same unresolvable input.
                UUID id = getId();
                workManager.cancelWorkById(id);
                clazz = null;
            }
        }
        // A local holds the value so the final field is assigned exactly once on every path.
        serviceClass = clazz;
    }

    @NonNull
    @Override
    public Result doWork() {
        // With no service class nothing is started, but the job still ends with success below.
        if (serviceClass == null) {
            Logger2.reportError2("SGuardWorker", null, "doWork but got null serviceClass");
        } else {
            Intent intent = new Intent(getApplicationContext(), serviceClass);
            intent.setAction("SGuard_ping");

            // copy other worker input data as intent extra
            Map<String, ?> keyValueMap = getInputData().getKeyValueMap();
            if (!keyValueMap.isEmpty()) {
                Set<? extends Map.Entry<String, ?>> entrySet = keyValueMap.entrySet();
                for (Map.Entry<String, ?> entry : entrySet) {
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    // The class-name entry is only routing data for this worker, so it is not
                    // forwarded to the service.
                    if (Objects.equals("SGuardWorker_sk", k)) {
                        continue;
                    }
                    if (v instanceof Boolean) {
                        intent.putExtra(k, (boolean) v);
                    } else if (v instanceof Integer) {
                        intent.putExtra(k, (int) v);
                    } else if (v instanceof Float) {
                        intent.putExtra(k, (float) v);
                    } else if (v instanceof Short) {
                        intent.putExtra(k, (short) v);
                    } else if (v instanceof Double) {
                        intent.putExtra(k, (double) v);
                    } else if (v instanceof Long) {
                        intent.putExtra(k, (long) v);
                    } else if (v instanceof String) {
                        intent.putExtra(k, (String) v);
                    } else if (v instanceof Byte) {
                        intent.putExtra(k, (byte) v);
                    } else if (v instanceof Object[]) {
                        // Object arrays are turned into lists or primitive arrays by element type;
                        // String[] is tested before CharSequence[], so string arrays become a
                        // string list, and arrays of any other element type add no extra.
                        if (v instanceof Integer[]) {
                            intent.putIntegerArrayListExtra(k, (ArrayList) ArraysKt.toMutableList((Object[]) v));
                        } else if (v instanceof String[]) {
                            intent.putStringArrayListExtra(k, (ArrayList) ArraysKt.toMutableList((Object[]) v));
                        } else if (v instanceof Parcelable[]) {
                            intent.putParcelableArrayListExtra(k, (ArrayList) ArraysKt.toMutableList((Object[]) v));
                        } else if (v instanceof CharSequence[]) {
                            intent.putCharSequenceArrayListExtra(k, (ArrayList) ArraysKt.toMutableList((Object[]) v));
                        } else if (v instanceof Long[]) {
                            // Boxed Long, Float, Double, Boolean and Byte arrays are unboxed into
                            // primitive arrays.
                            intent.putExtra(k, ArraysKt.toLongArray((Long[]) v));
                        } else if (v instanceof Float[]) {
                            intent.putExtra(k, ArraysKt.toFloatArray((Float[]) v));
                        } else if (v instanceof Double[]) {
                            intent.putExtra(k, ArraysKt.toDoubleArray((Double[]) v));
                        } else if (v instanceof Boolean[]) {
                            intent.putExtra(k, ArraysKt.toBooleanArray((Boolean[]) v));
                        } else if (v instanceof Byte[]) {
                            intent.putExtra(k, ArraysKt.toByteArray((Byte[]) v));
                        }
                    } else if (v instanceof Serializable) {
                        intent.putExtra(k, (Serializable) v);
                    } else if (v instanceof Parcelable) {
                        intent.putExtra(k, (Parcelable) v);
                    }
                }
            }

            // On Android 8.0 and later this calls startForegroundService, so the started service
            // must itself enter the foreground soon after it starts.
            ContextCompat.startForegroundService(getApplicationContext(), intent);
            Logger2.infoAndReport("SGuardWorker", "do work: %s", intent);
        }
        // Both branches return success, so WorkManager does not retry this run.
        return new Result.Success();
    }

    @Override
    public void onStopped() {
        Logger2.infoAndReport("SGuardWorker", "onStopped for: %s", serviceClass == null ? null:serviceClass.getName());
    }
}
