/*
 * Registers the push SDK's service under the app's package, adding no behaviour.
 */
package com.garlevel;

import com.igexin.sdk.PushService;

public class GeTuiService extends PushService {
}
