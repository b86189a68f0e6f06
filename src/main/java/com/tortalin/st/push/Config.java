package com.tortalin.st.push;

public class Config extends AllConfig {

  // If UI Sync logs should be enabled.
  public static final boolean ENABLE_SYNC_UI = false;

  public static String makeLogTag(Class cls) {
    String tag = "JumpNote_" + cls.getSimpleName();
    // Android log tags may not exceed 23 characters, so longer tags are cut to that length.
    if (tag.length() > 23) {
      tag = tag.substring(0, 23);
    }
    return tag;
  }
}
