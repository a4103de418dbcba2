package unnamed

/** An event of a status stream; [ErrorEvent] carries an error message. */
interface StatusEvent
