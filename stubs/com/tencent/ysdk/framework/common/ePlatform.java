/* Stand-in for Tencent YSDK (not served by any registry): only what the SDK adapter calls. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    Guest
}
