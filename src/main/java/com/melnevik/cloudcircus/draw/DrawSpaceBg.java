/*
 * Declares an empty class with no fields or methods.
 */
package com.melnevik.cloudcircus.draw;

public class DrawSpaceBg {
}
