/*
 * Runs each test class under Robolectric after Backend and OfferApi are started; after the first
 * call, Backend.start returns the server already running.
 */
package net.mirinix.standin

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric with the stand-ins (the app's backend, the SDK's offer API) started once for the
 * whole JVM, outside the sandboxes, so that every test class talks to the same servers and sees
 * their state. Every Robolectric test runs with it: the offer API's TLS must be set up before the
 * first sandbox installs Conscrypt.
 */
class StandInRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        Backend.start()
        OfferApi.start()
    }

    /**
     * Classes of the standin package are left to the parent class loader, so every sandbox sees
     * one Backend class and its running field. If each sandbox loaded its own, a second
     * Backend.start would try to bind the port again.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("net.mirinix.standin")
            .build()
}
