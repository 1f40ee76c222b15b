package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerResponse extends XmlNode implements Parcelable {
  public static final Creator CREATOR = new ServerResponseCreator();
  private boolean ok = false;
  private String errorMessage;
  private final int code;

  /**
   * Constructs a {@link ServerResponse} from a {@link XmlNode}.
   *
   * @param root the {@link XmlNode} used to construct the {@link ServerResponse}.
   */
  public ServerResponse(XmlNode root) {
    // Copies the whole tree, so later changes to root do not reach this response.
    super(root);
    // root must carry a numeric code attribute. A missing attribute gives parseInt(null), which
    // throws NumberFormatException.
    this.code = Integer.parseInt(root.getAttribute("code"));
    XmlNode error = root.findChild("Error");
    if (error != null) {
      this.errorMessage = error.getValue();
    }
    if (root.findChild("Ok") != null) {
      this.ok = true;
    }
  }

  /**
   * Must read in the same order writeToParcel writes: node, errorMessage, code, ok.
   */
  public ServerResponse(Parcel in) {
    super(in);
    this.errorMessage = in.readString();
    this.code = in.readInt();
    this.ok = (in.readInt() == 1);
  }

  /**
   * Getter for whether the response was positive.
   *
   * @return true if the response contained an Ok child.
   */
  public boolean isOk() {
    return this.ok;
  }

  public XmlNode getRoot() {
    return this;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.errorMessage);
    dest.writeInt(this.code);
    dest.writeInt(this.ok ? 1 : 0);
  }
}
