package com.welredor.queryengine.queries

/**
 * Represents a finite state machine and its transitions
 */
class FSMIdentifier(val sources: Array<CharArray>, val targets: Array<IntArray>, val suArray: IntArray, val teArray: BooleanArray )
