// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): download confirm details.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
