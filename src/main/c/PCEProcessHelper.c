/*
 * Native part of com.pelvitix.common.util.PCEProcessHelper: the process id, sending a signal,
 * and waiting for the termination signal (SIGTERM) or SIGUSR1/SIGUSR2.
 */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <semaphore.h>
#include <signal.h>
#include <sys/types.h>
#include <time.h>
#include <unistd.h>

/* one semaphore per awaited signal: SIGTERM, SIGUSR1, SIGUSR2 */
static const int signals[] = { SIGTERM, SIGUSR1, SIGUSR2 };
static sem_t received[3];
static pthread_once_t once = PTHREAD_ONCE_INIT;

static void init(void)
{
    int i;
    for (i = 0; i < 3; i++) {
        sem_init(&received[i], 0, 0);
    }
}

static void handler(int sig)
{
    int i;
    for (i = 0; i < 3; i++) {
        if (signals[i] == sig) {
            sem_post(&received[i]);
        }
    }
}

/*
 * Takes the signal over from the JVM and waits for it; a timeout of 0 or less waits without
 * end, any other is in milliseconds. Returns whether the signal came.
 */
static jboolean waitFor(int index, jint timeout)
{
    struct sigaction action;
    struct timespec until;
    int rc;

    pthread_once(&once, init);
    action.sa_handler = handler;
    sigemptyset(&action.sa_mask);
    action.sa_flags = SA_RESTART;
    sigaction(signals[index], &action, NULL);
    if (timeout <= 0) {
        while ((rc = sem_wait(&received[index])) == -1 && errno == EINTR) {
        }
    } else {
        clock_gettime(CLOCK_REALTIME, &until);
        until.tv_sec += timeout / 1000;
        until.tv_nsec += (long) (timeout % 1000) * 1000000L;
        if (until.tv_nsec >= 1000000000L) {
            until.tv_sec++;
            until.tv_nsec -= 1000000000L;
        }
        while ((rc = sem_timedwait(&received[index], &until)) == -1 && errno == EINTR) {
        }
    }
    return rc == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_pelvitix_common_util_PCEProcessHelper_getPid(JNIEnv *env, jobject self)
{
    return (jlong) getpid();
}

JNIEXPORT void JNICALL Java_com_pelvitix_common_util_PCEProcessHelper_kill(JNIEnv *env, jobject self, jlong pid, jint signal)
{
    kill((pid_t) pid, signal);
}

JNIEXPORT jboolean JNICALL Java_com_pelvitix_common_util_PCEProcessHelper_waitForShutdown(JNIEnv *env, jobject self, jint timeout)
{
    return waitFor(0, timeout);
}

JNIEXPORT jboolean JNICALL Java_com_pelvitix_common_util_PCEProcessHelper_waitForUsr1(JNIEnv *env, jobject self, jint timeout)
{
    return waitFor(1, timeout);
}

JNIEXPORT jboolean JNICALL Java_com_pelvitix_common_util_PCEProcessHelper_waitForUsr2(JNIEnv *env, jobject self, jint timeout)
{
    return waitFor(2, timeout);
}
