/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.garlevel.domain;

public class Image {
}
