/*
 * Stand-in for the game's native library (the engine and game are native code, not in this
 * project). Each JNI function that the Java side declares native prints one line with its name
 * and arguments through System.out, and does nothing else.
 */
#include <jni.h>
#include <stdio.h>

#define CLIENT(name) Java_welvoro_solitaire_garmevik_klondike_tripeaks_freecell_golf_solitaire_ClientAndroid_##name
#define AGENT(name) Java_com_valrivo_pvp_Agent_##name

static void say(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
            "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static const char *chars(JNIEnv *env, jstring s) {
    return s == NULL ? "null" : (*env)->GetStringUTFChars(env, s, NULL);
}

JNIEXPORT void JNICALL CLIENT(watchAdSuccess)(JNIEnv *env, jclass cls) {
    say(env, "native watchAdSuccess()");
}

JNIEXPORT void JNICALL AGENT(CppOnResume)(JNIEnv *env, jclass cls) {
    say(env, "native CppOnResume()");
}

JNIEXPORT void JNICALL AGENT(CppOnPause)(JNIEnv *env, jclass cls) {
    say(env, "native CppOnPause()");
}

JNIEXPORT void JNICALL AGENT(OnFacebookLoginSuccess)(JNIEnv *env, jclass cls,
        jstring id, jstring name, jstring photo) {
    char line[2048];
    snprintf(line, sizeof line, "native OnFacebookLoginSuccess(%s, %s, %s)",
            chars(env, id), chars(env, name), chars(env, photo));
    say(env, line);
}

JNIEXPORT void JNICALL AGENT(OnFacebookLoginFail)(JNIEnv *env, jclass cls) {
    say(env, "native OnFacebookLoginFail()");
}

JNIEXPORT void JNICALL AGENT(OnFacebookLoginFinished)(JNIEnv *env, jclass cls,
        jint isLoginOk, jstring token, jstring userId, jlong expiration) {
    char line[2048];
    snprintf(line, sizeof line, "native OnFacebookLoginFinished(%d, %s, %s, %lld)",
            (int) isLoginOk, chars(env, token), chars(env, userId), (long long) expiration);
    say(env, line);
}
