package command

/** Starts the commands in list order; each one continues the chain through its own callbacks. */
class CommandRunner(private val commands: List<Command>) {
    fun execute() {
        commands.forEach { it.execute() }
    }
}
