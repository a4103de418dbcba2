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

    fun stop() {
        running?.stop()
        running = null
        System.clearProperty("povarenok.standins")
    }
}
