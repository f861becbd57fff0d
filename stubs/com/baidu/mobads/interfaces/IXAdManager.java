/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): the ad manager type.
 */
package com.baidu.mobads.interfaces;

public interface IXAdManager {
}
