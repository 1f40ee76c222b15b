/*
 * Callbacks for scan results, with a raw camera List, or for scan errors.
 */
package com.zenvalin.sdk;

import java.util.List;

public interface ScanListener {

    void onScanResult(ErrorCode code, List cameras, ScanResult2 scan);

    void onScanError(ErrorCode errorCode);
}
