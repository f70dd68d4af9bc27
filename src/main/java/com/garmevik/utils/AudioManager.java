/*
 * Empty class with no fields or methods.
 */
package com.garmevik.utils;

public class AudioManager {
}
