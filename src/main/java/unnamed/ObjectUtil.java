package unnamed;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ObjectUtil {
  private ObjectUtil() {}

  public static boolean areEqual(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  /**
   * Runs the block in a new coroutine on kotlinx's runBlocking and gives its result. An interrupt
   * while waiting is thrown on unchanged, though the signature doesn't declare it.
   */
  public static Object runBlocking(CoroutineContext context,
      Function2<? super CoroutineScope, ? super Continuation<? super Object>, ?> block) {
    try {
      return BuildersKt.runBlocking(context, block);
    } catch (InterruptedException e) {
      throw ObjectUtil.<RuntimeException>sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
