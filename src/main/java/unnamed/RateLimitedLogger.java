/*
 * Wraps a java.util.logging Logger with two TokenBuckets. Messages first draw from a burst bucket,
 * and once that fails the logger switches for good to a steady bucket after logging a one-time
 * notice. Levels the Logger would drop are checked first, so they consume no tokens.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 用于限制日志输出频率
 */
public class RateLimitedLogger {
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MINUTES;
    
    // 日志限流配置
    public final Logger logger;
    public final double burst;              // 突发日志量
    public final double rate;               // 平稳时期的日志速率
    public final TimeUnit rateUnit;         // 速率单位
    
    // 限流器
    public final TokenBucket burstLimiter;
    public final TokenBucket steadyLimiter;
    
    // 状态标记
    public final AtomicBoolean tooManyLogged = new AtomicBoolean(false);

    public RateLimitedLogger(Logger logger) {
        this(logger, RateClock.getDefault());
    }

    public RateLimitedLogger(Logger logger, RateClock systemClock) {
        this(logger, systemClock, 5, 1, DEFAULT_TIME_UNIT);
    }

    public RateLimitedLogger(Logger logger, RateClock systemClock, 
            double maxMessages, double messagesPerUnit, TimeUnit rateUnit) {
        this.logger = logger;
        this.burst = maxMessages;
        this.rate = messagesPerUnit;
        this.rateUnit = rateUnit;

        // With the defaults, 1 message per minute gives 1/60 per second for the steady bucket,
        // whose second argument is 1. The burst bucket gets 5/60 and 5.
        double permitsPerSecond = messagesPerUnit / rateUnit.toSeconds(1);
        // 突发限制器：允许短时间内的突发日志
        this.burstLimiter = new TokenBucket(
            maxMessages / rateUnit.toSeconds(1),
            maxMessages,
            systemClock
        );
        // 稳定限制器：控制长期平稳的日志速率
        this.steadyLimiter = new TokenBucket(
            permitsPerSecond,
            messagesPerUnit,
            systemClock
        );
    }

    public final void logMessage(Level logLevel, String msg, Throwable t) {
        if (t != null) {
            logger.log(logLevel, msg, t);
        } else {
            logger.log(logLevel, msg);
        }
    }

    /**
     * 检查指定级别的日志是否可以输出
     *
     * @param logLevel 日志级别
     * @return 如果可以输出则返回 true，否则返回 false
     */
    public boolean isLoggable(Level logLevel) {
        return logger.isLoggable(logLevel);
    }

    /**
     * 输出日志，受限流器控制
     *
     * @param logLevel 日志级别
     * @param msg 日志消息
     */
    public void log(Level logLevel, String msg) {
        logWithLimit(logLevel, msg, null);
    }

    /**
     * 输出带异常的日志，受限流器控制
     *
     * @param logLevel 日志级别
     * @param msg 日志消息
     * @param t 要记录的异常
     */
    public void logWithLimit(Level logLevel, String msg, Throwable t) {
        if (isLoggable(logLevel)) {
            boolean canLog;
            if (!tooManyLogged.get()) {
                if (burstLimiter.tryConsume(1.0)) {
                    canLog = true;
                } else {
                    // compareAndSet lets exactly one thread switch modes and log the notice, while
                    // others that lose the race drop their message.
                    if (tooManyLogged.compareAndSet(false, true)) {
                        canLog = true;
                        // Takes rate tokens from the steady bucket at the switch. The result is
                        // ignored, since the notice and this message are logged regardless.
                        steadyLimiter.tryConsume(rate);

                        // For MINUTES the unit name lowercases to "minutes" and loses its last
                        // letter. With the default rate this gives "... log 1 time(s) per minute
                        // ...".
                        String messagesPerUnit = String.format(Locale.ROOT,
                            "Too many log messages detected. Will only log %.0f time(s) per %s from now on.",
                            rate, rateUnit.toString().toLowerCase(Locale.ROOT).substring(
                                0, rateUnit.toString().length() - 1));

                        logger.log(logLevel, messagesPerUnit);
                    } else {
                        canLog = false;
                    }
                }
            } else {
                // tooManyLogged is never cleared in this class, so after the switch every message
                // depends on the steady bucket alone.
                canLog = steadyLimiter.tryConsume(1.0);
            }
            if (canLog) {
                logMessage(logLevel, msg, t);
            }
        }
    }
}
