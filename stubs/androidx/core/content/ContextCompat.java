/* Stand-in for AndroidX Core's ContextCompat, which no registry here serves: hands on to Android. */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

  private ContextCompat() {}

  public static int checkSelfPermission(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
