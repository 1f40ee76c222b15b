/*
 * Holds a HashMap from keys to lists of values. Its package-visible fields are edited directly by
 * HeaderMap, which puts new lists sized by listCapacity and bumps modCount on each add.
 */
package com.zenvalin.stream;

import java.util.HashMap;
import java.util.List;

public final class MultiValueMap {

  HashMap entries ;
  volatile int modCount;
  int listCapacity = 10;
  
  public MultiValueMap() {
  	entries = new HashMap(30);
  }

  /**
   * Returns the stored list itself, or null for an unknown key.
   */
  public List getValues(Object key) {
    return (List) entries.get(key);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    MultiValueMap other = (MultiValueMap) obj;
    if (listCapacity != other.listCapacity) {
      return false;
    }
    if (entries == null) {
      if (other.entries != null) {
        return false;
      }
    } else if (!entries.equals(other.entries)) {
      return false;
    }
    // modCount takes part, so maps that reach the same entries through a different number of adds
    // compare unequal. hashCode below mixes in the same fields.
    if (modCount != other.modCount) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + listCapacity;
    result = prime * result + ((entries == null) ? 0 : entries.hashCode());
    result = prime * result + modCount;
    return result;
  }

  @Override
  public String toString() {
    return entries.toString();
  }

}
