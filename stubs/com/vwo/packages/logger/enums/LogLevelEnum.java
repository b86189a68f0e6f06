// Stand-in for the feature-flag SDK (outside code, not served): log levels.
package com.vwo.packages.logger.enums;

public enum LogLevelEnum {
    INFO,
    ERROR
}
