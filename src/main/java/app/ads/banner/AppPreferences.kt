package app.ads.banner

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

/**
 * Key/default pairs over one SharedPreferences store. initialize or setPreferences must run before
 * any accessor, or the lateinit store throws UninitializedPropertyAccessException. Changing a key
 * string leaves the value stored under the old key unreachable.
 */
object AppPreferences {
    /**
     * These defaults come from resources and are set only by initialize. After setPreferences
     * alone, their getters still throw.
     */
    private lateinit var targetUrl: Pair<String, String>
    private lateinit var port: Pair<String, Int>
    private lateinit var apiUrl: Pair<String, String>
    private lateinit var envApiUrl: Pair<String, String>
    private lateinit var socketUrl: Pair<String, String>
    private lateinit var sentryUrl: Pair<String, String>
    private lateinit var cgpSocketServer: Pair<String, String>
    private val appCurrentVersion = Pair("appCurrentVersion", "0")
    private val firstTimeLaunch = Pair("firstTimeLaunch", true)
    private val googleUserId = Pair("googleUserId", "")
    private val advertId = Pair("advertID", "")
    private val mobileId = Pair("mobileID", "")
    private val authToken = Pair("authToken", "")
    private val firebaseToken = Pair("firebaseToken", "")
    private val userId = Pair("userID", "")
    private val userName = Pair("userName", "")
    private val userLang = Pair("userLang", "en")
    private val localNotificationsEnabled = Pair("localNotificationsEnabled", true)
    /**
     * The default is taken once, when the object is first loaded. A missing key therefore returns
     * that load time, not the time of the read.
     */
    private val lastAppOpen = Pair("lastAppOpen", System.currentTimeMillis())
    private val helpshiftConversations = Pair("helpshiftConversations", 0)
    /**
     * As with lastAppOpen, the default is fixed at object load time.
     */
    private val helpshiftConversationsDate = Pair("helpshiftConversationsDate", System.currentTimeMillis())
    private val isQaMobileIdOverrideEnabled = Pair("isQaMobileIdOverrideEnabled", false)
    private val qaOverrideMobileId = Pair("qaOverrideMobileId", "")
    private val lastInitiatedPurchase = Pair("lastInitiatedPurchase", "")
    private val isFeedbackAlert = Pair("isFeedbackAlert", false)
    private val transactionIds = Pair("transactionIds", setOf<String>())
    private lateinit var preferences: SharedPreferences

    /**
     * Replaces the store behind every accessor but leaves the resource-based URL defaults
     * untouched.
     */
    fun setPreferences(sharedPreferences: SharedPreferences) {
        preferences = sharedPreferences
    }

    fun getPreferences(): SharedPreferences {
        return preferences
    }

    fun initialize(context: Context) {
        setPreferences(PreferenceManager.getDefaultSharedPreferences(context))
        // Each default is read from resources here. Calling initialize again refreshes the
        // defaults and never changes stored values.
        targetUrl = Pair("targetURL", context.resources.getString(R.string.targetURL))
        port = Pair("port", context.resources.getInteger(R.integer.port))
        apiUrl = Pair("apiURL", context.resources.getString(R.string.apiURL))
        envApiUrl =
            Pair("envApiURL", context.resources.getString(R.string.env_api_url))
        socketUrl = Pair("socketURL", context.resources.getString(R.string.socketURL))

        sentryUrl = Pair("sentryURL", context.resources.getString(R.string.sentryURL))

        cgpSocketServer = Pair("cgpSocketServer", context.resources.getString(R.string.cgpSocketServer))
    }

    /**
     * The set returned by getStringSet must not be modified. Copy it, change the copy, and save it
     * through setTransactionIds.
     */
    fun getTransactionIds(): Set<String>? {

        val sharedPreferences =getPreferences()
        return sharedPreferences.getStringSet(transactionIds.first, transactionIds.second)


    }

    /**
     * A null value removes the key, so the next read returns the empty default set.
     */
    fun setTransactionIds(value: Set<String>?) {

        val edit = getPreferences().edit()

        edit.putStringSet(transactionIds.first, value)

        // apply updates memory at once and writes to disk in the background. A process killed
        // right after this call can lose the write.
        edit.apply()
    }


    fun isQaMobileIdOverrideEnabled(): Boolean {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getBoolean(isQaMobileIdOverrideEnabled.first, isQaMobileIdOverrideEnabled.second)


    }

    fun setQaMobileIdOverrideEnabled(value: Boolean) {

        val edit = getPreferences().edit()

        edit.putBoolean(isQaMobileIdOverrideEnabled.first, value)

        edit.apply()
    }

    fun getTargetUrl(): String? {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getString(targetUrl.first, targetUrl.second)
    }

    /**
     * Passing null removes the key, so getTargetUrl falls back to the resource default. Every
     * nullable setter here behaves the same way.
     */
    fun setTargetUrl(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(targetUrl.first, value)

        edit.apply()
    }

    fun getCgpSocketServer(): String? {

        val sharedPreferences =getPreferences()
        return sharedPreferences.getString(cgpSocketServer.first, cgpSocketServer.second)


    }

    /**
     * Reading a key stored under another type throws ClassCastException, so each key's type must
     * stay fixed.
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

    fun getApiUrl(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(apiUrl.first, apiUrl.second)
    }


    fun setApiUrl(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(apiUrl.first, value)

        edit.apply()
    }

    fun getEnvApiUrl(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(envApiUrl.first, envApiUrl.second)
    }


    fun setEnvApiUrl(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(envApiUrl.first, value)

        edit.apply()
    }

    fun getSocketUrl(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(socketUrl.first, socketUrl.second)
    }

    fun setSocketUrl(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(socketUrl.first, value)

        edit.apply()
    }

    fun getSentryUrl(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(sentryUrl.first, sentryUrl.second)
    }

    fun setAppCurrentVersion(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(appCurrentVersion.first, value)

        edit.apply()
    }

    fun getAppCurrentVersion(): String? {

        val sharedPreferences =getPreferences()

        return sharedPreferences.getString(appCurrentVersion.first, appCurrentVersion.second)
    }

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

    fun getAdvertId(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(advertId.first, advertId.second)
    }

    fun setAdvertId(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(advertId.first, value)

        edit.apply()
    }

    fun getMobileId(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(mobileId.first, mobileId.second)
    }

    fun setMobileId(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(mobileId.first, value)

        edit.apply()
    }

    fun getAuthToken(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(authToken.first, authToken.second)
    }

    fun setAuthToken(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(authToken.first, value)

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

    fun getUserId(): String? {

        val sharedPreferences =getPreferences()
        return sharedPreferences.getString(userId.first, userId.second)
    }

    fun setUserId(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(userId.first, value)

        edit.apply()
    }

    fun setUserName(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(userName.first, value)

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
        return sharedPreferences.getLong(lastAppOpen.first, lastAppOpen.second)
    }

    fun setLastAppOpen(value: Long) {

        val edit = getPreferences().edit()
        edit.putLong(lastAppOpen.first, value).apply()
        edit.apply()

    }

    fun isLocalNotificationsEnabled(): Boolean {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getBoolean(localNotificationsEnabled.first, localNotificationsEnabled.second)
    }

    /**
     * A missing key and a stored null both return "". A key holding a non-String value throws
     * ClassCastException.
     */
    fun getString2(key: String): String {
        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(key, "")?:""

    }

    fun setLocalNotificationsEnabled(value: Boolean) {

        val edit = getPreferences().edit()

        edit.putBoolean(localNotificationsEnabled.first, value)

        edit.apply()


    }

    /**
     * This can overwrite keys owned by the typed accessors. For example, a String written under
     * "port" makes getPort throw.
     */
    fun putString(key:String, value: String) {

        val edit = getPreferences().edit()

        edit.putString(key, value)

        edit.apply()

    }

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

    fun getLastInitiatedPurchase(): String? {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getString(
            lastInitiatedPurchase.first,
            lastInitiatedPurchase.second
        )
    }

    fun setLastInitiatedPurchase(value: String?) {

        val edit = getPreferences().edit()

        edit.putString(lastInitiatedPurchase.first, value)

        edit.apply()
    }

    fun isFeedbackAlert(): Boolean {

        val sharedPreferences = getPreferences()
        return sharedPreferences.getBoolean(isFeedbackAlert.first, isFeedbackAlert.second)
    }


    /**
     * After removal the matching getter returns its default again. For lastAppOpen that default is
     * the object load time, not the current time.
     */
    fun removePreference(key: String) {
        val preferences1 = getPreferences().edit()
        preferences1.remove(key)
        preferences1.apply()
    }

}
