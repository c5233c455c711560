/*
 * Empty class with no fields or methods; only the type itself exists.
 */
package com.garlevel.domain;

public class NewsVoteQuestion {
}
