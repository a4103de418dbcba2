package standins

/**
 * The stand-ins of a test class that runs the whole app: started before the app is created, with
 * the app pointed at them (povarenok.standins) and the keystore stand-in installed.
 */
object AppStandIns {
    private var running: StandIns? = null

    fun start(): StandIns {
        AndroidKeyStoreStandIn.install()
        val started = StandIns.start(0, 0)
        running = started
        System.setProperty("povarenok.standins", "${started.site.port()},${started.backend.port()}")
        return started
    }

    /** As [start], with the update check pointed where nothing answers (127.0.0.1:9), so no update dialog comes. */
    fun startWithoutUpdates(): StandIns {
        System.setProperty(unnamed.UpdateMetadataUrl.PROPERTY, "http://127.0.0.1:9/none")
        return start()
    }

    /** Stops the recipe site alone, as if it went out of reach; the backend stays. */
    fun stopSite() = running!!.site.server.stop(0)

    fun stop() {
        running?.stop()
        running = null
        System.clearProperty("povarenok.standins")
        System.clearProperty(unnamed.UpdateMetadataUrl.PROPERTY)
    }
}
