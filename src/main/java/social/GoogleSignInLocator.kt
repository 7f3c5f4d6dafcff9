package social

import googlesignin.GamesManager

/** Finds the Play Games plugin for the game center screens. */
object GoogleSignInLocator {
    fun getPlugin(): GamesManager = GamesManager.PROVIDER.get()
}
