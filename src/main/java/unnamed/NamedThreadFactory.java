/*
 * Creates threads named by the prefix followed by a running number that starts at 1. For example,
 * a factory built with prefix "io-" names its threads io-1, io-2 and so on. Companion.create
 * builds a new factory with its own counter, so two factories with the same prefix repeat numbers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final String namePrefix;
   public final AtomicInteger threadCounter;
   public static final NamedThreadFactory.Companion Companion = new NamedThreadFactory.Companion(null);

   public NamedThreadFactory(String namePrefix) {
      this.namePrefix = namePrefix;
      this.threadCounter = new AtomicInteger(1);
   }

   public NamedThreadFactory(String namePrefix, DefaultConstructorMarker marker) {
      this(namePrefix);
   }

   @Override
   public Thread newThread(Runnable runnable) {
      // getAndIncrement is atomic, so concurrent newThread calls on one factory never get the same
      // number.
      return new Thread(runnable, this.namePrefix + this.threadCounter.getAndIncrement());
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final NamedThreadFactory create(String namePrefix) {
         return new NamedThreadFactory(namePrefix, null);
      }
   }
}
