package com.zenvalin.stream;

import java.util.HashMap;
import java.util.Map;

/**
 * Container of information about the content type, mime type and parameters.
 */
public final class ContentTypeInfo {

  /**
   * Description of the Content-Type parameters. The keys are the parameter names,
   * and the value is the parameter values.
   */
  public final Map parameters;

  /**
   * Content Type mime enumeration.
   */
  public final MimeType mimeType;

  /**
   * Starts with an empty, mutable parameter map.
   */
  public ContentTypeInfo(MimeType mimeType) {
    this(mimeType, new HashMap());
  }

  /**
   * The map is stored as given, so later changes by the caller show in equals and hashCode.
   */
  public ContentTypeInfo(MimeType mimeType, Map parameters) {
    this.mimeType = mimeType;
    this.parameters = parameters;
  }

  /**
   * Equal when the mime types match and the parameter maps hold equal entries. A null map equals
   * only a null map.
   */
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
    ContentTypeInfo other = (ContentTypeInfo) obj;
    if (mimeType != other.mimeType) {
      return false;
    }
    if (parameters == null) {
      if (other.parameters != null) {
        return false;
      }
    } else if (!parameters.equals(other.parameters)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same fields as equals, so equal objects hash alike.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((mimeType == null) ? 0 : mimeType.hashCode());
    result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ContentTypeInfo [_parameters=" + parameters + ", _mimeType=" + mimeType + "]";
  };

}
