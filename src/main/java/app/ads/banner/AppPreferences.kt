/*
 * Keeps the app's settings and session values in the default shared preferences, using one
 * singleton that pairs each stored key with the default returned when that key is absent.
 * initialize must run first. It binds the store and reads the server, port and reporting defaults
 * from app resources, and those accessors throw if used before it because their pairs are
 * lateinit. Other accessors need only the store, which setPreferences can supply alone. Each
 * getter reads straight from the store. Each setter opens an editor, writes one key and calls
 * apply, so reads see the new value at once while the disk write happens in the background.
 */
package app.ads.banner

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import com.fenrivel.base.R

object AppPreferences {
    /**
     * These pairs are filled only by initialize. A value stored under the same key takes
     * precedence over the resource default.
     */
    private lateinit var targetUrlPref: Pair<String, String>
    private lateinit var port: Pair<String, Int>
    private lateinit var apiUrlPref: Pair<String, String>
    private lateinit var envApiUrlPref: Pair<String, String>
    private lateinit var socketUrlPref: Pair<String, String>
    private lateinit var sentryUrl: Pair<String, String>
    private lateinit var cgpSocketServer: Pair<String, String>
    private val appCurrentVersionPref = Pair("appCurrentVersion", "0")
    private val firstTimeLaunch = Pair("firstTimeLaunch", true)
    private val googleUserId = Pair("googleUserId", "")
    private val advertIdPref = Pair("advertID", "")
    private val mobileId = Pair("mobileID", "")
    private val authTokenPref = Pair("authToken", "")
    private val firebaseToken = Pair("firebaseToken", "")
    private val userIdPref = Pair("userID", "")
    private val userNamePref = Pair("userName", "")
    private val userLang = Pair("userLang", "en")
    private val localNotificationsEnabledPref = Pair("localNotificationsEnabled", true)
    /**
     * This default is System.currentTimeMillis() taken once, when this object is first loaded. A
     * missing key therefore reads back the time of that load, not the time of the call.
     */
    private val lastAppOpen = Pair("lastAppOpen", System.currentTimeMillis())
    private val helpshiftConversations = Pair("helpshiftConversations", 0)
    /**
     * Same as lastAppOpen: the fallback is fixed at object load, not taken per read.
     */
    private val helpshiftConversationsDate = Pair("helpshiftConversationsDate", System.currentTimeMillis())
    private val isQaMobileIdOverrideEnabledPref = Pair("isQaMobileIdOverrideEnabled", false)
    private val qaOverrideMobileId = Pair("qaOverrideMobileId", "")
    private val lastInitiatedPurchasePref = Pair("lastInitiatedPurchase", "")
    private val isFeedbackAlertPref = Pair("isFeedbackAlert", false)
    private val transactionIdsPref = Pair("transactionIds", setOf<String>())
    /**
     * This one store backs every accessor. Reading it before setPreferences or initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Binds a store without loading resource defaults. Afterwards only keys with literal defaults
     * are usable, and the resource-backed accessors still throw.
     */
    fun setPreferences(sharedPreferences: SharedPreferences) {
        preferences = sharedPreferences
    }

    fun getPreferences(): SharedPreferences {
        return preferences
    }

    /**
     * The resources are read on every call. Calling this again rebinds the store and refreshes the
     * defaults from the given context.
     */
    fun initialize(context: Context) {
        setPreferences(PreferenceManager.getDefaultSharedPreferences(context))
        targetUrlPref = Pair("targetURL", context.resources.getString(R.string.targetURL))
        port = Pair("port", context.resources.getInteger(R.integer.port))
        apiUrlPref = Pair("apiURL", context.resources.getString(R.string.apiURL))
        envApiUrlPref =
            Pair("envApiURL", context.resources.getString(R.string.env_api_url))
        socketUrlPref = Pair("socketURL", context.resources.getString(R.string.socketURL))

        sentryUrl = Pair("sentryURL", context.resources.getString(R.string.sentryURL))

        cgpSocketServer = Pair("cgpSocketServer", context.resources.getString(R.string.cgpSocketServer))
    }

    /**
     * SharedPreferences documents that the returned set must not be modified, so write a changed
     * copy back through the setter. Assigning null removes the key, and the next read yields the
     * empty default set.
     */
    var transactionIds: Set<String>?
    get() {

        val sharedPreferences =getPreferences()
        return sharedPreferences.getStringSet(transactionIdsPref.first, transactionIdsPref.second)


    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putStringSet(transactionIdsPref.first, value)

        edit.apply()
    }


    /**
     * Reads false until true has been stored.
     */
    var isQaMobileIdOverrideEnabled: Boolean
    get() {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getBoolean(isQaMobileIdOverrideEnabledPref.first, isQaMobileIdOverrideEnabledPref.second)


    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putBoolean(isQaMobileIdOverrideEnabledPref.first, value)

        edit.apply()
    }

    /**
     * The targetURL resource is the fallback. Assigning a value overrides it across restarts, and
     * assigning null removes the key, so the next read returns the resource value again.
     */
    var targetUrl: String?
    get() {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getString(targetUrlPref.first, targetUrlPref.second)
    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putString(targetUrlPref.first, value)

        edit.apply()
    }

    /**
     * Nothing here writes this key. Unless it is written under the same name, for example through
     * putString, this returns the cgpSocketServer resource.
     */
    fun getCGPSocketServer(): String? {

        val sharedPreferences =getPreferences()
        return sharedPreferences.getString(cgpSocketServer.first, cgpSocketServer.second)


    }

    /**
     * The port resource integer is the fallback. A value stored by setPort replaces it until the
     * key is removed.
     */
    fun getPort(): Int {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getInt(port.first, port.second)
    }

    fun setPort(value: Int) {

        val edit = getPreferences().edit()

        edit.putInt(port.first, value)

        edit.apply()
    }

    /**
     * Follows the same override rule as targetUrl: a stored string wins, and null restores the
     * apiURL resource.
     */
    var apiUrl: String?
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(apiUrlPref.first, apiUrlPref.second)
    }


    set(value) {

        val edit = getPreferences().edit()

        edit.putString(apiUrlPref.first, value)

        edit.apply()
    }

    var envApiUrl: String?
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(envApiUrlPref.first, envApiUrlPref.second)
    }


    set(value) {

        val edit = getPreferences().edit()

        edit.putString(envApiUrlPref.first, value)

        edit.apply()
    }

    var socketUrl: String?
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(socketUrlPref.first, socketUrlPref.second)
    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putString(socketUrlPref.first, value)

        edit.apply()
    }

    fun getSentryUrl(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(sentryUrl.first, sentryUrl.second)
    }

    /**
     * Reads back as the string "0" until a version has been stored.
     */
    var appCurrentVersion: String?
    set(value) {

        val edit = getPreferences().edit()

        edit.putString(appCurrentVersionPref.first, value)

        edit.apply()
    }

    get() {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getString(appCurrentVersionPref.first, appCurrentVersionPref.second)
    }

    /**
     * Returns true until setFirstTimeLaunch(false) has been stored, because the default is true.
     */
    fun isFirstTimeLaunch(): Boolean {

        val sharedPreferences = getPreferences()

        return sharedPreferences.getBoolean(firstTimeLaunch.first, firstTimeLaunch.second)
    }

    fun setFirstTimeLaunch(value: Boolean) {

        val edit = getPreferences().edit()

        edit.putBoolean(firstTimeLaunch.first, value)

        edit.apply()
    }

    fun getGoogleUserId(): String? {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getString(googleUserId.first, googleUserId.second)
    }

    fun setGoogleUserId(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(googleUserId.first, value)

        edit.apply()
    }

    var advertId: String?
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(advertIdPref.first, advertIdPref.second)
    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putString(advertIdPref.first, value)

        edit.apply()
    }

    /**
     * The default is an empty string, so an unset id and an empty one look the same to callers.
     */
    fun getMobileId(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(mobileId.first, mobileId.second)
    }

    fun setMobileId(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(mobileId.first, value)

        edit.apply()
    }

    var authToken: String?
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(authTokenPref.first, authTokenPref.second)
    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putString(authTokenPref.first, value)

        edit.apply()
    }

    fun getFirebaseToken(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(firebaseToken.first, firebaseToken.second)
    }

    fun setFirebaseToken(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(firebaseToken.first, value)

        edit.apply()
    }

    var userId: String?
    get() {

        val sharedPreferences =getPreferences()
        return sharedPreferences.getString(userIdPref.first, userIdPref.second)
    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putString(userIdPref.first, value)

        edit.apply()
    }

    var userName: String?
    get() = getPreferences().getString(userNamePref.first, userNamePref.second)
    set(value) {

        val edit = getPreferences().edit()

        edit.putString(userNamePref.first, value)

        edit.apply()
    }

    fun getUserLang(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(userLang.first, userLang.second)
    }

    fun setUserLang(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(userLang.first, value)

        edit.apply()
    }

    fun getLastAppOpen(): Long {

        val sharedPreferences = getPreferences()
        // For example, if the object loaded at time T and nothing was stored yet, this returns T
        // on every call.
        return sharedPreferences.getLong(lastAppOpen.first, lastAppOpen.second)
    }

    fun setLastAppOpen(value: Long) {

        val edit = getPreferences().edit()
        // putLong returns the same editor, so chaining apply here commits just like the other
        // setters.
        edit.putLong(lastAppOpen.first, value).apply()

    }

    /**
     * Shares its key with the localNotificationsEnabled property and defaults to true.
     */
    fun isLocalNotificationsEnabled(): Boolean {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getBoolean(localNotificationsEnabledPref.first, localNotificationsEnabledPref.second)
    }

    /**
     * This is a generic read for keys not declared above. A missing key comes back as an empty
     * string, and the elvis turns the platform's nullable result into a non-null one. Reading a
     * key stored as another type throws ClassCastException.
     */
    fun getString(key: String): String {
        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(key, "")?:""

    }

    var localNotificationsEnabled: Boolean
    get() = isLocalNotificationsEnabled()
    set(value) {

        val edit = getPreferences().edit()

        edit.putBoolean(localNotificationsEnabledPref.first, value)

        edit.apply()


    }

    /**
     * Writing a string here under a key that a typed accessor reads with getInt, getLong or
     * getBoolean makes that accessor throw ClassCastException on its next read.
     */
    fun putString(key:String, value: String) {

        val edit = getPreferences().edit()

        edit.putString(key, value)

        edit.apply()

    }

    /**
     * Defaults to 0 when no count has been stored.
     */
    fun getHelpshiftConversations(): Int {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getInt(
            helpshiftConversations.first,
            helpshiftConversations.second
        )
    }

    fun setHelpshiftConversations(value: Int) {

        val edit = getPreferences().edit()

        edit.putInt(helpshiftConversations.first, value)

        edit.apply()


    }

    fun getHelpshiftConversationsDate(): Long {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getLong(
            helpshiftConversationsDate.first,
            helpshiftConversationsDate.second
        )
    }

    fun setHelpshiftConversationsDate(value: Long) {

        val edit = getPreferences().edit()

        edit.putLong(helpshiftConversationsDate.first, value)

        edit.apply()


    }

    var lastInitiatedPurchase: String?
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(
            lastInitiatedPurchasePref.first,
            lastInitiatedPurchasePref.second
        )
    }

    set(value) {

        val edit = getPreferences().edit()

        edit.putString(lastInitiatedPurchasePref.first, value)

        edit.apply()
    }

    /**
     * This is read-only here. It stays false unless the key holds a stored true.
     */
    val isFeedbackAlert: Boolean
    get() {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getBoolean(isFeedbackAlertPref.first, isFeedbackAlertPref.second)
    }


    /**
     * After removal, the matching getter returns its declared default again; for example,
     * targetUrl falls back to the resource value. Removing an absent key changes nothing.
     */
    fun removePreference(key: String) {
        val edit = getPreferences().edit()
        edit.remove(key)
        edit.apply()
    }

}
