/*
 * Stand-in for thoughtbot's expandablerecyclerview library, which the registry does not serve: the
 * position of a row in the expandable list, as a group index and, for a child row, a child index.
 */
package com.thoughtbot.expandablerecyclerview.models;

public class ExpandableListPosition {
  public static final int CHILD = 1;
  public static final int GROUP = 2;

  public int groupPos;
  /** -1 for a group row. */
  public int childPos;
  public int type;

  ExpandableListPosition(int type, int groupPos, int childPos) {
    this.type = type;
    this.groupPos = groupPos;
    this.childPos = childPos;
  }
}
