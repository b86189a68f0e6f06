package com.valtalia.enews.sharing;

/** Where the reader sends shared content: the system share sheet, the printer or an email client. */
public enum SharingChannel {
    ANDROID_DEFAULT_SHARING,
    PRINT,
    EMAIL
}
