package com.renvano.parent

import com.renvano.stub.StubBackend
import org.junit.rules.ExternalResource

/** Runs the stub backend on 127.0.0.1:18080 (the app's API_BASE_URL) around each test. */
class StubBackendRule : ExternalResource() {
    lateinit var backend: StubBackend
        private set

    override fun before() {
        backend = StubBackend().also { it.start(18080) }
    }

    override fun after() = backend.shutdown()
}
