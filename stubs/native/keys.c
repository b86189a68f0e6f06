/*
 * Stand-in for the device library "keys" (libkeys.so) that four screens of the older app load with
 * System.loadLibrary("keys"). The device library is not in the tree; this one holds no key of the
 * product: each process gets its own random key material (from /dev/urandom), Base64-encoded as
 * the callers expect. Credentials stored in one run are therefore readable only in that run, and
 * the e-paper search key opens no edition content.
 */
#include <jni.h>
#include <stdio.h>
#include <pthread.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

struct key { pthread_once_t once; char b64[128]; };

static void make_key(char *out) {
    unsigned char raw[32];
    char hex[65];
    FILE *f = fopen("/dev/urandom", "rb");
    size_t n = f ? fread(raw, 1, sizeof raw, f) : 0;
    if (f) fclose(f);
    if (n != sizeof raw) { out[0] = 0; return; }
    for (int i = 0; i < 32; i++) snprintf(hex + 2 * i, 3, "%02x", raw[i]);
    /* Base64 of the 64 hex characters */
    int o = 0;
    for (int i = 0; i < 64; i += 3) {
        unsigned v = (unsigned char) hex[i] << 16;
        int left = 64 - i;
        if (left > 1) v |= (unsigned char) hex[i + 1] << 8;
        if (left > 2) v |= (unsigned char) hex[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = left > 1 ? B64[(v >> 6) & 63] : '=';
        out[o++] = left > 2 ? B64[v & 63] : '=';
    }
    out[o] = 0;
}

static struct key credentials = { PTHREAD_ONCE_INIT, "" };
static struct key native_key = { PTHREAD_ONCE_INIT, "" };
static void init_credentials(void) { make_key(credentials.b64); }
static void init_native(void) { make_key(native_key.b64); }

static jstring credentials_key(JNIEnv *env) {
    pthread_once(&credentials.once, init_credentials);
    return (*env)->NewStringUTF(env, credentials.b64);
}

JNIEXPORT jstring JNICALL
Java_com_selsadex_straitstimes_views_activities_LdapLoginActivity_getCredentialsKey(JNIEnv *env, jobject self) {
    return credentials_key(env);
}

JNIEXPORT jstring JNICALL
Java_com_selsadex_straitstimes_views_fragments_RemoteLogoutFragment_getCredentialsKey(JNIEnv *env, jobject self) {
    return credentials_key(env);
}

JNIEXPORT jstring JNICALL
Java_com_selsadex_straitstimes_views_fragments_SettingsAccountFragment_getCredentialsKey(JNIEnv *env, jobject self) {
    return credentials_key(env);
}

JNIEXPORT jstring JNICALL
Java_com_selsadex_straitstimes_pdf_views_PdfResultViewPagerActivity_getNativeKey(JNIEnv *env, jobject self) {
    pthread_once(&native_key.once, init_native);
    return (*env)->NewStringUTF(env, native_key.b64);
}
