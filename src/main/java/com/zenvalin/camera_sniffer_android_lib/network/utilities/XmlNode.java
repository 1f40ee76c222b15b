/*
 * Represents one XML element as a list of child nodes plus a name, a text value and an attribute
 * map; a node can be deep-copied or passed through an Android Parcel. The copy constructor copies
 * the attributes and recursively copies every child. The Parcel constructor reads name, value, an
 * attribute Bundle, then the children as a typed list, the same order writeToParcel writes them.
 * findChild and getChildValue look only at direct children, and toString renders the tree as
 * JSON-like text.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

public class XmlNode extends ArrayList<XmlNode> implements Parcelable, Serializable {
  public static final Creator CREATOR = new XmlNodeCreator();
  private HashMap<String, String> attributes;
  private String value;
  private String name;

  public XmlNode(String string) {
    this.value = null;
    this.attributes = new HashMap();
    this.name = string;
  }

  /**
   * A null source gives a node with no name. ServerResponse passes its parsed root here, so it
   * gets a deep copy rather than sharing the children.
   */
  public XmlNode(XmlNode xmlNode) {
    this.value = null;
    this.attributes = new HashMap();
    if (xmlNode != null) {
      this.name = xmlNode.getName();
      this.attributes.putAll(xmlNode.getAttributes());
      this.value = xmlNode.getValue();
      Iterator children = xmlNode.iterator();

      while(children.hasNext()) {
        XmlNode child = (XmlNode)children.next();
        this.add(child.copy());
      }
    }
  }

  public XmlNode(Parcel in) {
    this.value = null;
    this.attributes = new HashMap();
    this.name = in.readString();
    this.value = in.readString();
    Bundle bundle = in.readBundle(XmlNode.class.getClassLoader());
    Iterator keys = bundle.keySet().iterator();

    while(keys.hasNext()) {
      String key = (String)keys.next();
      this.attributes.put(key, bundle.getString(key));
    }

    // Children are read last, matching writeToParcel, because Parcel reads are positional.
    in.readTypedList(this, CREATOR);
  }

  public void readAttributes(Attributes attributes) {
    int l = attributes.getLength();

    for(int i = 0; i < l; ++i) {
      String name = attributes.getQName(i);
      String localName = attributes.getLocalName(i);
      // An empty qualified name falls back to the local name, and a later attribute with the same
      // name overwrites an earlier one.
      if (name.equals("")) {
        name = localName;
      }

      this.attributes.put(name, attributes.getValue(i));
    }

  }

  public String getAttribute(String key) {
    return this.attributes != null && !this.attributes.isEmpty() ? this.attributes.get(key) : null;
  }

  /**
   * Returns the first direct child with that name, or null; grandchildren are not searched.
   */
  public XmlNode findChild(String name) {
    Iterator iter = this.iterator();

    XmlNode node;
    do {
      if(!iter.hasNext()) {
        return null;
      }

      node = (XmlNode)iter.next();
    } while(!node.getName().equals(name));

    return node;
  }

  public XmlNode copy() {
    return new XmlNode(this);
  }

  public String getChildValueOrDefault(String child, String defaultValue) {
    XmlNode node = this.findChild(child);
    // A missing child and a child with a null value both yield the default; getChildValue passes
    // null as that default.
    String value = node != null?node.getValue():null;
    return value == null?defaultValue:value;
  }

  public String getChildValue(String child) {
    return this.getChildValueOrDefault(child, (String)null);
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.value);
    Bundle b = new Bundle();
    Iterator entries = this.attributes.entrySet().iterator();

    while(entries.hasNext()) {
      Map.Entry entry = (Map.Entry)entries.next();
      b.putString((String)entry.getKey(), (String)entry.getValue());
    }

    dest.writeBundle(b);
    dest.writeTypedList(this);
  }

  public String getName() {
    return this.name;
  }

  public String getValue() {
    return this.value;
  }

  public Object clone() {
    return this.copy();
  }

  public void setValue(String value) {
    this.value = value;
  }

  public HashMap<String, String> getAttributes() {
    return this.attributes;
  }

  public ArrayList<XmlNode> findChildren(String name) {
    ArrayList nodes = new ArrayList();
    Iterator children = this.iterator();

    while(children.hasNext()) {
      XmlNode child = (XmlNode)children.next();
      if(child.getName().equals(name)) {
        nodes.add(child);
      }
    }

    return nodes;
  }

  public String toString() {
    StringBuilder out = new StringBuilder();
    out.append("{\"").append(this.name).append("\" : {");
    String value;
    // A childless node with a value prints only that value. Any other node prints its value, if
    // set, then a children array with each child's toString separated by commas.
    if(this.value != null && this.isEmpty()) {
      out.append("\"value\" : \"").append(this.value);
      value = "\"";
    } else {
      if(this.value != null) {
        out.append("\"value\" : \"").append(this.value).append("\", ");
      }

      out.append("\"children\" : [");
      int size = this.size();

      for(int i = 0; i < size; ++i) {
        out.append(this.get(i).toString());
        if(i < size - 1) {
          out.append(", ");
        }
      }

      value = "]";
    }

    out.append(value).append("}");
    return out.toString();
  }
}
