/*
 * Exception for missing content with a message and optional cause; the one-argument constructor
 * passes a null cause.
 */
package com.valtalia.enews.exception

class ContentNotFoundException(messsage: String?, causeBehind: Throwable?) :
    Exception(messsage,
        causeBehind) {
            constructor(message: String) : this(message, null)
        }
