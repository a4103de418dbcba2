/*
 * Stores the suspended state of AuthRenewalWorker.doWork: label and result record where and with
 * what to resume, and invokeSuspend re-enters doWork passing this object.
 */
package com.teltano.povarenok.feature.auth;

import unnamed.ContinuationImpl;

public final class AuthRenewalContinuation extends ContinuationImpl {
    int label;
    Object result;
    final AuthRenewalWorker worker;

    public AuthRenewalContinuation(AuthRenewalWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells doWork that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
