/*
 * Stand-in for thoughtbot's expandablerecyclerview library, which the registry does not serve: the
 * groups of an expandable list with their expanded flags, and the mapping between flat row
 * positions (one row per group, plus its children while it is expanded) and list positions.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
  public List<? extends ExpandableGroup> groups;
  public boolean[] expandedGroupIndexes;

  public ExpandableList(List<? extends ExpandableGroup> groups) {
    this.groups = groups;
    this.expandedGroupIndexes = new boolean[groups.size()];
  }

  private int numberOfVisibleItemsInGroup(int group) {
    return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
  }

  public int getVisibleItemCount() {
    int count = 0;
    for (int i = 0; i < groups.size(); i++) {
      count += numberOfVisibleItemsInGroup(i);
    }
    return count;
  }

  /** Maps a flat row position to its group and child. */
  public ExpandableListPosition getUnflattenedPosition(int flatPos) {
    int adapted = flatPos;
    for (int i = 0; i < groups.size(); i++) {
      int visible = numberOfVisibleItemsInGroup(i);
      if (adapted == 0) {
        return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1);
      } else if (adapted < visible) {
        return new ExpandableListPosition(ExpandableListPosition.CHILD, i, adapted - 1);
      }
      adapted -= visible;
    }
    throw new IllegalStateException("Unknown state");
  }

  /** The flat row position of the group's own row. */
  public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
    int runningTotal = 0;
    for (int i = 0; i < listPosition.groupPos; i++) {
      runningTotal += numberOfVisibleItemsInGroup(i);
    }
    return runningTotal;
  }

  public ExpandableGroup getExpandableGroup(ExpandableListPosition listPosition) {
    return groups.get(listPosition.groupPos);
  }
}
