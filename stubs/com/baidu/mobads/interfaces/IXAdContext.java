/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): the ad context type.
 */
package com.baidu.mobads.interfaces;

public interface IXAdContext {
}
