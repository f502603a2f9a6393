/*
 * Shows non-null text as a long Android toast; null text shows nothing.
 */
package app.files;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

  public static float defaultScale = 1;

  public static void showToast(Context context, String text) {
    if (text != null) {
      Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
  }
}
