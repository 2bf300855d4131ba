package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DeepLinks {
  private DeepLinks() {}

  /**
   * Opens this app on the link. The link is the intent's data, so each link stays its own
   * PendingIntent.
   */
  public static PendingIntent pendingIntent(Context context, Uri link) {
    Intent intent = new Intent(Intent.ACTION_VIEW, link).setPackage(context.getPackageName());
    return PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }
}
