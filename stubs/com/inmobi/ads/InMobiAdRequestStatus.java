// Stand-in for InMobi's InMobiAdRequestStatus (the InMobi SDK is not served): why an ad request failed (this stand-in never fails).
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
}
