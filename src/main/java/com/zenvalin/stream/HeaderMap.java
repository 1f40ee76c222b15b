/*
 * Stores headers as name to value-list entries in a MultiValueMap, passing every name through
 * canonicalKey so lookups ignore case. parseHeaderLine splits raw "Name: value" lines and feeds
 * addValue, which appends or first clears earlier values. The getters and toString read the same
 * entries.
 */
package com.zenvalin.stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HeaderMap {

  public MultiValueMap values = new MultiValueMap();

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
    HeaderMap other = (HeaderMap) obj;
    if (values == null) {
      if (other.values != null) {
        return false;
      }
    } else if (!values.equals(other.values)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((values == null) ? 0 : values.hashCode());
    return result;
  }

  /**
   * Uppercases the first char and any char after '-', and lowercases the rest: "content-TYPE"
   * becomes "Content-Type".
   */
  public static String canonicalKey(String key) {
    char[] chars = key.toCharArray();
    StringBuilder result = new StringBuilder();
    boolean toUpper = true;
    for (char c : chars) {
      result.append(toUpper ? Character.toUpperCase(c) : Character.toLowerCase(c));
      toUpper = c == '-';
    }
    return result.toString();
  }

  private void addValue(String name, String value, boolean replace) {
    String key = canonicalKey(name);
    // Replacing empties the existing list in place, so the add below leaves only the new value.
    if (replace && values.getValues(key) != null) {
      values.getValues(key).clear();
    }
    List list = (List) values.entries.get(key);
    if (list == null) {
      list = new ArrayList(values.listCapacity);
      values.entries.put(key, list);
    }
    list.add(value);
    values.modCount++;
  }

  public String getFirstValue(String key) {
    key = canonicalKey(key);
    List<String> candidates = values.getValues(key);
    if (candidates == null || candidates.size() == 0) {
      return null;
    }
    return candidates.get(0);
  }

  public void parseHeaderLine(String line, boolean replace) {
    // Limit 2 splits only at the first colon: "Host: a:b" gives name "Host" and value "a:b".
    String[] split = line.split(":", 2);
    // An empty line, or one starting with ':', is ignored. A line with no colon becomes a header
    // with an empty value.
    if (split.length > 0 && split[0].length() == 0) {
      return;
    }
    if (split.length == 2) {
      addValue(split[0].trim(), split[1].trim(), replace);
    } else if (split.length == 1) {
      addValue(split[0].trim(), "", replace);
    }
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    Set<Map.Entry<String, List<String>>> entrySet = values.entries.entrySet();
    for (Map.Entry<String, List<String>> entry : entrySet ) {      
      for (String value : entry.getValue()) {
        // Values of 300 chars or more are cut to 300 plus a marker.
        if (value.length() >= 300) {
          value = value.substring(0, 300) + "... <clipped>";
        }
        result.append(String.format("%15s : \"%s\"", "\""+entry.getKey()+"\"", value));
        result.append("\r\n");
      }
    }
    return result.toString();
  }

  public boolean containsHeader(String key) {
    key = canonicalKey(key);
    return values.entries.containsKey(key);
  }
}
