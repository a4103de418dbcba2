/*
 * Handles only the broadcast sent when this app's own package is replaced: it takes a goAsync
 * pending result and hands it, with the context, to a PackageReplacedJob launched in a fresh
 * coroutine scope on the IO dispatcher, which keeps the work off the main thread.
 */
package com.teltano.povarenok.core.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.CoroutineUtils;
import unnamed.EqualityUtil;
import unnamed.PackageReplacedJob;

public final class PackageReplacedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!EqualityUtil.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            return;
        }
        // Keeps the receiver alive while the work runs in a coroutine.
        BroadcastReceiver.PendingResult pendingResult = goAsync();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        CoroutineUtils.launch(CoroutineScopeKt.CoroutineScope(dispatcher), null, null,
                new PackageReplacedJob(context, pendingResult, null), 3);
    }
}
