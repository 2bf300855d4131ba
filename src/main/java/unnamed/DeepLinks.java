package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DeepLinks {
  private DeepLinks() {}

  /**
   * Opens this app on the link. The link is the intent's data, so each link stays its own
   * PendingIntent; the flags are FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE.
   */
  public static PendingIntent pendingIntent(Context context, Uri link) {
    Intent intent = new Intent(Intent.ACTION_VIEW, link).setPackage(context.getPackageName());
    return PendingIntent.getActivity(context, 0, intent, 201326592);
  }
}
