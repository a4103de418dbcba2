/*
 * Runs one of many single-key operations, chosen by kind, with argument as the only key. Most
 * kinds take a SqlConnection as input and follow the same steps: prepare a statement, bind
 * argument as text parameter 1, step it, read the result, and close the statement. Kinds 15 and 17
 * do not touch a database: they take a PendingPurchaseVerification and a String instead. The input
 * must have the type the chosen kind casts to, or the cast throws ClassCastException before any
 * work is done. Any kind with no branch of its own, such as 3 to 14 or a negative number, falls to
 * the last branch, which deletes a workspec row.
 */
package unnamed

import com.teltano.povarenok.core.billing.PendingPurchaseVerification
import com.teltano.povarenok.core.billing.PurchaseVerificationState

/**
 * Runs one of several single-key operations, selected by [kind], with [argument] as the key.
 * Most of them run a statement on a database connection passed as the input.
 */
class WorkDatabaseQuery(
    @JvmField val argument: String,
    @JvmField val kind: Int,
) : (Any) -> Any? {

    /**
     * The result type depends on kind: Boolean, List, Long, String, WorkSpec, a state value, a
     * changed-row count, a copied verification, Unit or null, so callers must cast it to what
     * their kind returns.
     */
    override fun invoke(input: Any): Any? {
        return when (kind) {
            // Kind 0: the query yields a single 0 or 1, so the result is true only when at least
            // one dependency row names argument as its prerequisite; if step yields no row, the &&
            // returns false without reading a column.
            0 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step() && statement.getLong(0).toInt() != 0
                } finally {
                    // Closing in finally releases the statement even when binding, stepping or
                    // reading throws; every SQL branch below does the same.
                    statement.close()
                }
            }
            // Kind 1: collects the work_spec_id of every dependency row whose prerequisite is
            // argument, in the order the query returns them, and gives an empty list when there
            // are none.
            1 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
                try {
                    statement.bindText(argument, 1)
                    val ids = ArrayList<String>()
                    while (statement.step()) {
                        ids.add(statement.getText(0))
                    }
                    ids
                } finally {
                    statement.close()
                }
            }
            // Kind 2: true when no prerequisite of argument has a workspec state other than 2. For
            // example, two prerequisites in states 2 and 1 give a count of 1 and so false, while
            // having no prerequisites gives a count of 0 and so true.
            2 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                try {
                    statement.bindText(argument, 1)
                    statement.step() && statement.getLong(0).toInt() != 0
                } finally {
                    statement.close()
                }
            }
            // Kind 15: returns the result of copy with state set to PERMANENTLY_REJECTED and
            // lastError set to argument; no statement or connection is involved.
            15 -> {
                val verification = input as PendingPurchaseVerification
                verification.copy(
                    state = PurchaseVerificationState.PERMANENTLY_REJECTED,
                    lastError = argument,
                )
            }
            // Kind 16: returns the stored long_value as a Long. It returns null both when no row
            // has the key and when the column is NULL, so a stored 0 comes back as 0L, not null.
            16 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT long_value FROM Preference where `key`=?")
                try {
                    statement.bindText(argument, 1)
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            17 -> {
                val text = input as String
                // Kind 17 starts from argument and combines it with the input string.
                var result = argument
                // Blank input replaces the result only when it is at least as long; other input is appended.
                if (TextChecks.isBlank(text)) {
                    // Example with argument "ab": a three-character input that TextChecks.isBlank
                    // accepts replaces the result, a one-character blank input leaves "ab", and
                    // the non-blank input "c" gives "abc".
                    if (text.length >= result.length) {
                        result = text
                    }
                } else {
                    result = result + text
                }
                result
            }
            // Kind 18: deletes the SystemIdInfo rows for argument, ignores what step returns, and
            // returns Unit whether or not any row was removed.
            18 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE FROM SystemIdInfo where work_spec_id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Kind 19: lists every name stored in workname for argument, or an empty list when
            // there are none.
            19 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT name FROM workname WHERE work_spec_id=?")
                try {
                    statement.bindText(argument, 1)
                    val names = ArrayList<String>()
                    while (statement.step()) {
                        names.add(statement.getText(0))
                    }
                    names
                } finally {
                    statement.close()
                }
            }
            // Kind 20: deletes the WorkProgress rows for argument and returns Unit.
            20 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE from WorkProgress where work_spec_id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Kind 21: loads one whole workspec row as a WorkSpec, or returns null when no row has
            // the id.
            21 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT * FROM workspec WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    // Each column index is looked up by name before stepping, so the reads below
                    // do not depend on the column order that SELECT * produces.
                    val idIndex = ColumnLookup.columnIndex(statement, "id")
                    val stateIndex = ColumnLookup.columnIndex(statement, "state")
                    val workerClassNameIndex = ColumnLookup.columnIndex(statement, "worker_class_name")
                    val inputMergerClassNameIndex = ColumnLookup.columnIndex(statement, "input_merger_class_name")
                    val inputIndex = ColumnLookup.columnIndex(statement, "input")
                    val outputIndex = ColumnLookup.columnIndex(statement, "output")
                    val initialDelayIndex = ColumnLookup.columnIndex(statement, "initial_delay")
                    val intervalDurationIndex = ColumnLookup.columnIndex(statement, "interval_duration")
                    val flexDurationIndex = ColumnLookup.columnIndex(statement, "flex_duration")
                    val runAttemptCountIndex = ColumnLookup.columnIndex(statement, "run_attempt_count")
                    val backoffPolicyIndex = ColumnLookup.columnIndex(statement, "backoff_policy")
                    val backoffDelayDurationIndex = ColumnLookup.columnIndex(statement, "backoff_delay_duration")
                    val lastEnqueueTimeIndex = ColumnLookup.columnIndex(statement, "last_enqueue_time")
                    val minimumRetentionDurationIndex = ColumnLookup.columnIndex(statement, "minimum_retention_duration")
                    val scheduleRequestedAtIndex = ColumnLookup.columnIndex(statement, "schedule_requested_at")
                    val runInForegroundIndex = ColumnLookup.columnIndex(statement, "run_in_foreground")
                    val outOfQuotaPolicyIndex = ColumnLookup.columnIndex(statement, "out_of_quota_policy")
                    val periodCountIndex = ColumnLookup.columnIndex(statement, "period_count")
                    val generationIndex = ColumnLookup.columnIndex(statement, "generation")
                    val nextScheduleTimeOverrideIndex = ColumnLookup.columnIndex(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex = ColumnLookup.columnIndex(statement, "next_schedule_time_override_generation")
                    val stopReasonIndex = ColumnLookup.columnIndex(statement, "stop_reason")
                    val traceTagIndex = ColumnLookup.columnIndex(statement, "trace_tag")
                    val backoffOnSystemInterruptionsIndex = ColumnLookup.columnIndex(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex = ColumnLookup.columnIndex(statement, "required_network_type")
                    val requiredNetworkRequestIndex = ColumnLookup.columnIndex(statement, "required_network_request")
                    val requiresChargingIndex = ColumnLookup.columnIndex(statement, "requires_charging")
                    val requiresDeviceIdleIndex = ColumnLookup.columnIndex(statement, "requires_device_idle")
                    val requiresBatteryNotLowIndex = ColumnLookup.columnIndex(statement, "requires_battery_not_low")
                    val requiresStorageNotLowIndex = ColumnLookup.columnIndex(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex = ColumnLookup.columnIndex(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex = ColumnLookup.columnIndex(statement, "trigger_max_content_delay")
                    val contentUriTriggersIndex = ColumnLookup.columnIndex(statement, "content_uri_triggers")
                    // Only the first row is read; any further rows are ignored.
                    if (statement.step()) {
                        val id = statement.getText(idIndex)
                        val state = WorkTypeConverters.intToState(statement.getLong(stateIndex).toInt())
                        val workerClassName = statement.getText(workerClassNameIndex)
                        val inputMergerClassName = statement.getText(inputMergerClassNameIndex)
                        val inputData = DataSerializer.fromByteArray(statement.getBlob(inputIndex))
                        val outputData = DataSerializer.fromByteArray(statement.getBlob(outputIndex))
                        val initialDelay = statement.getLong(initialDelayIndex)
                        val intervalDuration = statement.getLong(intervalDurationIndex)
                        val flexDuration = statement.getLong(flexDurationIndex)
                        val runAttemptCount = statement.getLong(runAttemptCountIndex).toInt()
                        val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(statement.getLong(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationIndex)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex)
                        // Flag columns are stored as integers, and any nonzero value becomes true.
                        val runInForeground = statement.getLong(runInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyIndex).toInt())
                        val periodCount = statement.getLong(periodCountIndex).toInt()
                        val generation = statement.getLong(generationIndex).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = statement.getLong(stopReasonIndex).toInt()
                        // trace_tag may be NULL, so it is checked before reading rather than read
                        // as text.
                        val traceTag = if (statement.isNull(traceTagIndex)) null else statement.getText(traceTagIndex)
                        // backoff_on_system_interruptions has three states: NULL becomes null, 0
                        // becomes false, and any other value becomes true.
                        val backoffOnSystemInterruptionsValue: Int? =
                            if (statement.isNull(backoffOnSystemInterruptionsIndex)) null
                            else statement.getLong(backoffOnSystemInterruptionsIndex).toInt()
                        val backoffOnSystemInterruptions =
                            if (backoffOnSystemInterruptionsValue != null) backoffOnSystemInterruptionsValue != 0 else null
                        val requiredNetworkType = WorkTypeConverters.intToNetworkType(statement.getLong(requiredNetworkTypeIndex).toInt())
                        val requiredNetworkRequest = WorkTypeConverters.bytesToNetworkRequest(statement.getBlob(requiredNetworkRequestIndex))
                        val requiresCharging = statement.getLong(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex)
                        val contentUriTriggers = WorkTypeConverters.bytesToTriggers(statement.getBlob(contentUriTriggersIndex))
                        // The arguments are positional and several have the same type, such as the
                        // four Booleans and the two Long delays, so swapping two of them would
                        // still compile but set the wrong constraint.
                        val constraints = WorkConstraints(
                            requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle,
                            requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay,
                            triggerMaxContentDelay, contentUriTriggers
                        )
                        // Positional as well: many neighbouring parameters are Long or Int, so the
                        // order must match the WorkSpec constructor exactly.
                        WorkSpec(
                            id, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay,
                            intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                            backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                            runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                            nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions
                        )
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            // Kind 22: returns the converted state of argument's workspec row, or null when there
            // is no row or the state is NULL.
            22 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT state FROM workspec WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    if (statement.step()) {
                        val stateValue: Int? = if (statement.isNull(0)) null else statement.getLong(0).toInt()
                        if (stateValue != null) {
                            // This return leaves invoke from inside the try; the finally block
                            // still closes the statement first.
                            return WorkTypeConverters.intToState(stateValue)
                        }
                    }
                    null
                } finally {
                    statement.close()
                }
            }
            // Kind 23: ids of work carrying the name argument whose state is not 2, 3 or 5; gives
            // an empty list when none match.
            23 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                try {
                    statement.bindText(argument, 1)
                    val ids = ArrayList<String>()
                    while (statement.step()) {
                        ids.add(statement.getText(0))
                    }
                    ids
                } finally {
                    statement.close()
                }
            }
            // Kind 24: sets state to 5. In SQL, the CASE inside an UPDATE sees the row's old
            // state, so stop_reason becomes 1 only for work that was in state 1 before this
            // update, and -256 otherwise.
            24 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                    // Unlike kinds 18, 20 and 26 and the last branch, which return Unit, this
                    // returns what ConnectionStats.changedRows reports for the connection, read
                    // after the step and before the statement is closed.
                    ConnectionStats.changedRows(connection)
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val connection = input as SqlConnection
                // Kind 25: resets run_attempt_count to 0 and returns the
                // ConnectionStats.changedRows value read after the step.
                val statement = connection.prepare("UPDATE workspec SET run_attempt_count=0 WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                    ConnectionStats.changedRows(connection)
                } finally {
                    statement.close()
                }
            }
            // Kind 26: raises period_count by one in the database itself, so no read-modify-write
            // happens here; it returns Unit.
            26 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // Kind 27: decodes the output blob of every prerequisite of argument into a Data
            // value, in the order the query returns them, or gives an empty list when there are
            // none.
            27 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)")
                try {
                    statement.bindText(argument, 1)
                    val outputs = ArrayList<Data>()
                    while (statement.step()) {
                        outputs.add(DataSerializer.fromByteArray(statement.getBlob(0)))
                    }
                    outputs
                } finally {
                    statement.close()
                }
            }
            // Kind 28: raises run_attempt_count by one in SQL and returns the
            // ConnectionStats.changedRows value read after the step.
            28 -> {
                val connection = input as SqlConnection
                val statement = connection.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                    ConnectionStats.changedRows(connection)
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Reached for every kind not matched above: it deletes the workspec row for
                // argument and returns Unit.
                val connection = input as SqlConnection
                val statement = connection.prepare("DELETE FROM workspec WHERE id=?")
                try {
                    statement.bindText(argument, 1)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
    }
}
