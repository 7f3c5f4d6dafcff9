/* Stand-in for the app's native module libflavourmodule: returns stand-in SDK ids read from flavourmodule.properties (empty when unset). */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#ifndef SETTINGS_PATH
#define SETTINGS_PATH "flavourmodule.properties"
#endif

/* Copies the value of "key=value" from the settings file into out; leaves out empty when absent. */
static void setting(const char *key, char *out, size_t size) {
    char line[1024];
    size_t keyLength = strlen(key);
    FILE *file = fopen(SETTINGS_PATH, "r");
    out[0] = '\0';
    if (file == NULL) return;
    while (fgets(line, sizeof line, file) != NULL) {
        if (strncmp(line, key, keyLength) == 0 && line[keyLength] == '=') {
            char *value = line + keyLength + 1;
            value[strcspn(value, "\r\n")] = '\0';
            snprintf(out, size, "%s", value);
            break;
        }
    }
    fclose(file);
}

static jstring text(JNIEnv *env, const char *key) {
    char value[1024];
    setting(key, value, sizeof value);
    return (*env)->NewStringUTF(env, value);
}

#define GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_fenrivel_base_App_get##name(JNIEnv *env, jobject self) { \
        return text(env, #name); \
    }

GETTER(AdBannerNewId)
GETTER(AdBannerOldId)
GETTER(AdInterstitialNewId)
GETTER(AdInterstitialOldId)
GETTER(AdRewardedVideoNewId)
GETTER(AdRewardedVideoOldId)
GETTER(AdsAppId)
GETTER(AttributionAppToken)
GETTER(DeltaDnaCollectionUrl)
GETTER(DeltaDnaEnvKey)
GETTER(VivoxApi)
GETTER(VivoxDomain)
GETTER(VivoxIssuer)
GETTER(HelpshiftAppId)
GETTER(HelpshiftDomain)
GETTER(GoogleWebClientId)

/* EMIds is a comma-separated list; an empty value gives an empty array. */
JNIEXPORT jobjectArray JNICALL Java_com_fenrivel_base_App_getEMIds(JNIEnv *env, jobject self) {
    char value[1024];
    char *parts[64];
    int count = 0;
    setting("EMIds", value, sizeof value);
    for (char *part = strtok(value, ","); part != NULL && count < 64; part = strtok(NULL, ",")) {
        parts[count++] = part;
    }
    jobjectArray result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, parts[i]));
    }
    return result;
}
