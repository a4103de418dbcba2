/*
 * Wraps one androidx activity-result contract, chosen by kind in the constructor. Every contract
 * call is passed straight to that contract, so callers can hold any of them under one
 * Object-to-Object type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Decompiled-shape name for the androidx activity-result contracts, chosen by kind: 0 picks
 * several images (PickMultipleVisualMedia), 2 starts an activity for a result
 * (StartActivityForResult), 3 starts an intent sender for a result (StartIntentSenderForResult).
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    /**
     * This is a raw type, so input passes through unchecked: each kind needs the input its
     * contract expects, such as an Intent for kind 2.
     */
    private final ActivityResultContract delegate;

    public ResultContract(int kind) {
        // Kind 1 has no case, so it throws like any other unknown kind. A bad kind fails at
        // construction, before any launch.
        switch (kind) {
            case 0:
                delegate = new ActivityResultContracts.PickMultipleVisualMedia();
                break;
            case 2:
                delegate = new ActivityResultContracts.StartActivityForResult();
                break;
            case 3:
                delegate = new ActivityResultContracts.StartIntentSenderForResult();
                break;
            default:
                throw new IllegalArgumentException("Unknown result contract kind " + kind);
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        // Forwarding keeps the contract's shortcut: a non-null synchronous result lets the
        // launcher deliver it without starting an activity.
        return delegate.getSynchronousResult(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return delegate.parseResult(resultCode, intent);
    }
}
