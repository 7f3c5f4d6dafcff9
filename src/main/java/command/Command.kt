package command

/** One step of a startup or screen chain; it reports its own end through the callbacks it was given. */
interface Command {
    fun execute()
}
