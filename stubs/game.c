/*
 * Stand-in for the game's native library (Cocos2d-x, C++), which is not in this project. Each native
 * method of ValnoRia.ValnoRia_2 only logs its name and argument through android.util.Log under the
 * tag "Game", so that what reached the game can be seen.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *method, const char *argument)
{
    char line[512];
    snprintf(line, sizeof line, "%s %s", method, argument);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, line));
}

static void logText(JNIEnv *env, const char *method, jstring text)
{
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    logCall(env, method, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

static void logNumber(JNIEnv *env, const char *method, jint number)
{
    char digits[16];
    snprintf(digits, sizeof digits, "%d", (int) number);
    logCall(env, method, digits);
}

JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_showAlertCallback(JNIEnv *env, jclass c, jstring cmd) { logText(env, "showAlertCallback", cmd); }
JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_onMenuClickCallback(JNIEnv *env, jclass c, jstring opt) { logText(env, "onMenuClickCallback", opt); }
JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_orientationDidChange(JNIEnv *env, jclass c, jstring orientation) { logText(env, "orientationDidChange", orientation); }
JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_setEasyShufflingAmount(JNIEnv *env, jclass c, jint amount) { logNumber(env, "setEasyShufflingAmount", amount); }
JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_setMediumShufflingAmount(JNIEnv *env, jclass c, jint amount) { logNumber(env, "setMediumShufflingAmount", amount); }
JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_setHardShufflingAmount(JNIEnv *env, jclass c, jint amount) { logNumber(env, "setHardShufflingAmount", amount); }
JNIEXPORT void JNICALL Java_ValnoRia_ValnoRia_12_setVibrateOn(JNIEnv *env, jclass c, jint vibrate) { logNumber(env, "setVibrateOn", vibrate); }
