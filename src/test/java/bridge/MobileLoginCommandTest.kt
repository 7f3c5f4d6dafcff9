/*
 * Sends the page's register call through MobileLoginCommand to ApiServer on port 8089 and reads
 * each answer from PageReply.await as a success flag and a value. Remote Config is fetched and
 * activated before each test. After remoteconfig.file is cleared it is fetched again, so values
 * that one test points at do not stay active for the next.
 */
package bridge

import apiserver.ApiServer
import app.ads.banner.AppPreferences
import com.fenrivel.base.AppTestRunner
import com.fenrivel.base.store.PageReply
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress

/** The page's login call through MobileLoginCommand, against the game API stand-in. */
@RunWith(AppTestRunner::class)
class MobileLoginCommandTest {

    @Before
    fun setUp() {
        ApiServer.start(8089)
        fetchRemoteConfig()
        attribution.AttributionStore.setAffiliateId("") // no deep link stored by an earlier test
    }

    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.file")
        fetchRemoteConfig()
        ApiServer.stop()
    }

    /** What the startup chain's RemoteConfigCommand does: fetch and activate. */
    private fun fetchRemoteConfig() {
        FirebaseRemoteConfig.getInstance().fetch(0)
        FirebaseRemoteConfig.getInstance().activate()
    }

    /**
     * The message is one action-and-args object inside an array. Only the constructor is called,
     * and the answer is awaited.
     */
    private fun call(action: String, args: String): Pair<Boolean, Any?> = PageReply().also {
        val message = JSONObject().put("action", action).put("args", JSONObject(args))
        MobileLoginCommand(RuntimeEnvironment.getApplication(), it, JSONArray().put(message))
    }.await()

    @Test
    fun registerAnswersTheServersSession() {
        val (ok, reply) = call("register", """{"csec":"c-1","affiliateId":"aff-9"}""")
        assertTrue(ok)
        reply as JSONObject
        assertTrue(reply.getString("token").isNotEmpty())
        // The affiliate id sent with the call comes back in the server's userData.
        assertEquals("aff-9", reply.getJSONObject("userData").getString("affiliateId"))
    }

    @Test
    fun forgedSignatureIsRefusedWithTheServersError() {
        val (ok, error) = call("register", """{"headers":{"cas-sig":"forged"}}""")
        // A forged cas-sig header makes the server refuse, and its error text is passed on
        // unchanged.
        assertEquals(false to "invalid signature", ok to (error as JSONObject).getString("error"))
    }

    @Test
    fun errorBodyThatIsNoJsonStillAnswersAnError() {
        // Port 0 picks a free port, and every path answers 502 with a plain-text body.
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        proxy.createContext("/") { exchange ->
            val body = "Bad Gateway".toByteArray()
            exchange.sendResponseHeaders(502, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        proxy.start()
        // apiUrl is restored in finally, so later tests reach ApiServer again even if the assert
        // fails.
        val apiUrl = AppPreferences.apiUrl
        try {
            AppPreferences.apiUrl = "http://127.0.0.1:${proxy.address.port}/"
            assertEquals(false, call("register", "{}").first)
        } finally {
            AppPreferences.apiUrl = apiUrl
            proxy.stop(0)
        }
    }

    @Test
    fun missingSecretAnswersFetchFailed() {
        // An empty values file leaves Remote Config without the secret, and register then fails
        // with a plain message.
        val empty = File.createTempFile("remote-config", ".properties").apply { deleteOnExit() }
        System.setProperty("remoteconfig.file", empty.path)
        fetchRemoteConfig()
        assertEquals(false to "Fetch failed...", call("register", "{}"))
    }

    @Test
    fun unknownActionIsRefused() {
        assertEquals(false to "Unknown action received", call("login", "{}"))
    }
}
