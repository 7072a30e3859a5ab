/*
 * Stands in for the native library libsolite (its analysis algorithm is not to be had). Only bt4,
 * the one native method of com.fenvomex.activitytracker.Analysis the code calls, has a body: it
 * hands the call on to the Java stand-in com.fenvomex.activitytracker.NativeSolite (stubs/).
 * FindClass inside a native method looks the class up through the loader of the class that
 * declares the method, so this also works under Robolectric's sandbox class loader.
 * Built by the Maven build into target/native/libsolite.so.
 */
#include <jni.h>

JNIEXPORT jobjectArray JNICALL Java_com_fenvomex_activitytracker_Analysis_bt4(
        JNIEnv *env, jobject self, jint mode, jobjectArray in)
{
    jclass standIn = (*env)->FindClass(env, "com/fenvomex/activitytracker/NativeSolite");
    if (standIn == NULL) {
        return NULL; /* NoClassDefFoundError is pending and reaches the caller */
    }
    jmethodID bt4 = (*env)->GetStaticMethodID(env, standIn, "bt4",
            "(I[Ljava/lang/String;)[Ljava/lang/String;");
    if (bt4 == NULL) {
        return NULL;
    }
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, standIn, bt4, mode, in);
}
