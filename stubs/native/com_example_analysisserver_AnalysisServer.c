/*
 * Stands in for the native library com_example_analysisserver_AnalysisServer (its analysis
 * algorithm is not to be had). Only TestAnalysis, the one native method the code calls, has a body:
 * it hands the raw file's name on to the Java stand-in com.example.analysisserver.NativeAnalysis
 * (stubs/). FindClass inside a native method looks the class up through the loader of the class
 * that declares the method, so this also works under Robolectric's sandbox class loader.
 * Built by the Maven build into target/native/libcom_example_analysisserver_AnalysisServer.so.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL Java_com_example_analysisserver_AnalysisServer_TestAnalysis(
        JNIEnv *env, jobject self, jstring filename, jstring u_id, jstring height, jstring weight,
        jstring age, jstring gender, jstring urd_id, jstring telephoneno, jstring uploaddatetime)
{
    jclass standIn = (*env)->FindClass(env, "com/example/analysisserver/NativeAnalysis");
    if (standIn == NULL) {
        return NULL; /* NoClassDefFoundError is pending and reaches the caller */
    }
    jmethodID analyse = (*env)->GetStaticMethodID(env, standIn, "TestAnalysis",
            "(Ljava/lang/String;)Lcom/example/analysisserver/resultSerials;");
    if (analyse == NULL) {
        return NULL;
    }
    return (*env)->CallStaticObjectMethod(env, standIn, analyse, filename);
}
