/*
 * Callback taking categories, a date string and an integer flag.
 */
package com.garlevel.interfaces;

import com.garlevel.domain.Category;

import java.util.List;

public interface IRequestTimedPublish {
    void requestTimedPublish(List<Category> categoryList, String date, int isWeibo);
}
