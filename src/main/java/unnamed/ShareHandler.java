/*
 * Registers a Flutter method channel with a fixed name, which lets Dart code ask Android to share
 * plain text. handleShareCall accepts only the shareText method, trims the text argument and
 * rejects an empty result. shareText then opens the system chooser with an ACTION_SEND intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ShareHandler {
  public static final ShareHandler INSTANCE = new ShareHandler();

  public final void registerChannel(FlutterEngine flutterEngine, Activity activity) {
    flutterEngine.getClass();
    activity.getClass();

    MethodChannel channel = new MethodChannel(
      flutterEngine.getDartExecutor().getBinaryMessenger(),
      "straitstimes/share"
    );
    channel.setMethodCallHandler((call, result) -> {
      handleShareCall(activity, call, result);
    });
  }

  public static void handleShareCall(Activity activity, MethodCall call, MethodChannel.Result result) {
    call.getClass();
    result.getClass();
    String text;
    String trimmedText;
    // Any other method name gets notImplemented, which the Dart side receives as its standard
    // not-implemented error.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(call.method, "shareText")) {
      result.notImplemented();
      return;
    }
    text = (String) call.argument("text");
    trimmedText = null;
    if (text != null) {
      trimmedText = kotlin.text.StringsKt.trim((CharSequence) text).toString();
    }
    // A missing argument and all-whitespace text both end up empty and get INVALID_ARGUMENT. For
    // example, "  hi " is shared as "hi", while "   " is rejected.
    if (trimmedText == null) {
      trimmedText = "";
    }
    if (trimmedText.length() == 0) {
      result.error("INVALID_ARGUMENT", "text is required", null);
      return;
    }
    try {
      INSTANCE.shareText(activity, trimmedText);
      result.success(null);
    } catch (Exception e) {
      result.error("SHARE_FAILED", e.getMessage(), null);
    }
    return;
  }

  public final void shareText(Activity activity, String text) {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", text);
    // The same text is also set as ClipData alongside EXTRA_TEXT. The null chooser title leaves
    // the title to the system.
    intent.setClipData(ClipData.newPlainText("text", text));
    activity.startActivity(Intent.createChooser(intent, null));
  }
}
