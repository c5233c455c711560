/*
 * One-method callback for hiding a mask.
 */
package com.garlevel.interfaces;

public interface IHideMask {
    void hideMask();
}
