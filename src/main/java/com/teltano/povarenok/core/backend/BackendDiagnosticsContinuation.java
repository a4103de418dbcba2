/*
 * Holds the suspended state of BackendDiagnosticsWorker.doWork. u stores the resumed result, sets
 * the sign bit of label to mark a resume, and calls doWork again with this object.
 */
package com.teltano.povarenok.core.backend;

import unnamed.b00;

public final class BackendDiagnosticsContinuation extends b00 {
   Object result;
   int label;
   final BackendDiagnosticsWorker worker;

   public BackendDiagnosticsContinuation(BackendDiagnosticsWorker worker, b00 completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object u(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.worker.doWork(this);
   }
}
