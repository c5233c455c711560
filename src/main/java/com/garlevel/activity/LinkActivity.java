/*
 * An activity that behaves exactly like RecommendwebviewActivity under its own class name.
 */
package com.garlevel.activity;

public class LinkActivity extends RecommendwebviewActivity {
}
