/*
 * Stand-in for libgame, the game's native engine side, which is not here. It holds every native
 * method of the Java side: each logs its name and arguments through android.util.Log (tag
 * "libgame"), and the boolean ones answer plainly: back false, every should... true.
 */
#include <stdarg.h>
#include <stdio.h>

#include "com_dradavex_game2d_kit_g2Activity.h"
#include "com_dradavex_game2d_kit_g2AlertViewHelper.h"
#include "com_dradavex_game2d_kit_g2Chartboost.h"
#include "com_dradavex_game2d_kit_g2Facebook.h"
#include "com_dradavex_game2d_kit_g2KiipKit.h"

static void logLine(JNIEnv *env, const char *format, ...)
{
	char line[512];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof(line), format, args);
	va_end(args);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "libgame"), (*env)->NewStringUTF(env, line));
}

static void logString(JNIEnv *env, const char *name, jstring value)
{
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	logLine(env, "%s(%s)", name, chars ? chars : "null");
	if (chars) {
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
}

#define JNI(cls, name) Java_com_dradavex_game2d_1kit_##cls##_native_1##name

/* native methods without arguments; the boolean ones answer the given value */
#define VOID_CALL(cls, name) \
	JNIEXPORT void JNICALL JNI(cls, name)(JNIEnv *env, jobject object) { logLine(env, "native_" #name "()"); }
#define BOOLEAN_CALL(cls, name, answer) \
	JNIEXPORT jboolean JNICALL JNI(cls, name)(JNIEnv *env, jobject object) { logLine(env, "native_" #name "()"); return answer; }
/* native methods with a location or error code */
#define VOID_STRING_CALL(cls, name) \
	JNIEXPORT void JNICALL JNI(cls, name)(JNIEnv *env, jclass c, jstring value) { logString(env, "native_" #name, value); }
#define BOOLEAN_STRING_CALL(cls, name, answer) \
	JNIEXPORT jboolean JNICALL JNI(cls, name)(JNIEnv *env, jclass c, jstring value) { logString(env, "native_" #name, value); return answer; }

VOID_CALL(g2Activity, applicationWillResignActive)
VOID_CALL(g2Activity, applicationDidBecomeActive)
BOOLEAN_CALL(g2Activity, onBackPressed, JNI_FALSE)

JNIEXPORT void JNICALL Java_com_dradavex_game2d_1kit_g2AlertViewHelper_onButtonClicked(JNIEnv *env, jclass c, jlong link, jint index)
{
	logLine(env, "onButtonClicked(%lld, %d)", (long long)link, (int)index);
}

VOID_STRING_CALL(g2Chartboost, didCacheInterstitial)
VOID_STRING_CALL(g2Chartboost, didFailToLoadInterstitial)
VOID_STRING_CALL(g2Chartboost, didDismissInterstitial)
VOID_STRING_CALL(g2Chartboost, didCloseInterstitial)
VOID_STRING_CALL(g2Chartboost, didClickInterstitial)
BOOLEAN_STRING_CALL(g2Chartboost, shouldDisplayInterstitial, JNI_TRUE)
BOOLEAN_STRING_CALL(g2Chartboost, shouldRequestInterstitial, JNI_TRUE)
BOOLEAN_CALL(g2Chartboost, shouldDisplayLoadingViewForMoreApps, JNI_TRUE)
BOOLEAN_CALL(g2Chartboost, shouldDisplayMoreApps, JNI_TRUE)
VOID_CALL(g2Chartboost, didCacheMoreApps)
VOID_CALL(g2Chartboost, didFailToLoadMoreApps)
VOID_CALL(g2Chartboost, didDismissMoreApps)
VOID_CALL(g2Chartboost, didCloseMoreApps)
VOID_CALL(g2Chartboost, didClickMoreApps)
BOOLEAN_CALL(g2Chartboost, shouldRequestInterstitialsInFirstSession, JNI_TRUE)

VOID_STRING_CALL(g2Facebook, onFacebookShareFailed)
VOID_CALL(g2Facebook, onFacebookShareSucceeded)

VOID_CALL(g2KiipKit, onPoptartShow)
VOID_CALL(g2KiipKit, onPoptartDismiss)
VOID_CALL(g2KiipKit, onNotificationShow)
VOID_CALL(g2KiipKit, onNotificationClick)
VOID_CALL(g2KiipKit, onNotificationDismiss)
VOID_CALL(g2KiipKit, onModalShow)
VOID_CALL(g2KiipKit, onModalDismiss)
VOID_CALL(g2KiipKit, onSaveMomentSucceeded)
VOID_CALL(g2KiipKit, onSaveMomentFailed)
