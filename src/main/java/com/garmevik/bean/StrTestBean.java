/*
 * Declares a class with no fields or methods, so instances hold no state.
 */
package com.garmevik.bean;

public class StrTestBean {
}
