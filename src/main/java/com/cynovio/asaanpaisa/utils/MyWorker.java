/*
 * A WorkManager worker whose only job is to write one log line and report success, so each
 * scheduled run has no other effect.
 */
package com.cynovio.asaanpaisa.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    private static final String TAG = "MyWorker";

    public MyWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returning success marks this run as finished, so WorkManager does not retry it.
     */
    @Override
    public Result doWork() {
        GlobalSettings.Log("Performing long running task in scheduled job");

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
