/* Stand-in for the app's native library apm-msvideo: loaded after mslib; the Java side binds no method to it. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
