/*
 * Adapts a bound reference to Predicates.allPredicates to the two-argument Binary interface, so
 * the interpreter can call it with untyped arguments and get back a Function1Callback.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.queries.ListValue
import com.welredor.queryengine.queries.Predicates
import functions.Binary
import functions.Function1Callback
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AllPredicatesInvoker(receiver: Any?) : FunctionReferenceImpl(
  2,
  receiver,
  Predicates::class.java,
  "allPredicates",
  "allPredicates-1ah8FJ8(Ljava/util/List;Ljava/util/List;)Lkotlin/jvm/functions/Function1;",
  0,
), Binary<Any?, Any?, Any?> {
  /**
   * The first argument is unwrapped from ListValue, the second is taken as a plain List; a null or
   * wrongly typed argument fails its cast before Predicates is reached.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = invokeAllPredicates((p1 as ListValue).unwrap(), p2 as List<*>)

  fun invokeAllPredicates(p1: List<*>, p2: List<*>): Function1Callback = (receiver as Predicates).allPredicates(p1, p2)
}
