/*
 * Callback handing back an untyped Map of data.
 */
package com.garlevel.interfaces;

import java.util.Map;

public interface ISaveReturn {
    void saveReturn(Map data);
}
