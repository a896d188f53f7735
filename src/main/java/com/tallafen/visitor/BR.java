package com.tallafen.visitor;

/**
 * Ids of the binding variables, as the binding classes' setVariable and notifyPropertyChanged use
 * them.
 */
public class BR {
  public static final int _all = 0;

  public static final int name = 1;

  public static final int selected = 2;

  public static final int data = 3;

  public static final int item = 4;

  public static final int viewModel = 5;

  public static final int visible = 6;
}
