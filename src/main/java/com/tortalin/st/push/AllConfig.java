/*
 * Holds one shared constant, the push sender address, that subclasses inherit.
 */
package com.tortalin.st.push;

public class AllConfig {

  public static final String C2DM_SENDER = "sender@push.example";
  
}
