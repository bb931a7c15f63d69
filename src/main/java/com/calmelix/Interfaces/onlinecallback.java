/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.calmelix.Interfaces;

public interface onlinecallback {
}
