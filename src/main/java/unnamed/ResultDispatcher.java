/*
 * Delivers an ImageResult to a ResultConsumer, calling onSuccess with the value for a
 * SuccessResult or onError with the error for an ErrorResult; any other subtype goes to
 * throwNoWhenBranch. The nested Factory builds one dispatcher per consumer and result pair.
 */
package unnamed;

public final class ResultDispatcher implements Dispatchable {
   public final ResultConsumer consumer;
   public final ImageResult result;

   public ResultDispatcher(ResultConsumer consumer, ImageResult result) {
      this.consumer = consumer;
      this.result = result;
   }

   @Override
   public void dispatch() {
      ImageResult current = this.result;
      if (current instanceof SuccessResult) {
         this.consumer.onSuccess(((SuccessResult)current).getValue());
      } else if (current instanceof ErrorResult) {
         this.consumer.onError(((ErrorResult)current).getError());
      } else {
         NoWhenBranchKt.throwNoWhenBranch();
      }
   }

   public static final class Factory implements Dispatchable.Factory {
      @Override
      public Dispatchable create(ResultConsumer consumer, ImageResult result) {
         return new ResultDispatcher(consumer, result);
      }

      @Override
      public boolean equals(Object other) {
         // The factory has no state, so every instance counts as equal, and hashCode uses the
         // class hash to stay consistent with that.
         return other instanceof Factory;
      }

      @Override
      public int hashCode() {
         return Factory.class.hashCode();
      }
   }
}
