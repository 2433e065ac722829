package net.mirinix.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app under Robolectric against the backend stand-in, used as a
 * person would, with a PNG of each screen it shows in target/screens/.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {

    @Test
    fun tour() {
        val home = AppTesting.signIn("Ann") { AppTesting.snapshot(it, "1-sign-in") }
        AppTesting.snapshot(home, "2-home")
    }
}
